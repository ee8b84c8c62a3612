<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>固定短信</title></head>
<body>
<c:choose>
<c:when test="${not empty id}">
<h2>修改固定短信</h2>
<p><a href="${ctx}/sms/messagecontroller/getById.do?id=<c:out value='${id}'/>">当前内容</a></p>
<form method="post" action="${ctx}/sms/messagecontroller/update.do">
  <input type="hidden" name="id" value="<c:out value='${id}'/>"/>
  <label>名称 <input type="text" name="mc" value=""/></label><br/>
  <label>内容 <textarea name="nr" rows="4" cols="40"></textarea></label><br/>
  <button type="submit">保存</button>
</form>
</c:when>
<c:otherwise>
<h2>新增固定短信</h2>
<form method="post" action="${ctx}/sms/messagecontroller/save.do">
  <label>名称 <input type="text" name="mc" value=""/></label><br/>
  <label>内容 <textarea name="nr" rows="4" cols="40"></textarea></label><br/>
  <button type="submit">保存</button>
</form>
</c:otherwise>
</c:choose>
<p><a href="${ctx}/sms/messagecontroller/index.do?menuId=TIMS05&amp;parentId=TIMS">返回</a></p>
</body>
</html>
