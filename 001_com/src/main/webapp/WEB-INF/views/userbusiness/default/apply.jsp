<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>申请设备</title></head>
<body>
<h2>申请设备</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>cardType</dt><dd><c:out value="${cardType}"/></dd>
</dl>
<form method="post" action="${ctx}/userbusiness/UserBusinessController/saveApply.do">
  <b>提交申请</b><br/>
  <label>type <input type="text" name="type" value="<c:out value="${cardType}"/>"/></label><br/>
  <label>mobile <select name="mobile.id"><c:forEach items="${sessionScope.operator.person.mobiledList}" var="m">
    <option value="<c:out value="${m.id}"/>"><c:out value="${m.mobile}"/></option></c:forEach></select></label><br/>
  <label>imei <input type="text" name="imei" value=""/></label><br/>
  <label>commType <input type="text" name="commType" value=""/></label><br/>
  <label>note <input type="text" name="note" value=""/></label><br/>
  <button type="submit">提交申请</button>
</form>
</body>
</html>
