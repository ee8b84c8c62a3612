<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>警务通申请详情</title></head>
<body>
<h2>警务通申请详情</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>person.name</dt><dd><c:out value="${person.name}"/></dd>
  <dt>person.code</dt><dd><c:out value="${person.code}"/></dd>
  <dt>sex</dt><dd><c:out value="${sex}"/></dd>
  <dt>person.identifier</dt><dd><c:out value="${person.identifier}"/></dd>
  <dt>person.mobile</dt><dd><c:out value="${person.mobile}"/></dd>
  <dt>person.department.name</dt><dd><c:out value="${person.department.name}"/></dd>
  <dt>police</dt><dd><c:out value="${police}"/></dd>
  <dt>position</dt><dd><c:out value="${position}"/></dd>
  <dt>devicename</dt><dd><c:out value="${devicename}"/></dd>
  <dt>terminalname</dt><dd><c:out value="${terminalname}"/></dd>
  <dt>terminaltype</dt><dd><c:out value="${terminaltype}"/></dd>
  <dt>terminalband</dt><dd><c:out value="${terminalband}"/></dd>
  <dt>terminalos</dt><dd><c:out value="${terminalos}"/></dd>
  <dt>commType</dt><dd><c:out value="${commType}"/></dd>
  <dt>cardtype</dt><dd><c:out value="${cardtype}"/></dd>
  <dt>usetype</dt><dd><c:out value="${usetype}"/></dd>
  <dt>device.state</dt><dd><c:out value="${device.state}"/></dd>
</dl>
</body>
</html>
