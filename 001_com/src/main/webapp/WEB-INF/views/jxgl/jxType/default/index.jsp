<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>类型管理</title></head>
<body>
<h2>类型管理</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>当前用户ID</dt><dd><c:out value="${personId}"/></dd>
</dl>
<form method="post" action="${ctx}/jxgl/JxTypeControl/queryList.do">
  <b>查询分类</b><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询分类</button>
</form>
<form method="post" action="${ctx}/jxgl/JxTypeControl/queryTypeListForSelect.do">
  <b>启用分类下拉列表</b><br/>
  <button type="submit">启用分类下拉列表</button>
</form>
<form method="post" action="${ctx}/jxgl/JxTypeControl/addAndEditWeb.do">
  <b>添加(ID 为空)或编辑分类</b><br/>
  <label>分类ID <input type="text" name="id" value=""/></label><br/>
  <button type="submit">添加(ID 为空)或编辑分类</button>
</form>
<form method="post" action="${ctx}/jxgl/JxTypeControl/startJxType.do">
  <b>启用分类</b><br/>
  <label>分类ID <input type="text" name="id" value=""/></label><br/>
  <button type="submit">启用分类</button>
</form>
<form method="post" action="${ctx}/jxgl/JxTypeControl/stopJxType.do">
  <b>停用分类</b><br/>
  <label>分类ID <input type="text" name="id" value=""/></label><br/>
  <button type="submit">停用分类</button>
</form>
<form method="post" action="${ctx}/jxgl/JxTypeControl/toSelectPersonPage.do">
  <b>分类管理员(选人)</b><br/>
  <label>分类ID <input type="text" name="typeId" value=""/></label><br/>
  <button type="submit">分类管理员(选人)</button>
</form>
<form method="post" action="${ctx}/jxgl/JxTypeControl/saveTypeManaget.do">
  <b>保存分类管理员</b><br/>
  <label>分类ID <input type="text" name="typeId" value=""/></label><br/>
  <label>管理员人员ID(逗号分隔) <input type="text" name="managerIds" value=""/></label><br/>
  <button type="submit">保存分类管理员</button>
</form>
</body>
</html>
