<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>在线明细</title></head>
<body>
<h2>在线明细</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/report/OnlineTimeReportController/queryDetailData.do">
  <b>在线时长明细</b><br/>
  <label>personId <input type="text" name="personId" value=""/></label><br/>
  <label>startDate <input type="text" name="startDate" value=""/></label><br/>
  <label>endDate <input type="text" name="endDate" value=""/></label><br/>
  <label>cardType <input type="text" name="cardType" value=""/></label><br/>
  <label>sort <input type="text" name="sort" value=""/></label><br/>
  <label>order <input type="text" name="order" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">在线时长明细</button>
</form>
<form method="post" action="${ctx}/report/OnlineTimeReportController/expDetailData.do">
  <b>导出在线时长明细</b><br/>
  <label>personId <input type="text" name="personId" value=""/></label><br/>
  <label>startDate <input type="text" name="startDate" value=""/></label><br/>
  <label>endDate <input type="text" name="endDate" value=""/></label><br/>
  <label>cardType <input type="text" name="cardType" value=""/></label><br/>
  <label>sort <input type="text" name="sort" value=""/></label><br/>
  <label>order <input type="text" name="order" value=""/></label><br/>
  <button type="submit">导出在线时长明细</button>
</form>
<form method="post" action="${ctx}/report/FlowReportController/queryDetailData.do">
  <b>流量明细</b><br/>
  <label>personId <input type="text" name="personId" value=""/></label><br/>
  <label>startDate <input type="text" name="startDate" value=""/></label><br/>
  <label>endDate <input type="text" name="endDate" value=""/></label><br/>
  <label>cardType <input type="text" name="cardType" value=""/></label><br/>
  <label>sort <input type="text" name="sort" value=""/></label><br/>
  <label>order <input type="text" name="order" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">流量明细</button>
</form>
<form method="post" action="${ctx}/report/FlowReportController/expDetailData.do">
  <b>导出流量明细</b><br/>
  <label>personId <input type="text" name="personId" value=""/></label><br/>
  <label>startDate <input type="text" name="startDate" value=""/></label><br/>
  <label>endDate <input type="text" name="endDate" value=""/></label><br/>
  <label>cardType <input type="text" name="cardType" value=""/></label><br/>
  <label>sort <input type="text" name="sort" value=""/></label><br/>
  <label>order <input type="text" name="order" value=""/></label><br/>
  <button type="submit">导出流量明细</button>
</form>
</body>
</html>
