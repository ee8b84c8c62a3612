<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>系统角色</title></head>
<body>
<h2>系统角色</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>操作员</dt><dd><c:out value="${person_id}"/></dd>
</dl>
<p>
  <a href="${ctx}/upms/sysRoleController/forwardAddPage.do">新增角色</a>
</p>
<form method="post" action="${ctx}/upms/sysRoleController/querySysRole.do">
  <b>查询</b><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询</button>
</form>
<form method="get" action="${ctx}/upms/sysRoleController/getById.do">
  <b>角色详情</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">角色详情</button>
</form>
<form method="get" action="${ctx}/upms/sysRoleController/forwardUpdatePage.do">
  <b>修改角色</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">修改角色</button>
</form>
<form method="get" action="${ctx}/upms/sysRoleController/forwardPersonRolePage.do">
  <b>分配人员与单位</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">分配人员与单位</button>
</form>
<form method="get" action="${ctx}/upms/sysRoleController/forwardGroupRolePage.do">
  <b>分配分组</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">分配分组</button>
</form>
<form method="get" action="${ctx}/upms/sysRoleController/forwardRolePowerPage.do">
  <b>分配权限</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">分配权限</button>
</form>
<form method="post" action="${ctx}/upms/sysRoleController/del.do">
  <b>删除角色</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">删除角色</button>
</form>
<form method="get" action="${ctx}/upms/sysRoleController/getDeptTreeChild.do">
  <b>下级单位(不填取根单位)</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <label>deptid <input type="text" name="deptid" value=""/></label><br/>
  <button type="submit">下级单位(不填取根单位)</button>
</form>
<form method="get" action="${ctx}/upms/sysRoleController/getPersonTreeChild.do">
  <b>单位的人员</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">单位的人员</button>
</form>
<form method="get" action="${ctx}/upms/sysRoleController/getRolePowerTreeChild.do">
  <b>权限树(powerid 为已选，逗号分隔)</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <label>powerid <input type="text" name="powerid" value=""/></label><br/>
  <button type="submit">权限树(powerid 为已选，逗号分隔)</button>
</form>
</body>
</html>
