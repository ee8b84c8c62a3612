<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>应用审核</title></head>
<body>
<h2>应用审核</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>applyId</dt><dd><c:out value="${appBean.applyId}"/></dd>
  <dt>appId</dt><dd><c:out value="${appBean.appId}"/></dd>
  <dt>应用名称</dt><dd><c:out value="${appBean.appName}"/></dd>
  <dt>包名</dt><dd><c:out value="${appBean.appPackage}"/></dd>
  <dt>版本</dt><dd><c:out value="${appBean.appVersion}"/></dd>
  <dt>类型</dt><dd><c:out value="${appBean.appTypeName}"/></dd>
  <dt>描述</dt><dd><c:out value="${appBean.appDescription}"/></dd>
  <dt>更新说明</dt><dd><c:out value="${appBean.updateFeatures}"/></dd>
  <dt>申请状态</dt><dd><c:out value="${appBean.applyStatus}"/></dd>
  <dt>发布状态</dt><dd><c:out value="${appBean.publishStatus}"/></dd>
  <dt>上架状态</dt><dd><c:out value="${appBean.appStatus}"/></dd>
  <dt>推荐</dt><dd><c:out value="${appBean.appRecommendStatus}"/></dd>
  <dt>资源状态</dt><dd><c:out value="${appBean.resStatus}"/></dd>
  <dt>下载次数</dt><dd><c:out value="${appBean.downloadCount}"/></dd>
  <dt>桌面图标</dt><dd><c:out value="${appBean.hasIconName}"/></dd>
  <dt>审核意见</dt><dd><c:out value="${appBean.auditResult}"/></dd>
  <dt>lockVersion</dt><dd><c:out value="${appBean.lockVersion}"/></dd>
  <dt>图标</dt><dd><c:out value="${logoUrl}${appBean.appLogoFilePath}"/></dd>
</dl>
<h3>申请的权限</h3>
<table border="1">
  <tr><th>usesPermission</th></tr>
  <c:forEach items="${appBean.tmpAppUsesPermission}" var="p">
  <tr><td><c:out value="${p.usesPermission}"/></td></tr>
  </c:forEach>
</table>
<h3>权限</h3>
<table border="1">
  <tr><th>usesPermission</th></tr>
  <c:forEach items="${appBean.appUsesPermission}" var="p">
  <tr><td><c:out value="${p.usesPermission}"/></td></tr>
  </c:forEach>
</table>
<h3>申请的截图</h3>
<table border="1">
  <tr><th>pictureFileName</th><th>pictureFilePath</th></tr>
  <c:forEach items="${appBean.tmpAppPictures}" var="p">
  <tr><td><c:out value="${p.pictureFileName}"/></td><td><c:out value="${p.pictureFilePath}"/></td></tr>
  </c:forEach>
</table>
<h3>截图</h3>
<table border="1">
  <tr><th>pictureFileName</th><th>pictureFilePath</th></tr>
  <c:forEach items="${appBean.appPictures}" var="p">
  <tr><td><c:out value="${p.pictureFileName}"/></td><td><c:out value="${p.pictureFilePath}"/></td></tr>
  </c:forEach>
</table>
<form method="post" action="${ctx}/app/AppManagerControler/appAduit.do">
  <b>审核</b><br/>
  <label>applyId <input type="text" name="applyId" value="<c:out value="${appBean.applyId}"/>"/></label><br/>
  <label>approveStatus <input type="text" name="approveStatus" value="1"/></label><br/>
  <label>auditResult <input type="text" name="auditResult" value=""/></label><br/>
  <label>lockVersion <input type="text" name="lockVersion" value="<c:out value="${appBean.lockVersion}"/>"/></label><br/>
  <button type="submit">审核</button>
</form>
</body>
</html>
