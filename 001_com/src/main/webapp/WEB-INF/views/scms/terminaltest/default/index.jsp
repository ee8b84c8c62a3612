<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>测试终端</title></head>
<body>
<h2>测试终端</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<form action="${ctx}/scms/terminaltestcontroller/query.do" method="post">
<label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="20"/></label> <label>terminalband <input name="terminalband" value=""/></label> <label>terminalname <input name="terminalname" value=""/></label> <label>testresult <input name="testresult" value=""/></label>
<button type="submit">查询</button></form>
<form action="${ctx}/scms/terminaltestcontroller/addPage.do" method="post">

<button type="submit">新增</button></form>
<form action="${ctx}/scms/terminaltestcontroller/toEditPage.do" method="post">
<label>terminalId <input name="terminalId" value=""/></label>
<button type="submit">修改</button></form>
<form action="${ctx}/scms/terminaltestcontroller/delete.do" method="post">
<label>terminalId <input name="terminalId" value=""/></label>
<button type="submit">删除</button></form>
</body>
</html>
