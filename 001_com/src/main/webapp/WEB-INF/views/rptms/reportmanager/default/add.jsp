<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>添加报表</title></head>
<body>
<h2>添加报表</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/rptms/reportmanager/addReport.do">
  <b>保存</b><br/>
  <label>reportName <input type="text" name="reportName" value=""/></label><br/>
  <label>reportType <input type="text" name="reportType" value="01"/></label><br/>
  <label>reportSql <textarea name="reportSql"></textarea></label><br/>
  <label>datasourceId <input type="text" name="datasourceId" value="1"/></label><br/>
  <label>reportFileId <input type="text" name="reportFileId" value=""/></label><br/>
  <label>flagPagination <input type="text" name="flagPagination" value="1"/></label><br/>
  <label>expFiles <input type="text" name="expFiles" value=""/></label><br/>
  <label>note <input type="text" name="note" value=""/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
