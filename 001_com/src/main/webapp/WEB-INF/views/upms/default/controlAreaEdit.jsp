<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改管控范围</title></head>
<body>
<h2>修改管控范围</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>警号</dt><dd><c:out value="${code}"/></dd>
  <dt>姓名</dt><dd><c:out value="${name}"/></dd>
  <dt>单位</dt><dd><c:out value="${deptname}"/></dd>
  <dt>管控单位</dt><dd><c:out value="${controldeptname}"/></dd>
  <dt>管控警种</dt><dd><c:out value="${controlpolice}"/></dd>
  <dt>角色</dt><dd><c:out value="${roleid}"/></dd>
  <dt>根单位</dt><dd><c:out value="${rootId}"/></dd>
</dl>
<form method="post" action="${ctx}/upms/controlAreaController/updateControlArea.do">
  <b>保存(id 用逗号分隔)</b><br/>
  <input type="hidden" name="personid" value="<c:out value="${person_id}"/>"/>
  <label>controldept <input type="text" name="controldept" value="<c:out value="${controldeptid}"/>"/></label><br/>
  <label>controlpolice <input type="text" name="controlpolice" value="<c:out value="${controlpolice}"/>"/></label><br/>
  <button type="submit">保存(id 用逗号分隔)</button>
</form>
</body>
</html>
