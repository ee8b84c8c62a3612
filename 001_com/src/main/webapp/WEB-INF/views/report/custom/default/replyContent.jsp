<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>回复内容</title></head>
<body>
<h2>回复内容</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>replyContent.type</dt><dd><c:out value="${replyContent.type}"/></dd>
  <dt>replyContent.resultFlag</dt><dd><c:out value="${replyContent.resultFlag}"/></dd>
  <dt>replyContent.errorReason</dt><dd><c:out value="${replyContent.errorReason}"/></dd>
  <dt>replyContent.loginInfo.code</dt><dd><c:out value="${replyContent.loginInfo.code}"/></dd>
  <dt>replyContent.loginInfo.depCode</dt><dd><c:out value="${replyContent.loginInfo.depCode}"/></dd>
  <dt>replyContent.loginInfo.mobile</dt><dd><c:out value="${replyContent.loginInfo.mobile}"/></dd>
  <dt>replyContent.loginInfo.loginTime</dt><dd><c:out value="${replyContent.loginInfo.loginTime}"/></dd>
  <dt>replyContent.pageInfo.allCounts</dt><dd><c:out value="${replyContent.pageInfo.allCounts}"/></dd>
</dl>
<table border="1">
  <c:forEach items="${replyContent.dataList}" var="row">
    <tr><c:forEach items="${row}" var="v"><td><c:out value="${v}"/></td></c:forEach></tr>
  </c:forEach>
</table>
<table border="1">
  <tr><th>relateName</th><th>requestType</th><th>relateContion</th><th>dataSource</th></tr>
  <c:forEach items="${replyContent.relatedQuery}" var="r">
    <tr><td><c:out value="${r.relateName}"/></td><td><c:out value="${r.requestType}"/></td><td><c:out value="${r.relateContion}"/></td><td><c:out value="${r.dataSource}"/></td></tr>
  </c:forEach>
</table>
</body>
</html>
