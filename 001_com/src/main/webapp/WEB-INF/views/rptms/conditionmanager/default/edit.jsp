<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改报表条件</title></head>
<body>
<h2>修改报表条件</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/rptms/conditionmanager/editCondition.do">
  <b>保存</b><br/>
  <input type="hidden" name="conditionId" value="<c:out value="${data.conditionId}"/>"/>
  <label>conditionShowId <input type="text" name="conditionShowId" value="<c:out value="${data.conditionShowId}"/>"/></label><br/>
  <label>conditionName <input type="text" name="conditionName" value="<c:out value="${data.conditionName}"/>"/></label><br/>
  <label>conditionType <input type="text" name="conditionType" value="<c:out value="${data.conditionType}"/>"/></label><br/>
  <label>dataOriginCode <input type="text" name="dataOriginCode" value="<c:out value="${data.dataOriginCode}"/>"/></label><br/>
  <label>datasourceId <input type="text" name="datasourceId" value="<c:out value="${data.datasourceId}"/>"/></label><br/>
  <label>conditionData <textarea name="conditionData"><c:out value="${data.conditionData}"/></textarea></label><br/>
  <label>defaultValue <input type="text" name="defaultValue" value="<c:out value="${data.defaultValue}"/>"/></label><br/>
  <label>note <input type="text" name="note" value="<c:out value="${data.note}"/>"/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
