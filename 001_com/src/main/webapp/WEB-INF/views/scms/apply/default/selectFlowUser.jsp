<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>选择流转人员</title></head>
<body>
<h2>选择流转人员</h2>
<c:choose>
  <c:when test="${empty mapsList}"><p>没有可选的人员或单位</p></c:when>
  <c:otherwise><pre><c:out value="${mapsList}"/></pre></c:otherwise>
</c:choose>
</body>
</html>
