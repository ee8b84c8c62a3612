<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>添加或编辑资讯</title></head>
<body>
<h2>添加或编辑资讯</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>资讯ID(0 为新增)</dt><dd><c:out value="${informationId}"/></dd>
  <dt>当前用户</dt><dd><c:out value="${person.name}"/></dd>
</dl>
<c:choose><c:when test="${informationId == '0'}">
<form method="post" action="${ctx}/jxgl/JxInformation/addInformation.do">
  <b>添加</b><br/>
  <label>分类ID <input type="text" name="channelId" value=""/></label><br/>
  <label>栏目ID <input type="text" name="columnId" value=""/></label><br/>
  <label>标题 <input type="text" name="title" value=""/></label><br/>
  <label>作者 <input type="text" name="author" value=""/></label><br/>
  <label>正文 <textarea name="content"></textarea></label><br/>
  <button type="submit">添加</button>
</form>
</c:when><c:otherwise>
<form method="post" action="${ctx}/jxgl/JxInformation/viewInformation.do">
  <b>读取原文</b><br/>
  <input type="hidden" name="id" value="<c:out value="${informationId}"/>"/>
  <button type="submit">读取原文</button>
</form>
<form method="post" action="${ctx}/jxgl/JxInformation/editInformation.do">
  <b>保存修改</b><br/>
  <input type="hidden" name="id" value="<c:out value="${informationId}"/>"/>
  <label>分类ID <input type="text" name="channelId" value=""/></label><br/>
  <label>栏目ID <input type="text" name="columnId" value=""/></label><br/>
  <label>标题 <input type="text" name="title" value=""/></label><br/>
  <label>作者 <input type="text" name="author" value=""/></label><br/>
  <label>正文 <textarea name="content"></textarea></label><br/>
  <button type="submit">保存修改</button>
</form>
</c:otherwise></c:choose>
</body>
</html>
