<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>批量审批</title></head>
<body>
<h2>批量审批</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<table border="1">
<tr><th>ids</th><td><c:out value="${ids}"/></td></tr>
<tr><th>taskDefKey</th><td><c:out value="${taskDefKey}"/></td></tr>
<tr><th>groupId</th><td><c:out value="${groupId}"/></td></tr>
<tr><th>powerId</th><td><c:out value="${powerId}"/></td></tr>
</table>
<form action="${ctx}/scms/deviceapprovecontroller/getbatchapps.do" method="post">
<label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="20"/></label> <label>ids <input name="ids" value="${ids}"/></label>
<button type="submit">申请的安全卡</button></form>
<form action="${ctx}/scms/deviceapprovecontroller/batchComplete.do" method="post">
<label>currentTaskId <input name="currentTaskId" value=""/></label> <label>dwId <input name="dwId" value=""/></label> <label>powerId <input name="powerId" value="${powerId}"/></label> <label>opinion <input name="opinion" value=""/></label> <label>flowUser <input name="flowUser" value=""/></label> <label>taskType <input name="taskType" value="endEvent"/></label> <label>btnName <input name="btnName" value="审批通过"/></label> <label>taskGroupCode <input name="taskGroupCode" value="${groupId}"/></label>
<input type="hidden" name="btnId" value="approve_true"/><input type="hidden" name="conditionText" value="\${approve}"/><input type="hidden" name="flowCondition" value="approve"/>
<button type="submit">审批通过</button></form>
</body>
</html>
