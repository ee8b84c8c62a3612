<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表条件管理</title></head>
<body>
<h2>报表条件管理</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/rptms/conditionmanager/queryConditionList.do">
  <b>查询条件</b><br/>
  <label>conditionName <input type="text" name="conditionName" value=""/></label><br/>
  <label>conditionType <input type="text" name="conditionType" value=""/></label><br/>
  <label>queryKey <input type="text" name="queryKey" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询条件</button>
</form>
<ul>
  <li><a href="${ctx}/rptms/conditionmanager/toAddConditon.do?sendUrl=rptms/conditionmanager/default/add">添加条件</a></li>
</ul>
<form method="post" action="${ctx}/rptms/conditionmanager/toEditConditon.do">
  <b>修改条件</b><br/>
  <label>conditionId <input type="text" name="conditionId" value=""/></label><br/>
  <input type="hidden" name="sendUrl" value="rptms/conditionmanager/default/edit"/>
  <button type="submit">修改条件</button>
</form>
<form method="post" action="${ctx}/rptms/conditionmanager/delCondition.do">
  <b>删除条件</b><br/>
  <label>conditionId <input type="text" name="conditionId" value=""/></label><br/>
  <button type="submit">删除条件</button>
</form>
<form method="post" action="${ctx}/rptms/conditionmanager/autoSelectConditon.do">
  <b>条件自动完成</b><br/>
  <label>q <input type="text" name="q" value=""/></label><br/>
  <button type="submit">条件自动完成</button>
</form>
</body>
</html>
