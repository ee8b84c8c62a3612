<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>设备详情</title></head>
<body>
<h2>设备详情</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>device.id</dt><dd><c:out value="${device.id}"/></dd>
  <dt>device.type</dt><dd><c:out value="${device.type}"/></dd>
  <dt>device.mobile</dt><dd><c:out value="${device.mobile}"/></dd>
  <dt>device.imei</dt><dd><c:out value="${device.imei}"/></dd>
  <dt>device.state</dt><dd><c:out value="${device.state}"/></dd>
</dl>
</body>
</html>
