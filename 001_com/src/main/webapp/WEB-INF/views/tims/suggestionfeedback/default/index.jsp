<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>建议回复</title></head>
<body>
<h2>建议回复</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<form method="post" action="${ctx}/tims/suggestionfeedbackcontroller/query.do">
  <b>查询意见</b><br/>
  <label>content <input type="text" name="content" value=""/></label><br/>
  <label>fkrName <input type="text" name="fkrName" value=""/></label><br/>
  <label>startDate <input type="text" name="startDate" value=""/></label><br/>
  <label>endDate <input type="text" name="endDate" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询意见</button>
</form>
<form method="get" action="${ctx}/tims/suggestionfeedbackcontroller/querySuggestion.do">
  <b>意见详情</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">意见详情</button>
</form>
<form method="post" action="${ctx}/tims/suggestionfeedbackcontroller/addSuggestionFeedBack.do">
  <b>回复意见(yjId 为意见ID)</b><br/>
  <label>yjId <input type="text" name="yjId" value=""/></label><br/>
  <label>content <input type="text" name="content" value=""/></label><br/>
  <button type="submit">回复意见(yjId 为意见ID)</button>
</form>
</body>
</html>
