<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改终端角色</title></head>
<body>
<h2>修改终端角色</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>角色 id</dt><dd><c:out value="${id}"/></dd>
</dl>
<p>
  <a href="${ctx}/upms/terminalRoleController/getById.do?id=${id}">角色详情</a>
</p>
<form method="post" action="${ctx}/upms/terminalRoleController/updateSysRole.do">
  <b>保存(lastflag 为原名称)</b><br/>
  <input type="hidden" name="id" value="<c:out value="${id}"/>"/>
  <input type="hidden" name="type" value="2"/>
  <label>lastflag <input type="text" name="lastflag" value=""/></label><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>seq <input type="text" name="seq" value=""/></label><br/>
  <label>flag <input type="text" name="flag" value="1"/></label><br/>
  <label>note <input type="text" name="note" value=""/></label><br/>
  <button type="submit">保存(lastflag 为原名称)</button>
</form>
</body>
</html>
