<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>门户首页</title></head>
<body>
<h2>门户首页</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>应用图标地址</dt><dd><c:out value="${mamURL}"/></dd>
  <dt>CAS 地址</dt><dd><c:out value="${casURL}"/></dd>
</dl>
<h3>图片新闻</h3>
<table border="1">
  <tr><th>id</th><th>subject</th><th>describe</th><th>contentTypeName</th><th>personId</th><th>createDate</th><th>imgPath</th></tr>
  <c:forEach items="${imgList}" var="w">
  <tr><td><c:out value="${w.id}"/></td><td><c:out value="${w.subject}"/></td><td><c:out value="${w.describe}"/></td><td><c:out value="${w.contentTypeName}"/></td><td><c:out value="${w.personId}"/></td><td><c:out value="${w.createDate}"/></td><td><c:out value="${w.imgPath}"/></td></tr>
  </c:forEach>
</table>
<h3>新闻</h3>
<table border="1">
  <tr><th>id</th><th>subject</th><th>describe</th><th>contentTypeName</th><th>personId</th><th>createDate</th></tr>
  <c:forEach items="${xwList}" var="w">
  <tr><td><c:out value="${w.id}"/></td><td><c:out value="${w.subject}"/></td><td><c:out value="${w.describe}"/></td><td><c:out value="${w.contentTypeName}"/></td><td><c:out value="${w.personId}"/></td><td><c:out value="${w.createDate}"/></td></tr>
  </c:forEach>
</table>
<h3>规范</h3>
<table border="1">
  <tr><th>id</th><th>subject</th><th>describe</th><th>contentTypeName</th><th>personId</th><th>createDate</th></tr>
  <c:forEach items="${gfList}" var="w">
  <tr><td><c:out value="${w.id}"/></td><td><c:out value="${w.subject}"/></td><td><c:out value="${w.describe}"/></td><td><c:out value="${w.contentTypeName}"/></td><td><c:out value="${w.personId}"/></td><td><c:out value="${w.createDate}"/></td></tr>
  </c:forEach>
</table>
<h3>通知公告</h3>
<table border="1">
  <tr><th>id</th><th>subject</th><th>describe</th><th>contentTypeName</th><th>personId</th><th>createDate</th></tr>
  <c:forEach items="${tzList}" var="w">
  <tr><td><c:out value="${w.id}"/></td><td><c:out value="${w.subject}"/></td><td><c:out value="${w.describe}"/></td><td><c:out value="${w.contentTypeName}"/></td><td><c:out value="${w.personId}"/></td><td><c:out value="${w.createDate}"/></td></tr>
  </c:forEach>
</table>
<h3>新应用</h3>
<table border="1">
  <tr><th>appId</th><th>appName</th><th>appPackage</th><th>useCount</th></tr>
  <c:forEach items="${xyy}" var="a">
  <tr><td><c:out value="${a.appId}"/></td><td><c:out value="${a.appName}"/></td><td><c:out value="${a.appPackage}"/></td><td><c:out value="${a.useCount}"/></td></tr>
  </c:forEach>
</table>
<h3>热门应用</h3>
<table border="1">
  <tr><th>appId</th><th>appName</th><th>appPackage</th><th>useCount</th></tr>
  <c:forEach items="${rmyy}" var="a">
  <tr><td><c:out value="${a.appId}"/></td><td><c:out value="${a.appName}"/></td><td><c:out value="${a.appPackage}"/></td><td><c:out value="${a.useCount}"/></td></tr>
  </c:forEach>
</table>
<form method="post" action="${ctx}/portals/getPortTalDetail.do">
  <b>信息详情(JSON)</b><br/>
  <label>portTalId <input type="text" name="portTalId" value=""/></label><br/>
  <button type="submit">信息详情(JSON)</button>
</form>
<form method="post" action="${ctx}/portals/getAppDetail.do">
  <b>应用详情(JSON)</b><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <button type="submit">应用详情(JSON)</button>
</form>
<ul>
  <li><a href="${ctx}/portals/downloadCenter.do">下载中心</a></li>
  <li><a href="${ctx}/portals/report.do">应用统计</a></li>
  <li><a href="${ctx}/portals/getMoreWeb.do">更多信息</a></li>
</ul>
</body>
</html>
