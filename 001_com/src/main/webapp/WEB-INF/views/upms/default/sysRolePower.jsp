<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>系统角色的权限</title></head>
<body>
<h2>系统角色的权限</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>角色 id</dt><dd><c:out value="${id}"/></dd>
  <dt>权限树</dt><dd><c:out value="${treeJson}"/></dd>
</dl>
<form method="post" action="${ctx}/upms/sysRoleController/updateRolePower.do">
  <b>保存(id 用逗号分隔)</b><br/>
  <input type="hidden" name="id" value="<c:out value="${id}"/>"/>
  <label>powerid <input type="text" name="powerid" value=""/></label><br/>
  <button type="submit">保存(id 用逗号分隔)</button>
</form>
</body>
</html>
