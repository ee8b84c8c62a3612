<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>反馈详情</title></head>
<body>
<h2>反馈详情</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>feedbackId</dt><dd><c:out value="${feedbackBean.feedbackId}"/></dd>
  <dt>应用</dt><dd><c:out value="${feedbackBean.appName}"/></dd>
  <dt>类型</dt><dd><c:out value="${feedbackBean.feedBackType}"/></dd>
  <dt>内容</dt><dd><c:out value="${feedbackBean.feedbackContent}"/></dd>
  <dt>反馈人</dt><dd><c:out value="${feedbackBean.feedbackUserName}"/></dd>
</dl>
<form method="post" action="${ctx}/app/AppFeedBackManagerController/addReply.do">
  <b>回复反馈</b><br/>
  <input type="hidden" name="feedbackId" value="<c:out value="${feedbackBean.feedbackId}"/>"/>
  <label>replyContent <input type="text" name="replyContent" value=""/></label><br/>
  <button type="submit">回复反馈</button>
</form>
<form method="post" action="${ctx}/app/AppFeedBackManagerController/getReplyList.do">
  <b>反馈的回复</b><br/>
  <input type="hidden" name="feedbackId" value="<c:out value="${feedbackBean.feedbackId}"/>"/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">反馈的回复</button>
</form>
<form method="post" action="${ctx}/app/AppFeedBackManagerController/deleteFeedBack.do">
  <b>删除反馈</b><br/>
  <input type="hidden" name="feedBackId" value="<c:out value="${feedbackBean.feedbackId}"/>"/>
  <button type="submit">删除反馈</button>
</form>
</body>
</html>
