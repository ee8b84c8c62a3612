<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>终端管理</title></head>
<body>
<h2>终端管理</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<form action="${ctx}/scms/terminalmanagercontroller/query.do" method="post">
<label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="20"/></label> <label>imei <input name="imei" value=""/></label> <label>terminalId <input name="terminalId" value=""/></label> <label>personId <input name="personId" value=""/></label> <label>terminalBand <input name="terminalBand" value=""/></label> <label>terminalName <input name="terminalName" value=""/></label> <label>terminalOs <input name="terminalOs" value=""/></label> <label>terminalType <input name="terminalType" value=""/></label> <label>grantType <input name="grantType" value=""/></label>
<button type="submit">查询</button></form>
<form action="${ctx}/scms/terminalmanagercontroller/addPage.do" method="post">

<button type="submit">新增</button></form>
<form action="${ctx}/scms/terminalmanagercontroller/toEditPage.do" method="post">
<label>terminalId <input name="terminalId" value=""/></label>
<button type="submit">修改</button></form>
<form action="${ctx}/scms/terminalmanagercontroller/delete.do" method="post">
<label>terminalId <input name="terminalId" value=""/></label>
<button type="submit">删除</button></form>
<form action="${ctx}/scms/terminalmanagercontroller/getPass.do" method="post">
<label>type <input name="type" value="0"/></label> <label>code <input name="code" value=""/></label>
<button type="submit">已通过测试的品牌/型号</button></form>
</body>
</html>
