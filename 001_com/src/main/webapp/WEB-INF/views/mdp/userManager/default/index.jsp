<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>开发平台用户</title></head>
<body>
<h1>开发平台用户</h1>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>
<h2>查询（JSON：total, rows）</h2>
<form action="${ctx}/sso/mdpusermanagercontroller/query.do" method="get">
  姓名 <input name="name"> 身份证号 <input name="identifier"> 审核状态 <input name="verifyState" size="2">
  <input type="hidden" name="page" value="1"> 每页 <input name="rows" value="20" size="3">
  <button type="submit">查询</button>
</form>
<h2>用户操作（用户ID）</h2>
<form action="${ctx}/sso/mdpusermanagercontroller/toMDPUserInfoPage.do" method="get">
  用户ID <input name="id"> <button type="submit">查看</button>
</form>
<form action="${ctx}/sso/mdpusermanagercontroller/toRoleMgPage.do" method="get">
  用户ID <input name="personId"> <button type="submit">角色管理</button>
</form>
<form action="${ctx}/sso/mdpusermanagercontroller/verifyUser.do" method="post">
  用户ID <input name="id"> 审核状态 <input name="verifyState" size="2"> <button type="submit">审核</button>
</form>
<form action="${ctx}/sso/mdpusermanagercontroller/refusePerson.do" method="post">
  用户ID <input name="id"> 姓名 <input name="name"> 审核状态 <input name="verifyState" size="2">
  审核类型 <input name="verifyType" size="2"> 单位管理员 <input name="ifDepManager" size="2">
  拒绝原因 <input name="refuseReason"> <button type="submit">拒绝</button>
</form>
<form action="${ctx}/sso/mdpusermanagercontroller/setEnabled.do" method="post">
  用户ID <input name="personId"> 启用（1/0） <input name="enabled" size="2"> <button type="submit">启用/禁用</button>
</form>
<form action="${ctx}/sso/mdpusermanagercontroller/resetPassword.do" method="post">
  用户ID <input name="personId"> <button type="submit">重置密码</button>
</form>
<form action="${ctx}/sso/mdpusermanagercontroller/deleteUser.do" method="post">
  用户ID <input name="id"> <button type="submit">删除</button>
</form>
</body>
</html>
