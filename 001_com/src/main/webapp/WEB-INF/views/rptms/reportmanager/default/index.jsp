<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表管理</title></head>
<body>
<h2>报表管理</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/rptms/reportmanager/queryReportList.do">
  <b>查询报表</b><br/>
  <label>reportName <input type="text" name="reportName" value=""/></label><br/>
  <label>reportType <input type="text" name="reportType" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询报表</button>
</form>
<ul>
  <li><a href="${ctx}/rptms/reportmanager/toAddReport.do?sendUrl=rptms/reportmanager/default/add">添加报表</a></li>
</ul>
<form method="post" action="${ctx}/rptms/reportmanager/toEditReport.do">
  <b>修改报表</b><br/>
  <label>reportId <input type="text" name="reportId" value=""/></label><br/>
  <label>tabIdx <input type="text" name="tabIdx" value="0"/></label><br/>
  <input type="hidden" name="sendUrl" value="rptms/reportmanager/default/edit"/>
  <button type="submit">修改报表</button>
</form>
<form method="post" action="${ctx}/rptms/reportmanager/enableOrDisableReport.do">
  <b>启用/停用</b><br/>
  <label>reportId <input type="text" name="reportId" value=""/></label><br/>
  <label>flag <input type="text" name="flag" value=""/></label><br/>
  <button type="submit">启用/停用</button>
</form>
</body>
</html>
