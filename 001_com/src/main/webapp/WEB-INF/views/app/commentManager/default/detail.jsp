<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>评论详情</title></head>
<body>
<h2>评论详情</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>arId</dt><dd><c:out value="${comment.arId}"/></dd>
  <dt>应用</dt><dd><c:out value="${comment.appName}"/></dd>
  <dt>内容</dt><dd><c:out value="${comment.arContent}"/></dd>
  <dt>评分</dt><dd><c:out value="${comment.arScore}"/></dd>
  <dt>评论人</dt><dd><c:out value="${comment.reviewerName}"/></dd>
</dl>
<form method="post" action="${ctx}/app/AppCommentManagerController/addReply.do">
  <b>回复评论</b><br/>
  <input type="hidden" name="arId" value="<c:out value="${comment.arId}"/>"/>
  <label>arrContent <input type="text" name="arrContent" value=""/></label><br/>
  <button type="submit">回复评论</button>
</form>
<form method="post" action="${ctx}/app/AppCommentManagerController/getReplyList.do">
  <b>评论的回复</b><br/>
  <input type="hidden" name="arId" value="<c:out value="${comment.arId}"/>"/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">评论的回复</button>
</form>
<form method="post" action="${ctx}/app/AppCommentManagerController/removeComment.do">
  <b>删除评论</b><br/>
  <input type="hidden" name="arId" value="<c:out value="${comment.arId}"/>"/>
  <button type="submit">删除评论</button>
</form>
</body>
</html>
