<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>上传报表模板</title></head>
<body>
<h2>上传报表模板</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/rptms/ReportTemplateManageControler/addTemplate.do" enctype="multipart/form-data">
  <b>上传</b><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>note <textarea name="note"></textarea></label><br/>
  <label>fileData <input type="file" name="fileData" value=""/></label><br/>
  <label>fileData <input type="file" name="fileData" value=""/></label><br/>
  <button type="submit">上传</button>
</form>
</body>
</html>
