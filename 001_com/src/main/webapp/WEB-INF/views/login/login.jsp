<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>PAMS 登录</title></head>
<body>
<h1>PAMS</h1>
<p style="color:red"><c:out value="${message}"/></p>
<form method="post" action="${pageContext.request.contextPath}/login/loginControler/login.do">
  <label>账号 <input name="account" value="<c:out value='${account}'/>"></label>
  <label>密码 <input name="password" type="password"></label>
  <button type="submit">登录</button>
</form>
</body>
</html>
