<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>安全卡审批</title></head>
<body>
<h2>安全卡审批</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<table border="1">
<tr><th>personId</th><td><c:out value="${personId}"/></td></tr>
<tr><th>fromDate</th><td><c:out value="${fromDate}"/></td></tr>
<tr><th>toDate</th><td><c:out value="${toDate}"/></td></tr>
</table>
<form action="${ctx}/scms/deviceapprovecontroller/taskList.do" method="post">
<label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="20"/></label> <label>name <input name="name" value=""/></label> <label>code <input name="code" value=""/></label> <label>personType <input name="personType" value=""/></label> <label>state <input name="state" value=""/></label> <label>operateDateFrom <input name="operateDateFrom" value="${fromDate}"/></label> <label>operateDateTo <input name="operateDateTo" value="${toDate}"/></label> <label>depId <input name="depId" value=""/></label> <label>isContain <input name="isContain" value=""/></label>
<button type="submit">待办任务</button></form>
<form action="${ctx}/scms/deviceapprovecontroller/claim.do" method="post">
<label>taskIds <input name="taskIds" value=""/></label>
<button type="submit">签收任务</button></form>
<form action="${ctx}/scms/deviceapprovecontroller/detail.do" method="post">
<label>id <input name="id" value=""/></label> <label>taskId <input name="taskId" value=""/></label> <label>taskdefkey <input name="taskdefkey" value=""/></label>
<button type="submit">审批</button></form>
<form action="${ctx}/scms/deviceapprovecontroller/toBatchApp.do" method="post">
<label>ids <input name="ids" value=""/></label> <label>taskId <input name="taskId" value=""/></label> <label>taskdefkey <input name="taskdefkey" value=""/></label>
<button type="submit">批量审批</button></form>
<form action="${ctx}/scms/deviceapprovecontroller/forwardrecord.do" method="post">
<label>taskId <input name="taskId" value=""/></label>
<button type="submit">审批记录</button></form>
</body>
</html>
