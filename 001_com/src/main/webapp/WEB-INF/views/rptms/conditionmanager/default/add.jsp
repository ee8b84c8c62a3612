<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>添加报表条件</title></head>
<body>
<h2>添加报表条件</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/rptms/conditionmanager/addCondition.do">
  <b>保存</b><br/>
  <label>conditionShowId <input type="text" name="conditionShowId" value=""/></label><br/>
  <label>conditionName <input type="text" name="conditionName" value=""/></label><br/>
  <label>conditionType <input type="text" name="conditionType" value=""/></label><br/>
  <label>dataOriginCode <input type="text" name="dataOriginCode" value="1"/></label><br/>
  <label>datasourceId <input type="text" name="datasourceId" value="1"/></label><br/>
  <label>conditionData <textarea name="conditionData"></textarea></label><br/>
  <label>defaultValue <input type="text" name="defaultValue" value=""/></label><br/>
  <label>note <input type="text" name="note" value=""/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
