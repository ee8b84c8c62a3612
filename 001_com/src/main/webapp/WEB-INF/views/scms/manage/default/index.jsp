<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>安全卡管理</title></head>
<body>
<h2>安全卡管理</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<form action="${ctx}/scms/devicecontroller/query.do" method="post">
<label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="20"/></label> <label>code <input name="code" value=""/></label> <label>name <input name="name" value=""/></label> <label>mobile <input name="mobile" value=""/></label> <label>personType <input name="personType" value=""/></label> <label>cardType <input name="cardType" value=""/></label> <label>cardState <input name="cardState" value=""/></label> <label>depId <input name="depId" value=""/></label> <label>isContain <input name="isContain" value="true"/></label> <label>enaasState <input name="enaasState" value=""/></label> <label>snPeriod <input name="snPeriod" value=""/></label>
<button type="submit">查询</button></form>
<form action="${ctx}/scms/devicecontroller/exportDevice.do" method="post">
<label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="20"/></label> <label>code <input name="code" value=""/></label> <label>name <input name="name" value=""/></label> <label>mobile <input name="mobile" value=""/></label> <label>personType <input name="personType" value=""/></label> <label>cardType <input name="cardType" value=""/></label> <label>cardState <input name="cardState" value=""/></label> <label>depId <input name="depId" value=""/></label> <label>isContain <input name="isContain" value="true"/></label>
<button type="submit">导出</button></form>
<form action="${ctx}/scms/devicecontroller/getById.do" method="post">
<label>id <input name="id" value=""/></label>
<button type="submit">安全卡详情</button></form>
<form action="${ctx}/scms/devicecontroller/toCardInfo.do" method="post">
<label>id <input name="id" value=""/></label>
<button type="submit">修改卡信息</button></form>
<form action="${ctx}/scms/devicecontroller/toWriteCard.do" method="post">
<label>id <input name="id" value=""/></label> <label>taskId <input name="taskId" value=""/></label> <label>isDelayCard <input name="isDelayCard" value="false"/></label> <label>personType <input name="personType" value=""/></label>
<button type="submit">写卡</button></form>
<form action="${ctx}/scms/devicecontroller/towritecardoffline.do" method="post">
<label>deviceId <input name="deviceId" value=""/></label>
<button type="submit">离线写卡</button></form>
<form action="${ctx}/scms/devicecontroller/toRevokeCert.do" method="post">
<label>id <input name="id" value=""/></label>
<button type="submit">撤卡</button></form>
<form action="${ctx}/scms/devicecontroller/pause.do" method="post">
<label>ids <input name="ids" value=""/></label>
<button type="submit">暂停</button></form>
<form action="${ctx}/scms/devicecontroller/resume.do" method="post">
<label>ids <input name="ids" value=""/></label>
<button type="submit">恢复</button></form>
<form action="${ctx}/scms/devicecontroller/revokeapprove.do" method="post">
<label>ids <input name="ids" value=""/></label>
<button type="submit">撤销审批</button></form>
<form action="${ctx}/scms/devicecontroller/videoState.do" method="post">
<label>id <input name="id" value=""/></label> <label>state <input name="state" value=""/></label>
<button type="submit">视频开通状态</button></form>
</body>
</html>
