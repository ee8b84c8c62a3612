<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改测试终端</title></head>
<body>
<h2>修改测试终端</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<table border="1">
<tr><th>terminal.id</th><td><c:out value="${terminal.id}"/></td></tr>
<tr><th>terminal.terminalband</th><td><c:out value="${terminal.terminalband}"/></td></tr>
<tr><th>terminal.terminalname</th><td><c:out value="${terminal.terminalname}"/></td></tr>
<tr><th>terminal.testresult</th><td><c:out value="${terminal.testresult}"/></td></tr>
</table>
<form action="${ctx}/scms/terminaltestcontroller/update.do" method="post">
<label>id <input name="id" value="${terminal.id}"/></label> <label>terminalband <input name="terminalband" value="${terminal.terminalband}"/></label> <label>terminalname <input name="terminalname" value="${terminal.terminalname}"/></label> <label>terminalos <input name="terminalos" value="${terminal.terminalos}"/></label> <label>terminaltype <input name="terminaltype" value="${terminal.terminaltype}"/></label> <label>testresult <input name="testresult" value="${terminal.testresult}"/></label> <label>policeAppVersion <input name="policeAppVersion" value="${terminal.policeAppVersion}"/></label>
<button type="submit">保存</button></form>
</body>
</html>
