<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>新增测试终端</title></head>
<body>
<h2>新增测试终端</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<form action="${ctx}/scms/terminaltestcontroller/save.do" method="post">
<label>terminalband <input name="terminalband" value=""/></label> <label>terminalname <input name="terminalname" value=""/></label> <label>terminalos <input name="terminalos" value=""/></label> <label>terminaltype <input name="terminaltype" value=""/></label> <label>testresult <input name="testresult" value=""/></label> <label>policeAppVersion <input name="policeAppVersion" value=""/></label>
<button type="submit">保存</button></form>
</body>
</html>
