<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>上传类型图标</title></head>
<body>
<h2>上传类型图标</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>示例</dt><dd><c:out value="${picUrl}"/></dd>
</dl>
<form method="post" action="${ctx}/app/AppTypeControler/impGra.do" enctype="multipart/form-data">
  <b>上传图片(jpg/png/gif)</b><br/>
  <label>fuPhoto <input type="file" name="fuPhoto" value=""/></label><br/>
  <button type="submit">上传图片(jpg/png/gif)</button>
</form>
</body>
</html>
