<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>数据库实例监控</title></head>
<body>
<h2>数据库实例监控</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="get" action="${ctx}/syms/dbmonitorcontroller/dbmonitor.do">
  <b>取监控值(type: session, IO, SGA, eventwait, online)</b><br/>
  <label>type <input type="text" name="type" value="session"/></label><br/>
  <button type="submit">取监控值(type: session, IO, SGA, eventwait, online)</button>
</form>
</body>
</html>
