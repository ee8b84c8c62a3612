<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>服务号详情</title></head>
<body>
<h2>服务号详情</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>服务号ID</dt><dd><c:out value="${serviceNo.serviceId}"/></dd>
  <dt>名称</dt><dd><c:out value="${serviceNo.name}"/></dd>
  <dt>简介</dt><dd><c:out value="${serviceNo.introduction}"/></dd>
  <dt>单位</dt><dd><c:out value="${serviceNo.unitName}"/></dd>
  <dt>单位ID</dt><dd><c:out value="${serviceNo.unitID}"/></dd>
  <dt>管理员人员ID</dt><dd><c:out value="${serviceNo.managerId}"/></dd>
  <dt>状态</dt><dd><c:out value="${serviceNo.status}"/></dd>
  <dt>订阅方式</dt><dd><c:out value="${serviceNo.orderType}"/></dd>
  <dt>订阅权限</dt><dd><c:out value="${serviceNo.orderPermission}"/></dd>
  <dt>图标文件ID</dt><dd><c:out value="${serviceNo.avatarId}"/></dd>
</dl>
<p>订阅部门：<c:forEach items="${serviceNo.pamsDeptQueryRetList}" var="d"><c:out value="${d.name}"/>(<c:out value="${d.id}"/>) </c:forEach></p>
<p>订阅人员：<c:forEach items="${serviceNo.pamsUserBeanList}" var="p"><c:out value="${p.name}"/>(<c:out value="${p.id}"/>) </c:forEach></p>
<p>服务号服务地址：<c:out value="${jxspUrl}"/></p>
<c:if test="${not empty serviceNo.avatarId}"><img src="${ctx}/jxgl/JxServiceNoController/downloadAvatar.do?fileId=<c:out value="${serviceNo.avatarId}"/>" alt="图标"/></c:if>
</body>
</html>
