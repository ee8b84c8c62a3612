<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>空中写卡申请</title></head>
<body>
<h2>空中写卡申请</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<table border="1">
<tr><th>apply.id</th><td><c:out value="${apply.id}"/></td></tr>
<tr><th>apply.code</th><td><c:out value="${apply.code}"/></td></tr>
<tr><th>apply.name</th><td><c:out value="${apply.name}"/></td></tr>
<tr><th>apply.depName</th><td><c:out value="${apply.depName}"/></td></tr>
<tr><th>apply.identifier</th><td><c:out value="${apply.identifier}"/></td></tr>
<tr><th>apply.cardno</th><td><c:out value="${apply.cardno}"/></td></tr>
<tr><th>apply.caAlg</th><td><c:out value="${apply.caAlg}"/></td></tr>
<tr><th>apply.stateName</th><td><c:out value="${apply.stateName}"/></td></tr>
<tr><th>apply.createDate</th><td><c:out value="${apply.createDate}"/></td></tr>
</table>
<form action="${ctx}/scms/WriteCardAirController/approve.do" method="post">
<label>applyId <input name="applyId" value="${apply.id}"/></label>
<button type="submit">审批</button></form>
</body>
</html>
