<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>SIM 卡写卡</title></head>
<body>
<h2>SIM 卡写卡</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<table border="1">
<tr><th>id</th><td><c:out value="${id}"/></td></tr>
<tr><th>taskId</th><td><c:out value="${taskId}"/></td></tr>
<tr><th>isDelayCard</th><td><c:out value="${isDelayCard}"/></td></tr>
<tr><th>cardType</th><td><c:out value="${cardType}"/></td></tr>
<tr><th>commType</th><td><c:out value="${commType}"/></td></tr>
<tr><th>isSM2</th><td><c:out value="${isSM2}"/></td></tr>
<tr><th>algType</th><td><c:out value="${algType}"/></td></tr>
<tr><th>isWriteGateCert</th><td><c:out value="${isWriteGateCert}"/></td></tr>
<tr><th>isWritePersonInfo</th><td><c:out value="${isWritePersonInfo}"/></td></tr>
<tr><th>useThirdCert</th><td><c:out value="${useThirdCert}"/></td></tr>
<tr><th>isEmpowerKey</th><td><c:out value="${isEmpowerKey}"/></td></tr>
</table>
<form action="${ctx}/scms/devicecontroller/getById.do" method="post">
<label>id <input name="id" value="${id}"/></label>
<button type="submit">持卡人信息</button></form>
<form action="${ctx}/scms/devicecontroller/checkCard.do" method="post">
<label>cardNumber <input name="cardNumber" value=""/></label> <label>deviceId <input name="deviceId" value="${id}"/></label> <label>isDelayCard <input name="isDelayCard" value="${isDelayCard}"/></label>
<button type="submit">检查卡</button></form>
<form action="${ctx}/scms/devicecontroller/certQuer.do" method="post">
<label>algFlag <input name="algFlag" value=""/></label> <label>version <input name="version" value=""/></label> <label>cardtype <input name="cardtype" value="${cardType}"/></label> <label>commType <input name="commType" value="${commType}"/></label> <label>personType <input name="personType" value=""/></label>
<button type="submit">获取网关证书</button></form>
<form action="${ctx}/scms/devicecontroller/certIssue.do" method="post">
<label>version <input name="version" value=""/></label> <label>cardtype <input name="cardtype" value="${cardType}"/></label> <label>cardno <input name="cardno" value=""/></label> <label>pubkey <input name="pubkey" value=""/></label> <label>admin <input name="admin" value=""/></label> <label>deviceId <input name="deviceId" value="${id}"/></label> <label>isDelayCard <input name="isDelayCard" value="${isDelayCard}"/></label> <label>commType <input name="commType" value="${commType}"/></label> <label>personType <input name="personType" value=""/></label>
<button type="submit">申请证书</button></form>
<form action="${ctx}/scms/devicecontroller/writeCard.do" method="post">
<label>id <input name="id" value="${id}"/></label> <label>taskId <input name="taskId" value="${taskId}"/></label> <label>isDelayCard <input name="isDelayCard" value="${isDelayCard}"/></label> <label>commType <input name="commType" value="${commType}"/></label> <label>personType <input name="personType" value=""/></label> <label>hardNo <input name="hardNo" value=""/></label> <label>iccid <input name="iccid" value=""/></label> <label>sn <input name="sn" value=""/></label> <label>sn2 <input name="sn2" value=""/></label> <label>algType <input name="algType" value=""/></label> <label>certificate <input name="certificate" value=""/></label> <label>certificate2 <input name="certificate2" value=""/></label> <label>patchcard <input name="patchcard" value="false"/></label>
<button type="submit">写卡完成</button></form>
<form action="${ctx}/scms/devicecontroller/recoveCertOnWriteCardFail.do" method="post">
<label>id <input name="id" value="${id}"/></label> <label>taskId <input name="taskId" value="${taskId}"/></label> <label>isDelayCard <input name="isDelayCard" value="${isDelayCard}"/></label> <label>commType <input name="commType" value="${commType}"/></label> <label>personType <input name="personType" value=""/></label> <label>hardNo <input name="hardNo" value=""/></label> <label>algType <input name="algType" value=""/></label> <label>type <input name="type" value=""/></label>
<button type="submit">写卡失败撤销证书</button></form>
</body>
</html>
