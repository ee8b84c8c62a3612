<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>应用反馈</title></head>
<body>
<h2>应用反馈</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<form method="post" action="${ctx}/app/AppFeedBackManagerController/getList.do">
  <b>查询反馈</b><br/>
  <label>appName <input type="text" name="appName" value=""/></label><br/>
  <label>feedbackUserName <input type="text" name="feedbackUserName" value=""/></label><br/>
  <label>feedBackType <input type="text" name="feedBackType" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询反馈</button>
</form>
<form method="get" action="${ctx}/app/AppFeedBackManagerController/getDetail.do">
  <b>反馈详情</b><br/>
  <label>feedbackId <input type="text" name="feedbackId" value=""/></label><br/>
  <button type="submit">反馈详情</button>
</form>
<form method="post" action="${ctx}/app/AppFeedBackManagerController/getReplyList.do">
  <b>反馈的回复</b><br/>
  <label>feedbackId <input type="text" name="feedbackId" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">反馈的回复</button>
</form>
<form method="post" action="${ctx}/app/AppFeedBackManagerController/addReply.do">
  <b>回复反馈</b><br/>
  <label>feedbackId <input type="text" name="feedbackId" value=""/></label><br/>
  <label>replyContent <input type="text" name="replyContent" value=""/></label><br/>
  <button type="submit">回复反馈</button>
</form>
<form method="post" action="${ctx}/app/AppFeedBackManagerController/deleteFeedBack.do">
  <b>删除反馈及其回复</b><br/>
  <label>feedBackId <input type="text" name="feedBackId" value=""/></label><br/>
  <button type="submit">删除反馈及其回复</button>
</form>
<form method="post" action="${ctx}/app/AppFeedBackManagerController/deleteReply.do">
  <b>删除回复</b><br/>
  <label>replyId <input type="text" name="replyId" value=""/></label><br/>
  <button type="submit">删除回复</button>
</form>
</body>
</html>
