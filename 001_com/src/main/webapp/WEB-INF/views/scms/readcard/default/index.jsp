<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>读卡</title></head>
<body>
<h2>读卡</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<table border="1">
<tr><th>isSM2</th><td><c:out value="${isSM2}"/></td></tr>
</table>
<form action="${ctx}/scms/readcardcontroller/readcard.do" method="post">
<label>cardNO <input name="cardNO" value=""/></label>
<button type="submit">按卡号读取</button></form>
<form action="${ctx}/scms/readcardcontroller/readCardIdentifier.do" method="post">
<label>derCert <input name="derCert" value=""/></label>
<button type="submit">按证书读取</button></form>
<form action="${ctx}/scms/readcardcontroller/bindCard.do" method="post">
<label>cardNO <input name="cardNO" value=""/></label> <label>personId <input name="personId" value=""/></label> <label>mobileStr <input name="mobileStr" value=""/></label> <label>cerDer <input name="cerDer" value=""/></label> <label>cardType <input name="cardType" value=""/></label>
<button type="submit">绑定安全卡</button></form>
</body>
</html>
