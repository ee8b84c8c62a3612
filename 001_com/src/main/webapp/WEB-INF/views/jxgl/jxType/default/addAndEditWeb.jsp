<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>添加或编辑分类</title></head>
<body>
<h2>添加或编辑分类</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>分类ID</dt><dd><c:out value="${typeBean.id}"/></dd>
  <dt>名称</dt><dd><c:out value="${typeBean.name}"/></dd>
  <dt>状态</dt><dd><c:out value="${typeBean.status}"/></dd>
  <dt>订阅部门ID</dt><dd><c:out value="${depIds}"/></dd>
</dl>
<c:choose><c:when test="${empty typeBean.id}">
<form method="post" action="${ctx}/jxgl/JxTypeControl/saveAddJxType.do">
  <b>添加</b><br/>
  <label>分类名称 <input type="text" name="name" value="<c:out value="${typeBean.name}"/>"/></label><br/>
  <label>订阅部门ID(逗号分隔) <input type="text" name="depIds" value="<c:out value="${depIds}"/>"/></label><br/>
  <button type="submit">添加</button>
</form>
</c:when><c:otherwise>
<form method="post" action="${ctx}/jxgl/JxTypeControl/updateJxType.do">
  <b>保存修改</b><br/>
  <input type="hidden" name="id" value="<c:out value="${typeBean.id}"/>"/>
  <label>分类名称 <input type="text" name="name" value="<c:out value="${typeBean.name}"/>"/></label><br/>
  <label>订阅部门ID(逗号分隔) <input type="text" name="depIds" value="<c:out value="${depIds}"/>"/></label><br/>
  <button type="submit">保存修改</button>
</form>
</c:otherwise></c:choose>
</body>
</html>
