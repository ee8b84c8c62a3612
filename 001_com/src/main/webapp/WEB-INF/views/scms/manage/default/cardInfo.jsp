<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>安全卡信息</title></head>
<body>
<h2>安全卡信息</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<table border="1">
<tr><th>id</th><td><c:out value="${id}"/></td></tr>
<tr><th>ableUpdateMobile</th><td><c:out value="${ableUpdateMobile}"/></td></tr>
</table>
<form action="${ctx}/scms/devicecontroller/getCardInfo.do" method="post">
<label>id <input name="id" value="${id}"/></label>
<button type="submit">查看</button></form>
<form action="${ctx}/scms/devicecontroller/saveCardInfo.do" method="post">
<label>jsonrows <input name="jsonrows" value=""/></label>
<button type="submit">保存（jsonrows 为卡信息 JSON 数组）</button></form>
</body>
</html>
