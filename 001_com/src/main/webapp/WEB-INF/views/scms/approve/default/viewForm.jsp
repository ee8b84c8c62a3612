<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>安全卡审批单</title></head>
<body>
<h2>安全卡审批单</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<table border="1">
<tr><th>id</th><td><c:out value="${id}"/></td></tr>
<tr><th>taskId</th><td><c:out value="${taskId}"/></td></tr>
<tr><th>taskDefKey</th><td><c:out value="${taskDefKey}"/></td></tr>
<tr><th>applyDate</th><td><c:out value="${applyDate}"/></td></tr>
<tr><th>name</th><td><c:out value="${name}"/></td></tr>
<tr><th>code</th><td><c:out value="${code}"/></td></tr>
<tr><th>deptname</th><td><c:out value="${deptname}"/></td></tr>
<tr><th>person_id</th><td><c:out value="${person_id}"/></td></tr>
<tr><th>deviceid</th><td><c:out value="${deviceid}"/></td></tr>
<tr><th>cardcount</th><td><c:out value="${cardcount}"/></td></tr>
<tr><th>btnName</th><td><c:out value="${btnName}"/></td></tr>
<tr><th>taskType</th><td><c:out value="${taskType}"/></td></tr>
<tr><th>workflowFlowBean</th><td><c:out value="${workflowFlowBean}"/></td></tr>
</table>
<form action="${ctx}/scms/deviceapprovecontroller/query.do" method="post">
<label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="20"/></label> <label>id <input name="id" value="${id}"/></label>
<button type="submit">申请的安全卡</button></form>
<form action="${ctx}/scms/deviceapprovecontroller/getWorkflowFlow.do" method="post">
<label>taskId <input name="taskId" value="${taskId}"/></label>
<button type="submit">流向</button></form>
<form id="complete" action="${ctx}/scms/deviceapprovecontroller/complete.do" method="post">
<label>currentTaskId <input name="currentTaskId" value="${taskId}"/></label> <label>dwId <input name="dwId" value="${id}"/></label> <label>personId <input name="personId" value="${person_id}"/></label> <label>powerId <input name="powerId" value="${powerId}"/></label> <label>opinion <input name="opinion" value=""/></label> <label>flowUser <input name="flowUser" value=""/></label> <label>flowDep <input name="flowDep" value=""/></label> <label>taskType <input name="taskType" value="${taskType}"/></label> <label>btnName <input name="btnName" value="${btnName}"/></label> <label>taskGroupCode <input name="taskGroupCode" value="${groupId}"/></label> <label>btnId <input name="btnId" value=""/></label> <label>conditionText <input name="conditionText" value=""/></label> <label>flowCondition <input name="flowCondition" value=""/></label> <label>taskUserHistoryTaskId <input name="taskUserHistoryTaskId" value=""/></label>
</form>
<script>
// one button for each way out of the task (through the gateway, if it leads to one); a button with a condition sets
// the variable its id names ("approve_true": approve = true)
var form = document.getElementById('complete'), wfb = ${empty workflowFlowBean ? 'null' : workflowFlowBean};
(wfb ? wfb.outTransitions || [wfb] : []).forEach(function (t) {
	var b = document.createElement('button');
	b.textContent = t.btnName;
	b.onclick = function () {
		var v = { btnId: t.btnId, btnName: t.btnName, taskType: t.taskType, conditionText: t.conditionText || '',
			flowCondition: t.btnId.split('_')[0], taskGroupCode: t.taskGroupCode || form.taskGroupCode.value,
			taskUserHistoryTaskId: t.taskUserHistoryTaskId || '' };
		for (var k in v) form.elements[k].value = v[k];
	};
	form.appendChild(b);
});
</script>
</body>
</html>
