<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>话题评论</title></head>
<body>
<h2>话题评论</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>话题ID</dt><dd><c:out value="${topicId}"/></dd>
</dl>
<form method="post" action="${ctx}/moment/momentControl/getPamsCommentList.do">
  <b>评论列表</b><br/>
  <input type="hidden" name="topicId" value="<c:out value="${topicId}"/>"/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">评论列表</button>
</form>
<form method="post" action="${ctx}/moment/momentControl/deleteComment.do">
  <b>删除评论</b><br/>
  <label>commentId <input type="text" name="commentId" value=""/></label><br/>
  <button type="submit">删除评论</button>
</form>
</body>
</html>
