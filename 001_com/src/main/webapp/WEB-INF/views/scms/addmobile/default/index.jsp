<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>补录入网手机号</title></head>
<body>
<h2>补录入网手机号</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<form action="${ctx}/scms/deviceaddmobilecontroller/query.do" method="post">
<label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="20"/></label> <label>code <input name="code" value=""/></label> <label>name <input name="name" value=""/></label> <label>mobile <input name="mobile" value=""/></label> <label>personType <input name="personType" value=""/></label> <label>cardType <input name="cardType" value=""/></label> <label>depId <input name="depId" value=""/></label> <label>isContain <input name="isContain" value="true"/></label>
<button type="submit">查询</button></form>
<form action="${ctx}/scms/deviceaddmobilecontroller/toCardInfo.do" method="post">
<label>id <input name="id" value=""/></label>
<button type="submit">补录</button></form>
</body>
</html>
