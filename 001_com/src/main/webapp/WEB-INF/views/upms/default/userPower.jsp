<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>用户权限</title></head>
<body>
<h2>用户权限</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>根单位</dt><dd><c:out value="${rootDep}"/></dd>
</dl>
<form method="post" action="${ctx}/upms/userPowerController/queryUseList.do">
  <b>人员查询</b><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>code <input type="text" name="code" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">人员查询</button>
</form>
<form method="get" action="${ctx}/upms/userPowerController/getSysRoleTreeChild.do">
  <b>人员的系统角色</b><br/>
  <label>personId <input type="text" name="personId" value=""/></label><br/>
  <button type="submit">人员的系统角色</button>
</form>
<form method="get" action="${ctx}/upms/userPowerController/getTerminalRoleTreeChild.do">
  <b>人员的终端角色</b><br/>
  <label>personId <input type="text" name="personId" value=""/></label><br/>
  <button type="submit">人员的终端角色</button>
</form>
<form method="post" action="${ctx}/upms/userPowerController/updateRolePower.do">
  <b>保存人员角色(type：sysRole 换系统角色，其他换终端角色；roleid 用逗号分隔)</b><br/>
  <label>personid <input type="text" name="personid" value=""/></label><br/>
  <label>roleid <input type="text" name="roleid" value=""/></label><br/>
  <label>type <input type="text" name="type" value="sysRole"/></label><br/>
  <button type="submit">保存人员角色(type：sysRole 换系统角色，其他换终端角色；roleid 用逗号分隔)</button>
</form>
</body>
</html>
