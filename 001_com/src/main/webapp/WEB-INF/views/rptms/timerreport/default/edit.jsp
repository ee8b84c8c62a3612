<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改定时报表</title></head>
<body>
<h2>修改定时报表</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>reportTimer.report.reportName</dt><dd><c:out value="${reportTimer.report.reportName}"/></dd>
  <dt>reportTimer.strStartTime</dt><dd><c:out value="${reportTimer.strStartTime}"/></dd>
</dl>
<table border="1">
  <tr><th>条件</th><th>ID</th><th>类型</th><th>默认值</th></tr>
  <c:forEach items="${conditionList}" var="r">
    <tr><td>${r.name}</td><td><c:out value="${r.idAndNameAttributeValue}"/></td><td><c:out value="${r.type}"/></td><td><c:out value="${r.defaultValue}"/> <c:out value="${r.depNameValue}"/></td></tr>
  </c:forEach>
</table>
<p>conditionValues: 条件ID=值,以 # 分隔</p>
<form method="post" action="${ctx}/rptms/TimerReportControler/update.do">
  <b>保存</b><br/>
  <input type="hidden" name="id" value="<c:out value="${reportTimer.id}"/>"/>
  <label>timerType <input type="text" name="timerType" value="<c:out value="${reportTimer.timerType}"/>"/></label><br/>
  <label>executeCycle <input type="text" name="executeCycle" value="<c:out value="${reportTimer.executeCycle}"/>"/></label><br/>
  <label>cron <input type="text" name="cron" value="<c:out value="${reportTimer.cron}"/>"/></label><br/>
  <label>strStartTime <input type="text" name="strStartTime" value="<c:out value="${reportTimer.strStartTime}"/>"/></label><br/>
  <label>reportForm <input type="text" name="reportForm" value="<c:out value="${reportTimer.reportForm}"/>"/></label><br/>
  <label>handleType <input type="text" name="handleType" value="<c:out value="${reportTimer.handleType}"/>"/></label><br/>
  <label>ftpInfo.url <input type="text" name="ftpInfo.url" value="<c:out value="${reportTimer.ftpInfo.url}"/>"/></label><br/>
  <label>ftpInfo.port <input type="text" name="ftpInfo.port" value="<c:out value="${reportTimer.ftpInfo.port}"/>"/></label><br/>
  <label>ftpInfo.username <input type="text" name="ftpInfo.username" value="<c:out value="${reportTimer.ftpInfo.username}"/>"/></label><br/>
  <label>ftpInfo.password <input type="text" name="ftpInfo.password" value="<c:out value="${reportTimer.ftpInfo.password}"/>"/></label><br/>
  <label>ftpInfo.path <input type="text" name="ftpInfo.path" value="<c:out value="${reportTimer.ftpInfo.path}"/>"/></label><br/>
  <label>note <input type="text" name="note" value="<c:out value="${reportTimer.note}"/>"/></label><br/>
  <label>conditionValues <input type="text" name="conditionValues" value=""/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
