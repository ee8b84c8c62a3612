<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>卡片入库</title></head>
<body>
<h2>卡片入库</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<p>
  <a href="${ctx}/syms/cardregistercontroller/add.do">新增</a>
  <a href="${ctx}/syms/cardregistercontroller/toImport.do">导入</a>
</p>
<form method="post" action="${ctx}/syms/cardregistercontroller/query.do">
  <b>查询(日期 yyyy-MM-dd)</b><br/>
  <label>cardNumber <input type="text" name="cardNumber" value=""/></label><br/>
  <label>startDate <input type="text" name="startDate" value=""/></label><br/>
  <label>endDate <input type="text" name="endDate" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询(日期 yyyy-MM-dd)</button>
</form>
<form method="get" action="${ctx}/syms/cardregistercontroller/getById.do">
  <b>详情</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">详情</button>
</form>
<form method="get" action="${ctx}/syms/cardregistercontroller/add.do">
  <b>修改</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">修改</button>
</form>
<form method="post" action="${ctx}/syms/cardregistercontroller/del.do">
  <b>删除</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">删除</button>
</form>
</body>
</html>
