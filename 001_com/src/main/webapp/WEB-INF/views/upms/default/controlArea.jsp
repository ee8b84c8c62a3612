<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>管控范围</title></head>
<body>
<h2>管控范围</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>根单位</dt><dd><c:out value="${rootId}"/></dd>
</dl>
<form method="post" action="${ctx}/upms/controlAreaController/queryUseList.do">
  <b>人员查询</b><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>code <input type="text" name="code" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">人员查询</button>
</form>
<form method="get" action="${ctx}/upms/controlAreaController/forwardcontrolAreaEditPage.do">
  <b>修改人员的管控范围</b><br/>
  <label>person_id <input type="text" name="person_id" value=""/></label><br/>
  <button type="submit">修改人员的管控范围</button>
</form>
</body>
</html>
