<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>审批记录</title></head>
<body>
<h2>审批记录</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<table border="1">
<tr><th>taskId</th><td><c:out value="${taskId}"/></td></tr>
</table>
<form action="${ctx}/scms/deviceapprovecontroller/getApproveRecord.do" method="post">
<label>taskId <input name="taskId" value="${taskId}"/></label>
<button type="submit">查询</button></form>
</body>
</html>
