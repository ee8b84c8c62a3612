<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>栏目详情</title></head>
<body>
<h2>栏目详情</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>栏目ID</dt><dd><c:out value="${columnBean.id}"/></dd>
  <dt>栏目名称</dt><dd><c:out value="${columnBean.name}"/></dd>
  <dt>分类ID</dt><dd><c:out value="${columnBean.channelId}"/></dd>
  <dt>资讯来源类型</dt><dd><c:out value="${columnBean.newsSourceType}"/></dd>
  <dt>状态</dt><dd><c:out value="${columnBean.status}"/></dd>
  <dt>封面图片UUID</dt><dd><c:out value="${columnBean.imgUUID}"/></dd>
  <dt>封面图片地址</dt><dd><c:out value="${columnBean.imgUrl}"/></dd>
</dl>
</body>
</html>
