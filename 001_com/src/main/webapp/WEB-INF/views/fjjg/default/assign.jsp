<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>分派辅警</title></head>
<body>
<h2>分派辅警</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>maxCount</dt><dd><c:out value="${maxCount}"/></dd>
  <dt>personStrList</dt><dd><c:out value="${personStrList}"/></dd>
  <dt>personListJson</dt><dd><c:out value="${personListJson}"/></dd>
</dl>
<form method="post" action="${ctx}/fjjg/AuxManagerController/assign.do">
  <b>保存</b><br/>
  <label>mjId <input type="text" name="mjId" value="<c:out value="${param.id}"/>"/></label><br/>
  <label>fjIds <input type="text" name="fjIds" value="<c:out value="${personStrList}"/>"/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
