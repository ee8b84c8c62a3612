<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>补录入网手机号</title></head>
<body>
<h2>补录入网手机号</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<table border="1">
<tr><th>device.id</th><td><c:out value="${device.id}"/></td></tr>
<tr><th>device.name</th><td><c:out value="${device.name}"/></td></tr>
<tr><th>device.code</th><td><c:out value="${device.code}"/></td></tr>
<tr><th>device.depname</th><td><c:out value="${device.depname}"/></td></tr>
<tr><th>device.identifier</th><td><c:out value="${device.identifier}"/></td></tr>
<tr><th>device.mobile</th><td><c:out value="${device.mobile}"/></td></tr>
<tr><th>device.cardtype</th><td><c:out value="${device.cardtype}"/></td></tr>
<tr><th>device.usetype</th><td><c:out value="${device.usetype}"/></td></tr>
<tr><th>device.commType</th><td><c:out value="${device.commType}"/></td></tr>
<tr><th>device.devicename</th><td><c:out value="${device.devicename}"/></td></tr>
</table>
<form action="${ctx}/scms/deviceaddmobilecontroller/cardAddMobile.do" method="post">
<label>deviceId <input name="deviceId" value="${device.id}"/></label> <label>mobile <input name="mobile" value=""/></label>
<button type="submit">保存</button></form>
</body>
</html>
