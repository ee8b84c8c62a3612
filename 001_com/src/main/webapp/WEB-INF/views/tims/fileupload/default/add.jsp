<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>上传文件</title></head>
<body>
<h2>上传文件</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>允许的后缀</dt><dd><c:out value="${suffixLimited}"/></dd>
</dl>
<form method="post" action="${ctx}/tims/fileuploadcontroller/upload.do" enctype="multipart/form-data">
  <b>上传</b><br/>
  <label>file <input type="file" name="file" value=""/></label><br/>
  <label>wjmc <input type="text" name="wjmc" value=""/></label><br/>
  <label>wjms <input type="text" name="wjms" value=""/></label><br/>
  <button type="submit">上传</button>
</form>
</body>
</html>
