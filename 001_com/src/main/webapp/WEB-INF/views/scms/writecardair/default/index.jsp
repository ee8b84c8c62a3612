<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>空中写卡申请</title></head>
<body>
<h2>空中写卡申请</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<form action="${ctx}/scms/WriteCardAirController/queryList.do" method="post">
<label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="20"/></label> <label>code <input name="code" value=""/></label> <label>name <input name="name" value=""/></label> <label>state <input name="state" value=""/></label> <label>depId <input name="depId" value=""/></label> <label>isContain <input name="isContain" value="true"/></label>
<button type="submit">查询</button></form>
<form action="${ctx}/scms/WriteCardAirController/toApplyInfo.do" method="post">
<label>id <input name="id" value=""/></label>
<button type="submit">申请详情</button></form>
<form action="${ctx}/scms/WriteCardAirController/approve.do" method="post">
<label>applyId <input name="applyId" value=""/></label>
<button type="submit">审批</button></form>
</body>
</html>
