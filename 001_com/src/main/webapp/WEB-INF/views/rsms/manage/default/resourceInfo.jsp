<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>资源详情</title></head>
<body>
<h2>资源详情</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>id</dt><dd><c:out value="${resource.id}"/></dd>
  <dt>名称</dt><dd><c:out value="${resource.resName}"/></dd>
  <dt>类型</dt><dd><c:out value="${resource.resType}"/></dd>
  <dt>描述</dt><dd><c:out value="${resource.resDesc}"/></dd>
  <dt>审核状态</dt><dd><c:out value="${resource.auditStatus}"/></dd>
  <dt>创建人</dt><dd><c:out value="${resource.creator}"/></dd>
  <dt>创建时间</dt><dd><c:out value="${resource.createDate}"/></dd>
  <dt>op</dt><dd><c:out value="${op}"/></dd>
</dl>
<form method="post" action="${ctx}/rsms/resourcemanagecontroller/queryDataResTab.do">
  <b>数据资源的表</b><br/>
  <input type="hidden" name="resId" value="<c:out value="${resource.id}"/>"/>
  <button type="submit">数据资源的表</button>
</form>
</body>
</html>
