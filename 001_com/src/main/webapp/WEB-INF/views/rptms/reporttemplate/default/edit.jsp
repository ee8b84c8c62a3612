<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改报表模板</title></head>
<body>
<h2>修改报表模板</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>reportTemplate.filePath</dt><dd><c:out value="${reportTemplate.filePath}"/></dd>
</dl>
<form method="post" action="${ctx}/rptms/ReportTemplateManageControler/updateTemplate.do">
  <b>保存</b><br/>
  <input type="hidden" name="id" value="<c:out value="${reportTemplate.id}"/>"/>
  <label>name <input type="text" name="name" value="<c:out value="${reportTemplate.name}"/>"/></label><br/>
  <label>note <input type="text" name="note" value="<c:out value="${reportTemplate.note}"/>"/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
