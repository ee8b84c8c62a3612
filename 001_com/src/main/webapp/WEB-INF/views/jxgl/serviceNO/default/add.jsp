<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>添加服务号</title></head>
<body>
<h2>添加服务号</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>图标文件ID</dt><dd><c:out value="${fileId}"/></dd>
</dl>
<form method="post" action="${ctx}/jxgl/JxServiceNoController/uploadAvatar.do" enctype="multipart/form-data">
  <b>上传图标(1MB 以内，裁剪为 216×216)</b><br/>
  <input type="hidden" name="fileId" value="<c:out value="${fileId}"/>"/>
  <label>图标 <input type="file" name="file"/></label><br/>
  <button type="submit">上传图标(1MB 以内，裁剪为 216×216)</button>
</form>
<form method="post" action="${ctx}/jxgl/JxServiceNoController/checkProviderName.do">
  <b>检查名称</b><br/>
  <label>服务号名称 <input type="text" name="providerName" value=""/></label><br/>
  <button type="submit">检查名称</button>
</form>
<form method="post" action="${ctx}/jxgl/JxServiceNoController/add.do">
  <b>保存</b><br/>
  <input type="hidden" name="avatarId" value="<c:out value="${fileId}"/>"/>
  <label>服务号名称 <input type="text" name="name" value=""/></label><br/>
  <label>简介 <textarea name="introduction"></textarea></label><br/>
  <label>单位ID <input type="text" name="unitID" value=""/></label><br/>
  <label>单位名称 <input type="text" name="unitName" value=""/></label><br/>
  <label>管理员人员ID <input type="text" name="managerId" value=""/></label><br/>
  <label>订阅方式(1 按部门，2 按人员) <input type="text" name="orderType" value=""/></label><br/>
  <label>订阅权限(1 全部人员) <input type="text" name="orderPermission" value=""/></label><br/>
  <label>订阅部门ID(逗号分隔) <input type="text" name="depIds" value=""/></label><br/>
  <label>订阅人员ID(逗号分隔) <input type="text" name="personIds" value=""/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
