<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>新增流程组</title></head>
<body>
<h2>新增流程组</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>
<form action="${ctx}/wfms/workflowGroupControler/addWfg.do" method="post">
<label>id <input name="id" value=""/></label> <label>name <input name="name" value=""/></label>
<button type="submit">新增流程组</button></form>
<p><a href="${ctx}/wfms/workflowGroupControler/workflowGroupManager.do?menuId=WFMS02&amp;parentId=WFMS">返回流程分组</a></p>
</body>
</html>
