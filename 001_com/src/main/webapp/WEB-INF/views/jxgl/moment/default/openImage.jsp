<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>图片预览</title></head>
<body>
<h2>图片预览</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>文件ID</dt><dd><c:out value="${openImageBean.fileId}"/></dd>
  <dt>原图地址</dt><dd><c:out value="${openImageBean.original}"/></dd>
  <dt>话题类型</dt><dd><c:out value="${openImageBean.topicType}"/></dd>
</dl>
<c:choose><c:when test="${not empty openImageBean.fileId}"><img src="${ctx}/moment/momentControl/downloadPicture.do?fileId=<c:out value="${openImageBean.fileId}"/>" alt="图片"/></c:when>
<c:otherwise><img src="<c:out value="${openImageBean.original}"/>" alt="图片"/></c:otherwise></c:choose>
</body>
</html>
