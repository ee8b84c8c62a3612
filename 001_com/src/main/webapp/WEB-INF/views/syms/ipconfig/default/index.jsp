<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>合法 IP</title></head>
<body>
<h2>合法 IP</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<p>
  <a href="${ctx}/syms/ipconfigcontroller/add.do">新增</a>
</p>
<form method="post" action="${ctx}/syms/ipconfigcontroller/query.do">
  <b>查询</b><br/>
  <label>areaname <input type="text" name="areaname" value=""/></label><br/>
  <label>loginip <input type="text" name="loginip" value=""/></label><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>code <input type="text" name="code" value=""/></label><br/>
  <label>identifier <input type="text" name="identifier" value=""/></label><br/>
  <label>mobile <input type="text" name="mobile" value=""/></label><br/>
  <label>note <input type="text" name="note" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询</button>
</form>
<form method="get" action="${ctx}/syms/ipconfigcontroller/getById.do">
  <b>详情</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">详情</button>
</form>
<form method="get" action="${ctx}/syms/ipconfigcontroller/add.do">
  <b>修改</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">修改</button>
</form>
<form method="post" action="${ctx}/syms/ipconfigcontroller/del.do">
  <b>删除</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">删除</button>
</form>
</body>
</html>
