<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>部署流程</title></head>
<body>
<h2>部署流程</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>
<form action="${ctx}/wfms/workflowDeployControler/uploadWordflowFile.do" method="post" enctype="multipart/form-data">
<label>wftId <input name="wftId" value=""/></label> <label>wofkflowFile <input type="file" name="wofkflowFile"/></label>
<button type="submit">上传并部署（.bpmn20.xml/.bar/.zip）</button></form>
<p><a href="${ctx}/wfms/workflowDeployControler/workflowDeployManager.do?menuId=WFMS01&amp;parentId=WFMS">返回流程部署</a></p>
</body>
</html>
