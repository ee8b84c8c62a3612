<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改终端</title></head>
<body>
<h2>修改终端</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<table border="1">
<tr><th>terminalPerson.id</th><td><c:out value="${terminalPerson.id}"/></td></tr>
<tr><th>terminalPerson.imei</th><td><c:out value="${terminalPerson.imei}"/></td></tr>
<tr><th>terminalPerson.terminalBand</th><td><c:out value="${terminalPerson.terminalBand}"/></td></tr>
<tr><th>terminalPerson.terminalName</th><td><c:out value="${terminalPerson.terminalName}"/></td></tr>
</table>
<form action="${ctx}/scms/terminalmanagercontroller/update.do" method="post">
<label>id <input name="id" value="${terminalPerson.id}"/></label> <label>imei <input name="imei" value="${terminalPerson.imei}"/></label> <label>personId <input name="personId" value="${terminalPerson.personId}"/></label> <label>terminalBand <input name="terminalBand" value="${terminalPerson.terminalBand}"/></label> <label>terminalName <input name="terminalName" value="${terminalPerson.terminalName}"/></label>
<button type="submit">保存</button></form>
</body>
</html>
