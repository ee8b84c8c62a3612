<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>在线时长报表</title></head>
<body>
<h2>在线时长报表</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>fromDate</dt><dd><c:out value="${fromDate}"/></dd>
  <dt>toDate</dt><dd><c:out value="${toDate}"/></dd>
</dl>
<form method="post" action="${ctx}/report/OnlineTimeReportController/queryData.do">
  <b>查询</b><br/>
  <label>depId <input type="text" name="depId" value=""/></label><br/>
  <label>codeOrName <input type="text" name="codeOrName" value=""/></label><br/>
  <label>startDate <input type="text" name="startDate" value="<c:out value="${fromDate}"/>"/></label><br/>
  <label>endDate <input type="text" name="endDate" value="<c:out value="${toDate}"/>"/></label><br/>
  <label>cardType <input type="text" name="cardType" value=""/></label><br/>
  <label>sort <input type="text" name="sort" value=""/></label><br/>
  <label>order <input type="text" name="order" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询</button>
</form>
<form method="post" action="${ctx}/report/OnlineTimeReportController/expData.do">
  <b>导出</b><br/>
  <label>depId <input type="text" name="depId" value=""/></label><br/>
  <label>codeOrName <input type="text" name="codeOrName" value=""/></label><br/>
  <label>startDate <input type="text" name="startDate" value="<c:out value="${fromDate}"/>"/></label><br/>
  <label>endDate <input type="text" name="endDate" value="<c:out value="${toDate}"/>"/></label><br/>
  <label>cardType <input type="text" name="cardType" value=""/></label><br/>
  <label>sort <input type="text" name="sort" value=""/></label><br/>
  <label>order <input type="text" name="order" value=""/></label><br/>
  <button type="submit">导出</button>
</form>
<ul>
  <li><a href="${ctx}/report/OnlineTimeReportController/toDetail.do">明细</a></li>
</ul>
</body>
</html>
