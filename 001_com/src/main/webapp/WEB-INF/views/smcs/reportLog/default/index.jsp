<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>集中管控上报日志</title></head>
<body>
<h1>集中管控上报日志</h1>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>
<p>根单位：${rootDep}</p>
<h2>查询（JSON：total, rows）</h2>
<form action="${ctx}/smcs/ReportLogManagerController/query.do" method="get">
  内容 <input name="content">
  数据类型 <select name="dataType"><option value="">全部</option><option value="1">人员</option><option value="2">单位</option>
    <option value="3">应用</option><option value="4">安全卡</option><option value="5">应用状态</option></select>
  上报类型 <select name="type"><option value="">全部</option><option value="1">新增或修改</option><option value="3">删除</option></select>
  结果 <select name="flag"><option value="">全部</option><option value="0">成功</option><option value="1">失败</option></select>
  日期 <input name="startDate" size="10">—<input name="endDate" size="10">
  <input type="hidden" name="page" value="1"> 每页 <input name="rows" value="20" size="3">
  <button type="submit">查询</button>
</form>
<h2>重新上报</h2>
<form action="${ctx}/smcs/ReportLogManagerController/reReportById.do" method="post">
  日志ID <input name="id"> <button type="submit">重新上报</button>
</form>
<form action="${ctx}/smcs/ReportLogManagerController/reReportAll.do" method="post">
  <button type="submit">重新上报全部失败的日志</button>
</form>
<form action="${ctx}/smcs/ReportLogManagerController/reportInitSmcs.do" method="post">
  <button type="submit">向集中管控上报所有单位和人员</button>
</form>
</body>
</html>
