<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>应用管理</title></head>
<body>
<h2>应用管理</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>开发平台地址</dt><dd><c:out value="${logoUrl}"/></dd>
</dl>
<form method="post" action="${ctx}/app/AppManagerControler/queryAppList.do">
  <b>查询应用(申请)</b><br/>
  <label>queryKey <input type="text" name="queryKey" value=""/></label><br/>
  <label>applyStatus <input type="text" name="applyStatus" value="0"/></label><br/>
  <label>publishStatus <input type="text" name="publishStatus" value="0"/></label><br/>
  <label>appStatus <input type="text" name="appStatus" value=""/></label><br/>
  <label>appRecommendStatus <input type="text" name="appRecommendStatus" value=""/></label><br/>
  <label>createUserId <input type="text" name="createUserId" value=""/></label><br/>
  <label>createTimeStart <input type="text" name="createTimeStart" value=""/></label><br/>
  <label>createTimeEnd <input type="text" name="createTimeEnd" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询应用(申请)</button>
</form>
<form method="get" action="${ctx}/app/AppManagerControler/toDetails.do">
  <b>应用详情(有applyId时为申请详情)</b><br/>
  <label>applyId <input type="text" name="applyId" value=""/></label><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <button type="submit">应用详情(有applyId时为申请详情)</button>
</form>
<form method="get" action="${ctx}/app/AppManagerControler/toAudit.do">
  <b>审核页面</b><br/>
  <label>applyId <input type="text" name="applyId" value=""/></label><br/>
  <label>resApplyId <input type="text" name="resApplyId" value=""/></label><br/>
  <button type="submit">审核页面</button>
</form>
<form method="get" action="${ctx}/app/AppManagerControler/toView.do">
  <b>版本历史页面</b><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <button type="submit">版本历史页面</button>
</form>
<form method="post" action="${ctx}/app/AppManagerControler/appAduit.do">
  <b>审核(approveStatus 1通过 2不通过)</b><br/>
  <label>applyId <input type="text" name="applyId" value=""/></label><br/>
  <label>approveStatus <input type="text" name="approveStatus" value="1"/></label><br/>
  <label>auditResult <input type="text" name="auditResult" value=""/></label><br/>
  <label>lockVersion <input type="text" name="lockVersion" value=""/></label><br/>
  <button type="submit">审核(approveStatus 1通过 2不通过)</button>
</form>
<form method="post" action="${ctx}/app/AppManagerControler/createApp.do">
  <b>发布新应用</b><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <label>applyId <input type="text" name="applyId" value=""/></label><br/>
  <label>lockVersion <input type="text" name="lockVersion" value=""/></label><br/>
  <button type="submit">发布新应用</button>
</form>
<form method="post" action="${ctx}/app/AppManagerControler/updateApp.do">
  <b>发布新版本</b><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <label>applyId <input type="text" name="applyId" value=""/></label><br/>
  <label>lockVersion <input type="text" name="lockVersion" value=""/></label><br/>
  <button type="submit">发布新版本</button>
</form>
<form method="post" action="${ctx}/app/AppManagerControler/upAndDownApp.do">
  <b>上架/下架(showStatus 1上架 0下架)</b><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <label>showStatus <input type="text" name="showStatus" value="1"/></label><br/>
  <button type="submit">上架/下架(showStatus 1上架 0下架)</button>
</form>
<form method="post" action="${ctx}/app/AppManagerControler/recommend.do">
  <b>推荐/取消推荐(1/0)</b><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <label>recommend <input type="text" name="recommend" value="1"/></label><br/>
  <button type="submit">推荐/取消推荐(1/0)</button>
</form>
<form method="post" action="${ctx}/app/AppManagerControler/zjbb.do">
  <b>标记备案/取消(1/0)</b><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <label>label <input type="text" name="label" value="1"/></label><br/>
  <button type="submit">标记备案/取消(1/0)</button>
</form>
<form method="post" action="${ctx}/app/AppManagerControler/setAppResEnableOrDisable.do">
  <b>启用/停用应用资源(1/0)</b><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <label>able <input type="text" name="able" value="1"/></label><br/>
  <button type="submit">启用/停用应用资源(1/0)</button>
</form>
<form method="post" action="${ctx}/app/AppManagerControler/setAppVersionRollback.do">
  <b>版本回退</b><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <button type="submit">版本回退</button>
</form>
<form method="post" action="${ctx}/app/AppManagerControler/silentInstall.do">
  <b>静默安装(1/0)</b><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <label>silentInstall <input type="text" name="silentInstall" value="1"/></label><br/>
  <button type="submit">静默安装(1/0)</button>
</form>
</body>
</html>
