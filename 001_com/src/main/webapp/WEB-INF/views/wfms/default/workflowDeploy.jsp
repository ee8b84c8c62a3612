<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程部署</title></head>
<body>
<h2>流程部署</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>
<p><a href="${ctx}/wfms/workflowDeployControler/showAddWorkflowPage.do?sendUrl=wfms/default/addWorkflow">部署流程</a></p>

<form action="${ctx}/wfms/workflowDeployControler/getWorkflowDeployList.do" method="post">
<label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="20"/></label> <label>id <input name="id" value=""/></label> <label>key <input name="key" value=""/></label> <label>name <input name="name" value=""/></label> <label>suspended <input name="suspended" value=""/></label> <label>latestVersion <input name="latestVersion" value=""/></label>
<button type="submit">查询</button></form>
<form action="${ctx}/wfms/workflowDeployControler/uploadWordflowFile.do" method="post" enctype="multipart/form-data">
<label>wftId <input name="wftId" value=""/></label> <label>wofkflowFile <input type="file" name="wofkflowFile"/></label>
<button type="submit">上传并部署（.bpmn20.xml/.bar/.zip）</button></form>
<form action="${ctx}/wfms/workflowDeployControler/wordflowResource.do" method="post">
<label>processDefinitionId <input name="processDefinitionId" value=""/></label> <label>resourceType <input name="resourceType" value="xml"/></label>
<button type="submit">查看流程文件</button></form>
<form action="${ctx}/wfms/workflowDeployControler/workflowActiveAndSuspend.do" method="post">
<label>processDefinitionId <input name="processDefinitionId" value=""/></label> <label>action <input name="action" value="suspend"/></label>
<button type="submit">挂起/激活（suspend/active）</button></form>
<form action="${ctx}/wfms/workflowDeployControler/deleteWorkflowDeploy.do" method="post">
<label>deploymentId <input name="deploymentId" value=""/></label>
<button type="submit">删除部署</button></form>
</body>
</html>
