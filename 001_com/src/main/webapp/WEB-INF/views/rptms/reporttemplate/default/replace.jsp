<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>替换报表模板</title></head>
<body>
<h2>替换报表模板</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>reportTemplate.name</dt><dd><c:out value="${reportTemplate.name}"/></dd>
  <dt>reportTemplate.filePath</dt><dd><c:out value="${reportTemplate.filePath}"/></dd>
</dl>
<form method="post" action="${ctx}/rptms/ReportTemplateManageControler/replaceTemplate.do" enctype="multipart/form-data">
  <b>替换</b><br/>
  <input type="hidden" name="id" value="<c:out value="${reportTemplate.id}"/>"/>
  <label>fileData <input type="file" name="fileData" value=""/></label><br/>
  <label>fileData <input type="file" name="fileData" value=""/></label><br/>
  <button type="submit">替换</button>
</form>
</body>
</html>
