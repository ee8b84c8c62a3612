<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>应用统计</title></head>
<body>
<h2>应用统计</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<form method="post" action="${ctx}/app/AppStatisticsController/getList.do">
  <b>统计</b><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <label>appFlag <input type="text" name="appFlag" value=""/></label><br/>
  <label>startDate <input type="text" name="startDate" value=""/></label><br/>
  <label>endDate <input type="text" name="endDate" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">统计</button>
</form>
<ul>
  <li><a href="${ctx}/app/AppStatisticsController/getAppListDropDown.do">应用列表</a></li>
  <li><a href="${ctx}/app/AppStatisticsController/getAppType.do">应用类别</a></li>
</ul>
</body>
</html>
