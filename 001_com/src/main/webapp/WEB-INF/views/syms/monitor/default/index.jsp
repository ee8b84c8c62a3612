<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>数据库监控</title></head>
<body>
<h2>数据库监控</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<p>
  <a href="${ctx}/syms/dbmonitorcontroller/todbmonitor.do">数据库实例</a>
  <a href="${ctx}/syms/dbmonitorcontroller/tablespacemonitor.do">表空间</a>
</p>
</body>
</html>
