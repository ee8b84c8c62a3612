<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>撤卡</title></head>
<body>
<h2>撤卡</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<table border="1">
<tr><th>id</th><td><c:out value="${id}"/></td></tr>
</table>
<form action="${ctx}/scms/devicecontroller/revokeCert.do" method="post">
<label>id <input name="id" value="${id}"/></label> <label>personType <input name="personType" value=""/></label>
<button type="submit">撤销证书</button></form>
</body>
</html>
