<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>定时报表</title></head>
<body>
<h2>定时报表</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/rptms/TimerReportControler/queryTimerReports.do">
  <b>查询定时报表</b><br/>
  <label>reportId <input type="text" name="reportId" value=""/></label><br/>
  <label>timerType <input type="text" name="timerType" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询定时报表</button>
</form>
<form method="post" action="${ctx}/rptms/TimerReportControler/toAdd.do">
  <b>添加定时报表</b><br/>
  <label>reportId <input type="text" name="reportId" value=""/></label><br/>
  <input type="hidden" name="sendUrl" value="rptms/timerreport/default/add"/>
  <button type="submit">添加定时报表</button>
</form>
<form method="post" action="${ctx}/rptms/TimerReportControler/toEdit.do">
  <b>修改定时报表</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <input type="hidden" name="sendUrl" value="rptms/timerreport/default/edit"/>
  <button type="submit">修改定时报表</button>
</form>
<form method="post" action="${ctx}/rptms/TimerReportControler/startOrStop.do">
  <b>启动/暂停</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <label>state <input type="text" name="state" value=""/></label><br/>
  <button type="submit">启动/暂停</button>
</form>
<form method="post" action="${ctx}/rptms/TimerReportControler/delete.do">
  <b>删除</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">删除</button>
</form>
</body>
</html>
