<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表数据</title></head>
<body>
<h2>报表数据</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>time</dt><dd><c:out value="${time}"/></dd>
</dl>
<table border="1">
  <tr><c:forEach items="${title}" var="t"><th><c:out value="${t}"/></th></c:forEach></tr>
  <c:forEach items="${rows}" var="row">
    <tr><c:forEach items="${row}" var="v"><td>${v}</td></c:forEach></tr>
  </c:forEach>
</table>
</body>
</html>
