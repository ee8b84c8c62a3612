<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>GPRS业务量报表</title></head>
<body>
<h2>GPRS业务量报表</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>fromDate</dt><dd><c:out value="${fromDate}"/></dd>
  <dt>toDate</dt><dd><c:out value="${toDate}"/></dd>
  <dt>gprspowers</dt><dd><c:out value="${gprspowers}"/></dd>
</dl>
<form method="post" action="${ctx}/rptms/ViewReportControler/report.do">
  <b>统计</b><br/>
  <label>reportId <input type="text" name="reportId" value=""/></label><br/>
  <label>DEP_ID <input type="text" name="DEP_ID" value=""/></label><br/>
  <label>GPRSPOWER <input type="text" name="GPRSPOWER" value=""/></label><br/>
  <label>STAR_DATE <input type="text" name="STAR_DATE" value="<c:out value="${fromDate}"/>"/></label><br/>
  <label>END_DATE <input type="text" name="END_DATE" value="<c:out value="${toDate}"/>"/></label><br/>
  <label>REPORT_TYPE <input type="text" name="REPORT_TYPE" value="DEP"/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">统计</button>
</form>
</body>
</html>
