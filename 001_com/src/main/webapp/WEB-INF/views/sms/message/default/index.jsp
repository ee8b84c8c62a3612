<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>固定短信管理</title></head>
<body>
<h2>固定短信管理</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/sms/messagecontroller/query.do">
  <b>查询固定短信（本人创建）</b><br/>
  <label>名称 <input type="text" name="mc" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询</button>
</form>
<ul>
  <li><a href="${ctx}/sms/messagecontroller/add.do">新增固定短信</a></li>
  <li><a href="${ctx}/sms/messagecontroller/queryMessageListForSelect.do">固定短信下拉列表</a></li>
</ul>
<form method="get" action="${ctx}/sms/messagecontroller/add.do">
  <b>修改固定短信</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">修改</button>
</form>
<form method="post" action="${ctx}/sms/messagecontroller/getById.do">
  <b>查看固定短信</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">查看</button>
</form>
<form method="post" action="${ctx}/sms/messagecontroller/del.do">
  <b>删除固定短信</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">删除</button>
</form>
<form method="post" action="${ctx}/sms/messagecontroller/checkMc.do">
  <b>校验名称是否可用</b><br/>
  <label>名称 <input type="text" name="mc" value=""/></label><br/>
  <label>id（修改时） <input type="text" name="id" value=""/></label><br/>
  <button type="submit">校验</button>
</form>
</body>
</html>
