<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改报表</title></head>
<body>
<h2>修改报表</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>tabIdx</dt><dd><c:out value="${tabIdx}"/></dd>
  <dt>data.reportName</dt><dd><c:out value="${data.reportName}"/></dd>
  <dt>data.reportTypeName</dt><dd><c:out value="${data.reportTypeName}"/></dd>
  <dt>data.datasourceName</dt><dd><c:out value="${data.datasourceName}"/></dd>
</dl>
<form method="post" action="${ctx}/rptms/reportmanager/editReportInfo.do">
  <b>保存基本信息</b><br/>
  <input type="hidden" name="reportId" value="<c:out value="${data.reportId}"/>"/>
  <label>reportName <input type="text" name="reportName" value="<c:out value="${data.reportName}"/>"/></label><br/>
  <label>reportType <input type="text" name="reportType" value="<c:out value="${data.reportType}"/>"/></label><br/>
  <label>reportSql <textarea name="reportSql"><c:out value="${data.reportSql}"/></textarea></label><br/>
  <label>datasourceId <input type="text" name="datasourceId" value="<c:out value="${data.datasourceId}"/>"/></label><br/>
  <label>reportFileId <input type="text" name="reportFileId" value="<c:out value="${data.reportFileId}"/>"/></label><br/>
  <label>flagPagination <input type="text" name="flagPagination" value="<c:out value="${data.flagPagination}"/>"/></label><br/>
  <label>expFiles <input type="text" name="expFiles" value="<c:out value="${data.expFiles}"/>"/></label><br/>
  <label>note <input type="text" name="note" value="<c:out value="${data.note}"/>"/></label><br/>
  <button type="submit">保存基本信息</button>
</form>
<form method="post" action="${ctx}/rptms/reportmanager/queryReportParameterList.do">
  <b>报表参数</b><br/>
  <label>reportId <input type="text" name="reportId" value="<c:out value="${data.reportId}"/>"/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">报表参数</button>
</form>
<form method="post" action="${ctx}/rptms/reportmanager/addReportParameter.do">
  <b>添加参数</b><br/>
  <input type="hidden" name="reportId" value="<c:out value="${data.reportId}"/>"/>
  <label>conditionId <input type="text" name="conditionId" value=""/></label><br/>
  <label>flagRequired <input type="text" name="flagRequired" value="0"/></label><br/>
  <label>flagCondition <input type="text" name="flagCondition" value="0"/></label><br/>
  <label>flagConditionName <input type="text" name="flagConditionName" value="1"/></label><br/>
  <label>seq <input type="text" name="seq" value="1"/></label><br/>
  <button type="submit">添加参数</button>
</form>
<form method="post" action="${ctx}/rptms/reportmanager/toEditReportParameter.do">
  <b>查看参数</b><br/>
  <label>reportConditionId <input type="text" name="reportConditionId" value=""/></label><br/>
  <button type="submit">查看参数</button>
</form>
<form method="post" action="${ctx}/rptms/reportmanager/editReportParameter.do">
  <b>修改参数</b><br/>
  <label>reportConditionId <input type="text" name="reportConditionId" value=""/></label><br/>
  <input type="hidden" name="reportId" value="<c:out value="${data.reportId}"/>"/>
  <label>conditionId <input type="text" name="conditionId" value=""/></label><br/>
  <label>flagRequired <input type="text" name="flagRequired" value=""/></label><br/>
  <label>flagCondition <input type="text" name="flagCondition" value=""/></label><br/>
  <label>flagConditionName <input type="text" name="flagConditionName" value=""/></label><br/>
  <label>seq <input type="text" name="seq" value=""/></label><br/>
  <button type="submit">修改参数</button>
</form>
<form method="post" action="${ctx}/rptms/reportmanager/delReportParameter.do">
  <b>删除参数</b><br/>
  <label>reportConditionId <input type="text" name="reportConditionId" value=""/></label><br/>
  <button type="submit">删除参数</button>
</form>
<form method="post" action="${ctx}/rptms/reportmanager/editReportOther.do">
  <b>其他配置</b><br/>
  <input type="hidden" name="reportId" value="<c:out value="${data.reportId}"/>"/>
  <label>columnCode <input type="text" name="columnCode" value="<c:out value="${data.columnCode}"/>"/></label><br/>
  <label>columnName <input type="text" name="columnName" value="<c:out value="${data.columnName}"/>"/></label><br/>
  <label>reportAppendJs <textarea name="reportAppendJs"></textarea></label><br/>
  <label>reportInitJs <textarea name="reportInitJs"></textarea></label><br/>
  <button type="submit">其他配置</button>
</form>
<form method="post" action="${ctx}/rptms/reportmanager/editReportChart.do">
  <b>图表配置</b><br/>
  <input type="hidden" name="reportId" value="<c:out value="${data.reportId}"/>"/>
  <label>title <input type="text" name="title" value=""/></label><br/>
  <label>chartType <input type="text" name="chartType" value=""/></label><br/>
  <label>categoryColumnName <input type="text" name="categoryColumnName" value=""/></label><br/>
  <label>valueColumnName <input type="text" name="valueColumnName" value=""/></label><br/>
  <label>categoryName <input type="text" name="categoryName" value=""/></label><br/>
  <label>valueName <input type="text" name="valueName" value=""/></label><br/>
  <label>showChartButton <input type="text" name="showChartButton" value=""/></label><br/>
  <button type="submit">图表配置</button>
</form>
</body>
</html>
