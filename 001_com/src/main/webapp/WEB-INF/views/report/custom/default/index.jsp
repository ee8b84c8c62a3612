<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>自定义固定报表</title></head>
<body>
<h2>自定义固定报表</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>fromDate</dt><dd><c:out value="${fromDate}"/></dd>
  <dt>toDate</dt><dd><c:out value="${toDate}"/></dd>
</dl>
<form method="post" action="${ctx}/report/CustomReportAction/queryReportTittle.do">
  <b>表头</b><br/>
  <label>searchItemGroups <input type="text" name="searchItemGroups" value=""/></label><br/>
  <label>searchType <input type="text" name="searchType" value="0"/></label><br/>
  <label>appendStr <input type="text" name="appendStr" value="800"/></label><br/>
  <button type="submit">表头</button>
</form>
<form method="post" action="${ctx}/report/CustomReportAction/queryReportData.do">
  <b>查询</b><br/>
  <label>searchItemGroups <input type="text" name="searchItemGroups" value=""/></label><br/>
  <label>searchType <input type="text" name="searchType" value="0"/></label><br/>
  <label>searchValue <input type="text" name="searchValue" value=""/></label><br/>
  <label>depId <input type="text" name="depId" value=""/></label><br/>
  <label>police <input type="text" name="police" value=""/></label><br/>
  <label>position <input type="text" name="position" value=""/></label><br/>
  <label>operateDateFrom <input type="text" name="operateDateFrom" value="<c:out value="${fromDate}"/>"/></label><br/>
  <label>operateDateTo <input type="text" name="operateDateTo" value="<c:out value="${toDate}"/>"/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询</button>
</form>
<form method="post" action="${ctx}/report/CustomReportAction/exportReport.do">
  <b>导出</b><br/>
  <label>searchItemGroups <input type="text" name="searchItemGroups" value=""/></label><br/>
  <label>searchType <input type="text" name="searchType" value="0"/></label><br/>
  <label>searchValue <input type="text" name="searchValue" value=""/></label><br/>
  <label>depId <input type="text" name="depId" value=""/></label><br/>
  <label>operateDateFrom <input type="text" name="operateDateFrom" value="<c:out value="${fromDate}"/>"/></label><br/>
  <label>operateDateTo <input type="text" name="operateDateTo" value="<c:out value="${toDate}"/>"/></label><br/>
  <label>appendStr <input type="text" name="appendStr" value="1,1000"/></label><br/>
  <button type="submit">导出</button>
</form>
<ul>
  <li><a href="${ctx}/report/CustomReportAction/toDetail.do">单位成员明细</a></li>
</ul>
</body>
</html>
