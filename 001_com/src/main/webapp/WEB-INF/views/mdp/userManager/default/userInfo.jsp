<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>开发平台用户信息</title></head>
<body>
<h1>开发平台用户信息</h1>
<c:choose>
<c:when test="${empty mdpperson}"><p>未找到该用户</p></c:when>
<c:otherwise>
<table border="1">
  <tr><th>ID</th><td>${mdpperson.id}</td></tr>
  <tr><th>姓名</th><td>${mdpperson.name}</td></tr>
  <tr><th>用户名</th><td>${mdpperson.code}</td></tr>
  <tr><th>身份证号</th><td>${mdpperson.identifier}</td></tr>
  <tr><th>手机号</th><td>${mdpperson.mobile}</td></tr>
  <tr><th>邮箱</th><td>${mdpperson.mail}</td></tr>
  <tr><th>所属单位</th><td>${mdpperson.depName}</td></tr>
  <tr><th>服务单位</th><td>${mdpperson.serviceUnitName}</td></tr>
  <tr><th>人员类型</th><td>${mdpperson.personType}</td></tr>
  <tr><th>审核状态</th><td>${mdpperson.verifyState}</td></tr>
  <tr><th>启用</th><td>${mdpperson.enabled}</td></tr>
  <tr><th>开发商</th><td>${mdpperson.vendorsName} ${mdpperson.vendorsAddress} ${mdpperson.vendorsTelno}</td></tr>
  <tr><th>开发商标志</th><td><c:if test="${not empty mdpperson.vendorsLogoPath}"><img src="${mdpServerUrl}${mdpperson.vendorsLogoPath}" alt="logo"></c:if></td></tr>
  <tr><th>简介</th><td>${mdpperson.personContent}</td></tr>
  <tr><th>创建时间</th><td><fmt:formatDate value="${mdpperson.createDate}" pattern="yyyy-MM-dd HH:mm:ss"/></td></tr>
  <tr><th>开通时间</th><td><fmt:formatDate value="${mdpperson.openDate}" pattern="yyyy-MM-dd HH:mm:ss"/></td></tr>
  <tr><th>角色</th><td><c:forEach items="${mdpperson.personRoles}" var="r">${r.name} </c:forEach></td></tr>
</table>
<form action="${ctx}/sso/mdpusermanagercontroller/verifyUser.do" method="post">
  <input type="hidden" name="id" value="${mdpperson.id}"> 审核状态 <input name="verifyState" size="2">
  <button type="submit">审核</button>
</form>
<p><a href="${ctx}/sso/mdpusermanagercontroller/toRoleMgPage.do?personId=${mdpperson.id}">角色管理</a></p>
</c:otherwise>
</c:choose>
<p>当前操作人：${person.name}</p>
</body>
</html>
