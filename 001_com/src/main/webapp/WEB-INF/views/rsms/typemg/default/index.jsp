<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>资源类型</title></head>
<body>
<h2>资源类型</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>资源平台地址</dt><dd><c:out value="${prsUrl}"/></dd>
  <dt>操作人</dt><dd><c:out value="${person.name}"/></dd>
</dl>
<form method="get" action="${ctx}/rsms/resourcemanagecontroller/toResTypeAddPage.do">
  <b>新增资源类型页面</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <label>pId <input type="text" name="pId" value=""/></label><br/>
  <button type="submit">新增资源类型页面</button>
</form>
</body>
</html>
