<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>裁剪类型图标</title></head>
<body>
<h2>裁剪类型图标</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>图片</dt><dd><c:out value="${picUrl}"/></dd>
  <dt>宽</dt><dd><c:out value="${width}"/></dd>
  <dt>高</dt><dd><c:out value="${height}"/></dd>
</dl>
<form method="post" action="${ctx}/app/AppTypeControler/saveSubGra2.do">
  <b>裁剪并保存(返回 picUrl 作为 logoPath)</b><br/>
  <label>picture <input type="text" name="picture" value="<c:out value="${picUrl}"/>"/></label><br/>
  <label>imageWidth <input type="text" name="imageWidth" value="<c:out value="${width}"/>"/></label><br/>
  <label>imageHeight <input type="text" name="imageHeight" value="<c:out value="${height}"/>"/></label><br/>
  <label>cutTop <input type="text" name="cutTop" value="0"/></label><br/>
  <label>cutLeft <input type="text" name="cutLeft" value="0"/></label><br/>
  <label>dropWidth <input type="text" name="dropWidth" value="<c:out value="${width}"/>"/></label><br/>
  <label>dropHeight <input type="text" name="dropHeight" value="<c:out value="${height}"/>"/></label><br/>
  <button type="submit">裁剪并保存(返回 picUrl 作为 logoPath)</button>
</form>
</body>
</html>
