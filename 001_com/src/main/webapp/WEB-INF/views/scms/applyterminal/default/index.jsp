<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>安全卡申请</title></head>
<body>
<h2>安全卡申请</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<table border="1">
<tr><th>powerId</th><td><c:out value="${powerId}"/></td></tr>
<tr><th>workflowFlowBean</th><td><c:out value="${workflowFlowBean}"/></td></tr>
</table>
<form action="${ctx}/scms/applyterminalcontroller/queryByCodeOrName.do" method="post">
<label>q <input name="q" value=""/></label>
<button type="submit">查找申请人</button></form>
<form action="${ctx}/scms/applyterminalcontroller/save.do" method="post">
<label>personId <input name="personId" value=""/></label> <label>groupId <input name="groupId" value="countyManagerUser"/></label> <label>powerId <input name="powerId" value="${powerId}"/></label> <label>flowUser <input name="flowUser" value=""/></label> <label>flowDep <input name="flowDep" value=""/></label> <label>applyType <input name="applyType" value=""/></label> <label>applyDepId <input name="applyDepId" value=""/></label> <label>deviceList[0].type <input name="deviceList[0].type" value="2"/></label> <label>deviceList[0].useType <input name="deviceList[0].useType" value="0"/></label> <label>deviceList[0].commType <input name="deviceList[0].commType" value="1"/></label> <label>deviceList[0].name <input name="deviceList[0].name" value=""/></label> <label>deviceList[0].mobile.id <input name="deviceList[0].mobile.id" value=""/></label> <label>deviceList[0].terminal.terminaltype <input name="deviceList[0].terminal.terminaltype" value=""/></label> <label>deviceList[0].terminal.terminalband <input name="deviceList[0].terminal.terminalband" value=""/></label> <label>deviceList[0].terminal.terminalos <input name="deviceList[0].terminal.terminalos" value=""/></label> <label>deviceList[0].terminal.terminalname <input name="deviceList[0].terminal.terminalname" value=""/></label>
<button type="submit">提交申请</button></form>
</body>
</html>
