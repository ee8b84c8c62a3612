<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>消息推送</title></head>
<body>
<h2>消息推送</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<form method="post" action="${ctx}/tims/messagepushcontroller/queryMsgList.do">
  <b>推送记录</b><br/>
  <label>title <input type="text" name="title" value=""/></label><br/>
  <label>context <input type="text" name="context" value=""/></label><br/>
  <label>receiver <input type="text" name="receiver" value=""/></label><br/>
  <label>sender <input type="text" name="sender" value=""/></label><br/>
  <label>startDate <input type="text" name="startDate" value=""/></label><br/>
  <label>endDate <input type="text" name="endDate" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">推送记录</button>
</form>
<ul>
  <li><a href="${ctx}/tims/messagepushcontroller/toSendPage.do">发送消息</a></li>
</ul>
</body>
</html>
