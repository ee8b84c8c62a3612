<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>查看信息</title></head>
<body>
<h2>查看信息</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>id</dt><dd><c:out value="${webPortal.id}"/></dd>
  <dt>主题</dt><dd><c:out value="${webPortal.subject}"/></dd>
  <dt>摘要</dt><dd><c:out value="${webPortal.describe}"/></dd>
  <dt>分类</dt><dd><c:out value="${webPortal.contentType}"/></dd>
  <dt>状态</dt><dd><c:out value="${webPortal.contentState}"/></dd>
  <dt>图片</dt><dd><c:out value="${webPortal.imgPath}"/></dd>
  <dt>发布时间</dt><dd><c:out value="${webPortal.createDate}"/></dd>
  <dt>内容</dt><dd><c:out value="${webPortal.content}"/></dd>
</dl>
</body>
</html>
