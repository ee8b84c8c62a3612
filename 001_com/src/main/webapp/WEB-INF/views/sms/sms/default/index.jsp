<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>短信查询与发送</title></head>
<body>
<h2>短信查询与发送</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/sms/smscontroller/query.do">
  <b>查询短信</b><br/>
  <label>内容 <input type="text" name="content" value=""/></label><br/>
  <label>接收号码 <input type="text" name="receiver" value=""/></label><br/>
  <label>发送人警号 <input type="text" name="sender" value=""/></label><br/>
  <label>生成时间起（yyyy-MM-dd） <input type="text" name="startDate" value=""/></label><br/>
  <label>生成时间止（yyyy-MM-dd） <input type="text" name="endDate" value=""/></label><br/>
  <label>发送标志（0 待发送，-1 读取中，-2 发送中，6 已发送） <input type="text" name="state" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询</button>
</form>
<ul>
  <li><a href="${ctx}/sms/smscontroller/toSendPage.do">发送短信</a></li>
</ul>
<form method="post" action="${ctx}/sms/smscontroller/checkKeyword.do">
  <b>校验内容是否含敏感词汇</b><br/>
  <label>内容 <input type="text" name="nr" value=""/></label><br/>
  <button type="submit">校验</button>
</form>
</body>
</html>
