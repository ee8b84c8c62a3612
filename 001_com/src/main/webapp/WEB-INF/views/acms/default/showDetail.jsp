<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>留言详情</title></head>
<body>
<h2>留言详情</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>faqId</dt><dd><c:out value="${comment.faqId}"/></dd>
  <dt>应用</dt><dd><c:out value="${comment.resourceName}"/></dd>
  <dt>内容</dt><dd><c:out value="${comment.faqContent}"/></dd>
  <dt>留言人</dt><dd><c:out value="${comment.creatorName}"/></dd>
  <dt>时间</dt><dd><c:out value="${comment.createDate}"/></dd>
</dl>
<form method="post" action="${ctx}/acms/appCommentControler/reply.do">
  <b>回复留言</b><br/>
  <input type="hidden" name="faqId" value="<c:out value="${comment.faqId}"/>"/>
  <label>replyContent <input type="text" name="replyContent" value=""/></label><br/>
  <button type="submit">回复留言</button>
</form>
<form method="post" action="${ctx}/acms/appCommentControler/queryCommentReply.do">
  <b>留言的回复</b><br/>
  <input type="hidden" name="id" value="<c:out value="${comment.faqId}"/>"/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">留言的回复</button>
</form>
<form method="post" action="${ctx}/acms/appCommentControler/delComment.do">
  <b>删除留言</b><br/>
  <input type="hidden" name="faqId" value="<c:out value="${comment.faqId}"/>"/>
  <button type="submit">删除留言</button>
</form>
</body>
</html>
