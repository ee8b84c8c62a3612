<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>终端授权</title></head>
<body>
<h2>终端授权</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<form action="${ctx}/scms/terminalgrantcontroller/query.do" method="post">
<label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="20"/></label> <label>imei <input name="imei" value=""/></label> <label>terminalId <input name="terminalId" value=""/></label> <label>personId <input name="personId" value=""/></label> <label>terminalBand <input name="terminalBand" value=""/></label> <label>terminalName <input name="terminalName" value=""/></label> <label>terminalOs <input name="terminalOs" value=""/></label> <label>terminalType <input name="terminalType" value=""/></label> <label>grantType <input name="grantType" value=""/></label>
<button type="submit">查询</button></form>
<form action="${ctx}/scms/terminalgrantcontroller/addPage.do" method="post">
<label>id <input name="id" value=""/></label>
<button type="submit">授权</button></form>
</body>
</html>
