<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>模板关联的报表</title></head>
<body>
<h2>模板关联的报表</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/rptms/ReportTemplateManageControler/getReports.do">
  <b>查询</b><br/>
  <label>id <input type="text" name="id" value="<c:out value="${param.id}"/>"/></label><br/>
  <button type="submit">查询</button>
</form>
</body>
</html>
