<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>资讯预览</title></head>
<body>
<h2>资讯预览</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<h3><c:out value="${title}"/></h3>
<p><c:out value="${author}"/> <c:out value="${publishTime}"/></p>
<div><c:out value="${content}" escapeXml="false"/></div>
</body>
</html>
