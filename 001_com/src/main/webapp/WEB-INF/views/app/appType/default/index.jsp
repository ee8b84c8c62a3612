<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>应用类型</title></head>
<body>
<h2>应用类型</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<form method="post" action="${ctx}/app/AppTypeControler/queryAppTypeList.do">
  <b>查询应用类型</b><br/>
  <label>typeName <input type="text" name="typeName" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询应用类型</button>
</form>
<form method="get" action="${ctx}/app/AppTypeControler/addTypeWeb.do">
  <b>新增/修改类型(appTypeId 为空是新增)</b><br/>
  <label>appTypeId <input type="text" name="appTypeId" value=""/></label><br/>
  <button type="submit">新增/修改类型(appTypeId 为空是新增)</button>
</form>
<form method="post" action="${ctx}/app/AppTypeControler/deleteAddType.do">
  <b>停用/启用类型(typeStatus 0停用 1启用)</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <label>typeStatus <input type="text" name="typeStatus" value="0"/></label><br/>
  <button type="submit">停用/启用类型(typeStatus 0停用 1启用)</button>
</form>
<ul>
  <li><a href="${ctx}/app/AppTypeControler/toImpGra.do">上传类型图标</a></li>
</ul>
</body>
</html>
