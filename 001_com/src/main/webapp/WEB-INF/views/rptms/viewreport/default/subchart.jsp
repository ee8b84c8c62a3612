<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>子报表图表</title></head>
<body>
<h2>子报表图表</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<img src="${ctx}/servlet/DisplayChart?filename=${barFilename}" alt="bar"/>
<img src="${ctx}/servlet/DisplayChart?filename=${pieFilename}" alt="pie"/>
</body>
</html>
