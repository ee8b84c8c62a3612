<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改文件信息</title></head>
<body>
<h2>修改文件信息</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>id</dt><dd><c:out value="${id}"/></dd>
</dl>
<form method="post" action="${ctx}/tims/fileuploadcontroller/update.do">
  <b>保存(scr 为上传人)</b><br/>
  <input type="hidden" name="id" value="<c:out value="${id}"/>"/>
  <label>wjmc <input type="text" name="wjmc" value=""/></label><br/>
  <label>wjms <input type="text" name="wjms" value=""/></label><br/>
  <label>scr <input type="text" name="scr" value=""/></label><br/>
  <button type="submit">保存(scr 为上传人)</button>
</form>
<ul>
  <li><a href="${ctx}/tims/fileuploadcontroller/getById.do?id=${id}">文件信息(JSON)</a></li>
</ul>
</body>
</html>
