<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>应用评论</title></head>
<body>
<h2>应用评论</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<form method="post" action="${ctx}/app/AppCommentManagerController/getCommonList.do">
  <b>查询评论</b><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <label>queryContent <input type="text" name="queryContent" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询评论</button>
</form>
<form method="get" action="${ctx}/app/AppCommentManagerController/getCommentDetail.do">
  <b>评论详情</b><br/>
  <label>arId <input type="text" name="arId" value=""/></label><br/>
  <button type="submit">评论详情</button>
</form>
<form method="post" action="${ctx}/app/AppCommentManagerController/getReplyList.do">
  <b>评论的回复</b><br/>
  <label>arId <input type="text" name="arId" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">评论的回复</button>
</form>
<form method="post" action="${ctx}/app/AppCommentManagerController/addReply.do">
  <b>回复评论</b><br/>
  <label>arId <input type="text" name="arId" value=""/></label><br/>
  <label>arrContent <input type="text" name="arrContent" value=""/></label><br/>
  <label>originReplyerId <input type="text" name="originReplyerId" value=""/></label><br/>
  <label>originArrId <input type="text" name="originArrId" value=""/></label><br/>
  <button type="submit">回复评论</button>
</form>
<form method="post" action="${ctx}/app/AppCommentManagerController/removeComment.do">
  <b>删除评论</b><br/>
  <label>arId <input type="text" name="arId" value=""/></label><br/>
  <button type="submit">删除评论</button>
</form>
<form method="post" action="${ctx}/app/AppCommentManagerController/removeReply.do">
  <b>删除回复</b><br/>
  <label>arrId <input type="text" name="arrId" value=""/></label><br/>
  <button type="submit">删除回复</button>
</form>
</body>
</html>
