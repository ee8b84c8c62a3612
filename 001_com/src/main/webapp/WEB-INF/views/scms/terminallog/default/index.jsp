<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>终端日志</title></head>
<body>
<h2>终端日志</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<form action="${ctx}/scms/terminallogcontroller/query.do" method="post">
<label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="20"/></label>
<button type="submit">未上报的日志</button></form>
<form action="${ctx}/scms/terminallogcontroller/submit.do" method="post">

<button type="submit">重新上报</button></form>
</body>
</html>
