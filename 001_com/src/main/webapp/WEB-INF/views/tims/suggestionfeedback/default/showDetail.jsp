<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>意见详情</title></head>
<body>
<h2>意见详情</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>id</dt><dd><c:out value="${suggestion.id}"/></dd>
  <dt>内容</dt><dd><c:out value="${suggestion.content}"/></dd>
  <dt>分类</dt><dd><c:out value="${suggestion.type}"/></dd>
  <dt>反馈时间</dt><dd><c:out value="${suggestion.fksj}"/></dd>
  <dt>状态</dt><dd><c:out value="${suggestion.zt}"/></dd>
</dl>
<form method="post" action="${ctx}/tims/suggestionfeedbackcontroller/addSuggestionFeedBack.do">
  <b>回复意见</b><br/>
  <input type="hidden" name="yjId" value="<c:out value="${suggestion.id}"/>"/>
  <label>content <textarea name="content" rows="4" cols="60"></textarea></label><br/>
  <button type="submit">回复意见</button>
</form>
</body>
</html>
