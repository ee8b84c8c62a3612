<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>离线写卡</title></head>
<body>
<h2>离线写卡</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<table border="1">
<tr><th>id</th><td><c:out value="${id}"/></td></tr>
</table>
<form action="${ctx}/scms/devicecontroller/writeoffline.do" method="post">
<label>deviceId <input name="deviceId" value="${id}"/></label> <label>password <input name="password" value=""/></label> <label>personType <input name="personType" value=""/></label>
<button type="submit">生成证书</button></form>
</body>
</html>
