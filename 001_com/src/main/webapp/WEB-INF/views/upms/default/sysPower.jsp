<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>功能菜单</title></head>
<body>
<h2>功能菜单</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="get" action="${ctx}/upms/sysPowerController/getTreeChild.do">
  <b>菜单树(不填取根)</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">菜单树(不填取根)</button>
</form>
<form method="post" action="${ctx}/upms/sysPowerController/querySysPower.do">
  <b>查询</b><br/>
  <label>parent_id <input type="text" name="parent_id" value=""/></label><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询</button>
</form>
<form method="get" action="${ctx}/upms/sysPowerController/getById.do">
  <b>菜单详情</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">菜单详情</button>
</form>
<form method="get" action="${ctx}/upms/sysPowerController/forwardUpdatePage.do">
  <b>修改菜单</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">修改菜单</button>
</form>
<form method="post" action="${ctx}/upms/sysPowerController/updateStatus.do">
  <b>启用(1)/停用(0)</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <label>status <input type="text" name="status" value="1"/></label><br/>
  <button type="submit">启用(1)/停用(0)</button>
</form>
</body>
</html>
