<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>应用授权人员</title></head>
<body>
<h2>应用授权人员</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<h3>授权人员</h3>
<table border="1">
  <tr><th>id</th><th>code</th><th>name</th><th>flag</th></tr>
  <c:forEach items="${personList}" var="p">
  <tr><td><c:out value="${p.id}"/></td><td><c:out value="${p.code}"/></td><td><c:out value="${p.name}"/></td><td><c:out value="${p.flag}"/></td></tr>
  </c:forEach>
</table>
</body>
</html>
