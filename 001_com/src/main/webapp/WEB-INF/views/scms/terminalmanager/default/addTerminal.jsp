<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>新增终端</title></head>
<body>
<h2>新增终端</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<form action="${ctx}/scms/terminalmanagercontroller/save.do" method="post">
<label>imei <input name="imei" value=""/></label> <label>terminalId <input name="terminalId" value=""/></label> <label>personId <input name="personId" value=""/></label> <label>terminalBand <input name="terminalBand" value=""/></label> <label>terminalName <input name="terminalName" value=""/></label> <label>terminalOs <input name="terminalOs" value=""/></label> <label>terminalType <input name="terminalType" value=""/></label>
<button type="submit">保存</button></form>
</body>
</html>
