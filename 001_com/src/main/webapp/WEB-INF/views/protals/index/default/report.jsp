<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>应用统计</title></head>
<body>
<h2>应用统计</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>CAS 地址</dt><dd><c:out value="${casURL}"/></dd>
</dl>
<form method="post" action="${ctx}/portals/getReportData.do">
  <b>单位的应用使用统计(JSON)</b><br/>
  <label>deptId <input type="text" name="deptId" value=""/></label><br/>
  <button type="submit">单位的应用使用统计(JSON)</button>
</form>
<form method="post" action="${ctx}/portals/exportExcel.do">
  <b>导出 Excel</b><br/>
  <label>deptId <input type="text" name="deptId" value=""/></label><br/>
  <button type="submit">导出 Excel</button>
</form>
</body>
</html>
