<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>编辑服务号</title></head>
<body>
<h2>编辑服务号</h2>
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
<form method="post" action="${ctx}/jxgl/JxServiceNoController/uploadAvatar.do" enctype="multipart/form-data">
  <b>上传图标(1MB 以内，裁剪为 216×216)</b><br/>
  <input type="hidden" name="fileId" value="<c:out value="${fileId}"/>"/>
  <label>图标 <input type="file" name="file"/></label><br/>
  <button type="submit">上传图标(1MB 以内，裁剪为 216×216)</button>
</form>
<form method="post" action="${ctx}/jxgl/JxServiceNoController/edit.do">
  <b>保存</b><br/>
  <input type="hidden" name="serviceId" value="<c:out value="${serviceNo.serviceId}"/>"/>
  <label>服务号名称 <input type="text" name="name" value="<c:out value="${serviceNo.name}"/>"/></label><br/>
  <label>简介 <textarea name="introduction"><c:out value="${serviceNo.introduction}"/></textarea></label><br/>
  <label>单位ID <input type="text" name="unitID" value="<c:out value="${serviceNo.unitID}"/>"/></label><br/>
  <label>单位名称 <input type="text" name="unitName" value="<c:out value="${serviceNo.unitName}"/>"/></label><br/>
  <label>管理员人员ID <input type="text" name="managerId" value="<c:out value="${serviceNo.managerId}"/>"/></label><br/>
  <label>订阅方式(1 按部门，2 按人员) <input type="text" name="orderType" value="<c:out value="${serviceNo.orderType}"/>"/></label><br/>
  <label>订阅权限(1 全部人员) <input type="text" name="orderPermission" value="<c:out value="${serviceNo.orderPermission}"/>"/></label><br/>
  <label>订阅部门ID(逗号分隔) <input type="text" name="depIds" value=""/></label><br/>
  <label>订阅人员ID(逗号分隔) <input type="text" name="personIds" value=""/></label><br/>
  <label>图标文件ID(上传新图标后填 <c:out value="${fileId}"/>) <input type="text" name="avatarId" value="<c:out value="${serviceNo.avatarId}"/>"/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
