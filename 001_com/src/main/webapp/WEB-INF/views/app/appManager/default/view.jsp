<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>应用版本历史</title></head>
<body>
<h2>应用版本历史</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>appId</dt><dd><c:out value="${appId}"/></dd>
</dl>
<form method="post" action="${ctx}/app/AppManagerControler/queryHistoryList.do">
  <b>历史版本</b><br/>
  <label>appId <input type="text" name="appId" value="<c:out value="${appId}"/>"/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">历史版本</button>
</form>
</body>
</html>
