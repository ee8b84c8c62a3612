<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>资源授权</title></head>
<body>
<h2>资源授权</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>资源平台地址</dt><dd><c:out value="${prsUrl}"/></dd>
  <dt>操作人</dt><dd><c:out value="${person.name}"/></dd>
</dl>
<form method="post" action="${ctx}/rsms/resourceempowermgcontroller/query.do">
  <b>查询资源申请</b><br/>
  <label>resRatify <input type="text" name="resRatify" value=""/></label><br/>
  <label>keyWord <input type="text" name="keyWord" value=""/></label><br/>
  <label>createDateStart <input type="text" name="createDateStart" value=""/></label><br/>
  <label>createDateEnd <input type="text" name="createDateEnd" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询资源申请</button>
</form>
<form method="get" action="${ctx}/rsms/resourceempowermgcontroller/toAppResInfoPage.do">
  <b>申请详情</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <label>op <input type="text" name="op" value="view"/></label><br/>
  <button type="submit">申请详情</button>
</form>
<form method="get" action="${ctx}/rsms/resourceempowermgcontroller/toCancelPowerPage.do">
  <b>取消授权页面</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">取消授权页面</button>
</form>
</body>
</html>
