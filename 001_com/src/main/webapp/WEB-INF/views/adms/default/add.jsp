<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>新增广告</title></head>
<body>
<h2>新增广告</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<form method="post" action="${ctx}/adms/admscontrol/save.do" enctype="multipart/form-data">
  <b>保存</b><br/>
  <label>file <input type="file" name="file" value=""/></label><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <label>bannerNote <input type="text" name="bannerNote" value=""/></label><br/>
  <label>orderNum <input type="text" name="orderNum" value="1"/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
