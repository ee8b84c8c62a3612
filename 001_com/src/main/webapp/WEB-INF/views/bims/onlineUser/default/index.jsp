<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>在线用户</title></head>
<body>
<h2>在线用户</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/bims/OnlineUserControler/queryOnlineUser.do">
  <b>查询在线用户</b> <label>账号 <input name="code"/></label> <label>姓名 <input name="name"/></label>
  <label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="10"/></label>
  <button type="submit">查询</button>
</form>
<form method="post" action="${ctx}/bims/OnlineUserControler/forceOffline.do">
  <b>强制下线</b> <label>账号 <input name="code"/></label> <label>原因 <input name="reason"/></label>
  <button type="submit">下线</button>
</form>
</body>
</html>
