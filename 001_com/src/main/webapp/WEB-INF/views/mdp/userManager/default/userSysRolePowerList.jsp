<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>开发平台用户角色</title></head>
<body>
<h1>开发平台用户角色</h1>
<p>用户ID：${personId}</p>
<p><a href="${ctx}/sso/mdpusermanagercontroller/getRoleTree.do?personId=${personId}">角色树（JSON，已有角色 checked）</a></p>
<form action="${ctx}/sso/mdpusermanagercontroller/savePersonRole.do" method="post">
  <input type="hidden" name="personId" value="${personId}">
  角色ID（逗号分隔） <input name="roleIds"> <button type="submit">保存</button>
</form>
</body>
</html>
