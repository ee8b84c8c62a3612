<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表展示</title></head>
<body>
<h2>报表展示</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>report.reportName</dt><dd><c:out value="${report.reportName}"/></dd>
  <dt>report.note</dt><dd><c:out value="${report.note}"/></dd>
</dl>
<form method="post" action="${ctx}/rptms/ViewReportControler/report.do">
  <input type="hidden" name="reportId" value="${reportId}"/>
  <c:forEach items="${conditionList}" var="r">
    <label>${r.name} <input type="text" name="${r.idAndNameAttributeValue}" value="<c:out value="${r.defaultValue}"/>"/></label> <c:out value="${r.conditionJsonData}"/><br/>
  </c:forEach>
  <input type="hidden" name="page" value="1"/><input type="hidden" name="rows" value="20"/>
  <button type="submit">查询</button>
</form>
<form method="post" action="${ctx}/rptms/ViewReportControler/getReportPagination.do">
  <b>总数</b><br/>
  <label>reportId <input type="text" name="reportId" value="<c:out value="${reportId}"/>"/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">总数</button>
</form>
<form method="post" action="${ctx}/rptms/ViewReportControler/expReport.do">
  <b>导出</b><br/>
  <label>reportId <input type="text" name="reportId" value="<c:out value="${reportId}"/>"/></label><br/>
  <label>outputType <input type="text" name="outputType" value="xls"/></label><br/>
  <button type="submit">导出</button>
</form>
<form method="post" action="${ctx}/rptms/TimerReportControler/toAdd.do">
  <b>添加定时报表</b><br/>
  <label>reportId <input type="text" name="reportId" value="<c:out value="${reportId}"/>"/></label><br/>
  <input type="hidden" name="sendUrl" value="rptms/timerreport/default/add"/>
  <button type="submit">添加定时报表</button>
</form>
</body>
</html>
