<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>广告图片</title></head>
<body>
<h2>广告图片</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>开发平台地址</dt><dd><c:out value="${mdpUrl}"/></dd>
</dl>
<form method="post" action="${ctx}/adms/admscontrol/query.do">
  <b>查询广告</b><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询广告</button>
</form>
<form method="get" action="${ctx}/adms/admscontrol/toEditPage.do">
  <b>修改广告</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">修改广告</button>
</form>
<form method="post" action="${ctx}/adms/admscontrol/delete.do">
  <b>删除广告</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">删除广告</button>
</form>
<form method="post" action="${ctx}/adms/admscontrol/updateDisable.do">
  <b>停用/启用(1/0)</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <label>disable <input type="text" name="disable" value="1"/></label><br/>
  <button type="submit">停用/启用(1/0)</button>
</form>
<ul>
  <li><a href="${ctx}/adms/admscontrol/toAddPage.do">新增广告</a></li>
</ul>
</body>
</html>
