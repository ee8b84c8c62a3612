<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>意见反馈</title></head>
<body>
<h2>意见反馈</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<form method="post" action="${ctx}/tims/feedbackcontroller/query.do">
  <b>查询反馈(clbz 1未处理 2已处理)</b><br/>
  <label>jh <input type="text" name="jh" value=""/></label><br/>
  <label>dwmc <input type="text" name="dwmc" value=""/></label><br/>
  <label>mjxm <input type="text" name="mjxm" value=""/></label><br/>
  <label>title <input type="text" name="title" value=""/></label><br/>
  <label>yjlx <input type="text" name="yjlx" value=""/></label><br/>
  <label>clbz <input type="text" name="clbz" value=""/></label><br/>
  <label>gnmk <input type="text" name="gnmk" value=""/></label><br/>
  <label>startDate <input type="text" name="startDate" value=""/></label><br/>
  <label>endDate <input type="text" name="endDate" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询反馈(clbz 1未处理 2已处理)</button>
</form>
<form method="get" action="${ctx}/tims/feedbackcontroller/toShowDetail.do">
  <b>反馈详情</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">反馈详情</button>
</form>
<form method="post" action="${ctx}/tims/feedbackcontroller/getFeedbackDetail.do">
  <b>反馈详情(JSON)</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">反馈详情(JSON)</button>
</form>
<form method="post" action="${ctx}/tims/feedbackcontroller/replay.do">
  <b>回复反馈</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <label>fhnr <input type="text" name="fhnr" value=""/></label><br/>
  <label>jb <input type="text" name="jb" value=""/></label><br/>
  <button type="submit">回复反馈</button>
</form>
</body>
</html>
