<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>终端授权</title></head>
<body>
<h2>终端授权</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<table border="1">
<tr><th>terId</th><td><c:out value="${terId}"/></td></tr>
</table>
<form action="${ctx}/scms/terminalgrantcontroller/save.do" method="post">
<label>id <input name="id" value="${terId}"/></label> <label>personId <input name="personId" value=""/></label>
<button type="submit">授权给人员（警号）</button></form>
<form action="${ctx}/scms/terminalgrantcontroller/update.do" method="post">
<label>id <input name="id" value="${terId}"/></label>
<button type="submit">取消授权</button></form>
</body>
</html>
