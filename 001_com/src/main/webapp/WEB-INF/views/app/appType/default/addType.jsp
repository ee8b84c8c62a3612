<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>应用类型</title></head>
<body>
<h2>应用类型</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>appTypeId</dt><dd><c:out value="${appTypeBean.appTypeId}"/></dd>
  <dt>图标</dt><dd><c:out value="${appTypeBean.logoPath}"/></dd>
</dl>
<c:set var="act" value="${empty appTypeBean.appTypeId ? 'saveAddType.do' : 'updateAppType.do'}"/>
<form method="post" action="${ctx}/app/AppTypeControler/${act}">
  <b>保存类型(logoPath 为上传裁剪后的图标路径)</b><br/>
  <input type="hidden" name="appTypeId" value="<c:out value="${appTypeBean.appTypeId}"/>"/>
  <label>typeName <input type="text" name="typeName" value="<c:out value="${appTypeBean.typeName}"/>"/></label><br/>
  <label>typeSequence <input type="text" name="typeSequence" value="<c:out value="${appTypeBean.typeSequence}"/>"/></label><br/>
  <label>typeDescription <input type="text" name="typeDescription" value="<c:out value="${appTypeBean.typeDescription}"/>"/></label><br/>
  <label>logoPath <input type="text" name="logoPath" value="<c:out value="${appTypeBean.logoPath}"/>"/></label><br/>
  <button type="submit">保存类型(logoPath 为上传裁剪后的图标路径)</button>
</form>
<ul>
  <li><a href="${ctx}/app/AppTypeControler/toImpGra.do">上传类型图标</a></li>
</ul>
</body>
</html>
