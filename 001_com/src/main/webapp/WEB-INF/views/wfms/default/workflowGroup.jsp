<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>流程分组</title></head>
<body>
<h2>流程分组</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>
<p><a href="${ctx}/wfms/workflowGroupControler/showAddGroupPage.do?sendUrl=wfms/default/addGroup">新增流程组</a></p>

<form action="${ctx}/wfms/workflowGroupControler/getWorkflowGroupList.do" method="post">
<label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="20"/></label> <label>id <input name="id" value=""/></label> <label>name <input name="name" value=""/></label>
<button type="submit">查询</button></form>
<form action="${ctx}/wfms/workflowGroupControler/addWfg.do" method="post">
<label>id <input name="id" value=""/></label> <label>name <input name="name" value=""/></label>
<button type="submit">新增流程组</button></form>
<form action="${ctx}/wfms/workflowGroupControler/deleteWfg.do" method="post">
<label>workflowGroupId <input name="workflowGroupId" value=""/></label>
<button type="submit">删除流程组</button></form>
<form action="${ctx}/wfms/workflowGroupControler/addGroupUser.do" method="post">
<label>groupId <input name="groupId" value=""/></label> <label>selectId <input name="selectId" value=""/></label> <label>depId <input name="depId" value=""/></label>
<button type="submit">设置组成员（人员 ID、部门 ID 逗号分隔）</button></form>
<form action="${ctx}/wfms/workflowGroupControler/getGroupUserList.do" method="post">
<label>workflowGroupId <input name="workflowGroupId" value=""/></label>
<button type="submit">组成员</button></form>
</body>
</html>
