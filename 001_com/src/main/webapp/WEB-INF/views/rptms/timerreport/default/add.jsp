<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>添加定时报表</title></head>
<body>
<h2>添加定时报表</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>reportId</dt><dd><c:out value="${reportId}"/></dd>
  <dt>reportName</dt><dd><c:out value="${reportName}"/></dd>
</dl>
<table border="1">
  <tr><th>条件</th><th>ID</th><th>类型</th><th>默认值</th></tr>
  <c:forEach items="${conditionList}" var="r">
    <tr><td>${r.name}</td><td><c:out value="${r.idAndNameAttributeValue}"/></td><td><c:out value="${r.type}"/></td><td><c:out value="${r.defaultValue}"/> <c:out value="${r.depNameValue}"/></td></tr>
  </c:forEach>
</table>
<p>conditionValues: 条件ID=值,以 # 分隔</p>
<form method="post" action="${ctx}/rptms/TimerReportControler/add.do">
  <b>保存</b><br/>
  <input type="hidden" name="report.reportId" value="<c:out value="${reportId}"/>"/>
  <label>timerType <input type="text" name="timerType" value="1"/></label><br/>
  <label>executeCycle <input type="text" name="executeCycle" value="2"/></label><br/>
  <label>cron <input type="text" name="cron" value=""/></label><br/>
  <label>strStartTime <input type="text" name="strStartTime" value=""/></label><br/>
  <label>reportForm <input type="text" name="reportForm" value="pdf"/></label><br/>
  <label>handleType <input type="text" name="handleType" value="2"/></label><br/>
  <label>ftpInfo.url <input type="text" name="ftpInfo.url" value="localhost"/></label><br/>
  <label>ftpInfo.port <input type="text" name="ftpInfo.port" value="2121"/></label><br/>
  <label>ftpInfo.username <input type="text" name="ftpInfo.username" value="pams"/></label><br/>
  <label>ftpInfo.password <input type="text" name="ftpInfo.password" value="pams"/></label><br/>
  <label>ftpInfo.path <input type="text" name="ftpInfo.path" value="reports"/></label><br/>
  <label>note <input type="text" name="note" value=""/></label><br/>
  <label>conditionValues <input type="text" name="conditionValues" value=""/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
