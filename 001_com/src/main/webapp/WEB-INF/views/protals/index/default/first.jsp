<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>警务门户</title></head>
<body>
<h2>警务门户</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<ul>
  <li><a href="${ctx}/portals/index.do">门户首页</a></li>
  <li><a href="${ctx}/portals/downloadCenter.do">下载中心</a></li>
  <li><a href="${ctx}/portals/report.do">应用统计</a></li>
  <li><a href="${ctx}/portals/getMoreWeb.do">更多信息</a></li>
  <li><a href="${ctx}/protals/portalsindexcontroller/getDbsj.do">待办事项(JSON)</a></li>
</ul>
</body>
</html>
