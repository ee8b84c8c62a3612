<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>资源管理</title></head>
<body>
<h2>资源管理</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>资源平台地址</dt><dd><c:out value="${prsUrl}"/></dd>
  <dt>操作人</dt><dd><c:out value="${person.name}"/></dd>
</dl>
<form method="post" action="${ctx}/rsms/resourcemanagecontroller/query.do">
  <b>查询资源(resRatify 01待审核)</b><br/>
  <label>resRatify <input type="text" name="resRatify" value=""/></label><br/>
  <label>keyWord <input type="text" name="keyWord" value=""/></label><br/>
  <label>createDateStart <input type="text" name="createDateStart" value=""/></label><br/>
  <label>createDateEnd <input type="text" name="createDateEnd" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询资源(resRatify 01待审核)</button>
</form>
<form method="get" action="${ctx}/rsms/resourcemanagecontroller/toResInfoPage.do">
  <b>资源详情</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <label>auditStatus <input type="text" name="auditStatus" value=""/></label><br/>
  <label>op <input type="text" name="op" value="view"/></label><br/>
  <button type="submit">资源详情</button>
</form>
<form method="get" action="${ctx}/rsms/resourcemanagecontroller/toInitiativeEmpowerPage.do">
  <b>主动授权页面</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <label>auditStatus <input type="text" name="auditStatus" value=""/></label><br/>
  <button type="submit">主动授权页面</button>
</form>
<form method="post" action="${ctx}/rsms/resourcemanagecontroller/querymdpuser.do">
  <b>查询开发平台用户和警员</b><br/>
  <label>q <input type="text" name="q" value=""/></label><br/>
  <button type="submit">查询开发平台用户和警员</button>
</form>
<form method="post" action="${ctx}/rsms/resourcemanagecontroller/queryDataResTab.do">
  <b>数据资源的表</b><br/>
  <label>resId <input type="text" name="resId" value=""/></label><br/>
  <button type="submit">数据资源的表</button>
</form>
</body>
</html>
