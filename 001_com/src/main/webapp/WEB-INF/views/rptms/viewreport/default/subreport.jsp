<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>子报表</title></head>
<body>
<h2>子报表</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>report.reportName</dt><dd><c:out value="${report.reportName}"/></dd>
  <dt>showChart</dt><dd><c:out value="${showChart}"/></dd>
  <dt>time</dt><dd><c:out value="${time}"/></dd>
</dl>
<form method="post" action="${ctx}/rptms/ViewReportControler/report.do">
  <input type="hidden" name="reportId" value="${report.reportId}"/>
  <c:forEach items="${paramMap}" var="e"><input type="hidden" name="${e.key}" value="<c:out value="${e.value}"/>"/></c:forEach>
  <button type="submit">查询</button>
</form>
<form method="post" action="${ctx}/rptms/ViewReportControler/indexSubReport.do">
  <b>图表</b><br/>
  <label>reportId <input type="text" name="reportId" value="<c:out value="${report.reportId}"/>"/></label><br/>
  <label>reportPieId <input type="text" name="reportPieId" value=""/></label><br/>
  <button type="submit">图表</button>
</form>
</body>
</html>
