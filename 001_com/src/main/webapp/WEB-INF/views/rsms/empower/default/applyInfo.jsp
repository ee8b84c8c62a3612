<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>资源申请详情</title></head>
<body>
<h2>资源申请详情</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>applyId</dt><dd><c:out value="${resApply.applyId}"/></dd>
  <dt>申请人</dt><dd><c:out value="${resApply.applyPersonName}"/></dd>
  <dt>单位</dt><dd><c:out value="${resApply.applyCompany}"/></dd>
  <dt>状态</dt><dd><c:out value="${resApply.applyStatus}"/></dd>
  <dt>时间</dt><dd><c:out value="${resApply.applyDate}"/></dd>
  <dt>理由</dt><dd><c:out value="${resApply.applyReason}"/></dd>
  <dt>op</dt><dd><c:out value="${op}"/></dd>
</dl>
<h3>申请明细</h3>
<table border="1">
  <tr><th>resId</th><th>resName</th><th>userId</th><th>userName</th></tr>
  <c:forEach items="${resApply.detailList}" var="d">
  <tr><td><c:out value="${d.resId}"/></td><td><c:out value="${d.resName}"/></td><td><c:out value="${d.userId}"/></td><td><c:out value="${d.userName}"/></td></tr>
  </c:forEach>
</table>
</body>
</html>
