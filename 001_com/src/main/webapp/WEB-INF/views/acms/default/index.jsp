<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>评论审核</title></head>
<body>
<h2>评论审核</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>开发平台地址</dt><dd><c:out value="${logoUrl}"/></dd>
</dl>
<form method="post" action="${ctx}/acms/appCommentControler/queryList.do">
  <b>查询留言</b><br/>
  <label>appName <input type="text" name="appName" value=""/></label><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <label>creator <input type="text" name="creator" value=""/></label><br/>
  <label>createDateStart <input type="text" name="createDateStart" value=""/></label><br/>
  <label>createDateEnd <input type="text" name="createDateEnd" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询留言</button>
</form>
<form method="get" action="${ctx}/acms/appCommentControler/queryDetail.do">
  <b>留言详情</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">留言详情</button>
</form>
<form method="post" action="${ctx}/acms/appCommentControler/queryCommentReply.do">
  <b>留言的回复</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">留言的回复</button>
</form>
<form method="post" action="${ctx}/acms/appCommentControler/reply.do">
  <b>回复留言</b><br/>
  <label>faqId <input type="text" name="faqId" value=""/></label><br/>
  <label>replyContent <input type="text" name="replyContent" value=""/></label><br/>
  <button type="submit">回复留言</button>
</form>
<form method="post" action="${ctx}/acms/appCommentControler/delReply.do">
  <b>删除回复</b><br/>
  <label>replyId <input type="text" name="replyId" value=""/></label><br/>
  <button type="submit">删除回复</button>
</form>
<form method="post" action="${ctx}/acms/appCommentControler/delComment.do">
  <b>删除留言</b><br/>
  <label>faqId <input type="text" name="faqId" value=""/></label><br/>
  <button type="submit">删除留言</button>
</form>
</body>
</html>
