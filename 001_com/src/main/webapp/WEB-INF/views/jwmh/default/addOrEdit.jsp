<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>发布信息</title></head>
<body>
<h2>发布信息</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>id</dt><dd><c:out value="${webPortal.id}"/></dd>
</dl>
<c:set var="act" value="${empty webPortal.id ? 'save.do' : 'update.do'}"/>
<form method="post" action="${ctx}/webPortal/WebPortalControler/${act}">
  <b>保存</b><br/>
  <input type="hidden" name="id" value="<c:out value="${webPortal.id}"/>"/>
  <label>subject <input type="text" name="subject" value="<c:out value="${webPortal.subject}"/>"/></label><br/>
  <label>describe <input type="text" name="describe" value="<c:out value="${webPortal.describe}"/>"/></label><br/>
  <label>contentType <input type="text" name="contentType" value="<c:out value="${empty webPortal.contentType ? '01' : webPortal.contentType}"/>"/></label><br/>
  <label>contentState <input type="text" name="contentState" value="<c:out value="${empty webPortal.contentState ? '0' : webPortal.contentState}"/>"/></label><br/>
  <label>content <textarea name="content" rows="4" cols="60"><c:out value="${webPortal.content}"/></textarea></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
