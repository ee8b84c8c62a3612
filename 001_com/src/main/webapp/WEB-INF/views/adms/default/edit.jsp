<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改广告</title></head>
<body>
<h2>修改广告</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>appBannerId</dt><dd><c:out value="${adPic.appBannerId}"/></dd>
  <dt>图片</dt><dd><c:out value="${adPic.picPath}"/></dd>
  <dt>停用</dt><dd><c:out value="${adPic.disable}"/></dd>
</dl>
<form method="post" action="${ctx}/adms/admscontrol/update.do" enctype="multipart/form-data">
  <b>保存(不选图片则不换)</b><br/>
  <label>file <input type="file" name="file" value=""/></label><br/>
  <input type="hidden" name="appBannerId" value="<c:out value="${adPic.appBannerId}"/>"/>
  <label>appId <input type="text" name="appId" value="<c:out value="${adPic.appId}"/>"/></label><br/>
  <label>bannerNote <input type="text" name="bannerNote" value="<c:out value="${adPic.bannerNote}"/>"/></label><br/>
  <label>orderNum <input type="text" name="orderNum" value="<c:out value="${adPic.orderNum}"/>"/></label><br/>
  <button type="submit">保存(不选图片则不换)</button>
</form>
</body>
</html>
