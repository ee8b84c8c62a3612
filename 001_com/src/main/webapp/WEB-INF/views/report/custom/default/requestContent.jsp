<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>请求内容</title></head>
<body>
<h2>请求内容</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>requestType</dt><dd><c:out value="${requestType}"/></dd>
</dl>
<table border="1">
  <c:forEach items="${nodeList}" var="n">
    <tr><td><c:out value="${n.name}"/></td><td><c:choose><c:when test="${not empty n.fileName}"><a href="${ctx}/download/${n.fileName}"><c:out value="${n.fileName}"/></a></c:when><c:otherwise><c:out value="${n.value}"/></c:otherwise></c:choose></td></tr>
  </c:forEach>
</table>
</body>
</html>
