<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>用户业务</title></head>
<body>
<h2>用户业务</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>commType</dt><dd><c:out value="${commType}"/></dd>
  <dt>person.name</dt><dd><c:out value="${person.name}"/></dd>
  <dt>isRSubmitTF</dt><dd><c:out value="${isRSubmitTF}"/></dd>
  <dt>isRSubmitUSBKEY</dt><dd><c:out value="${isRSubmitUSBKEY}"/></dd>
  <dt>TFStatus</dt><dd><c:out value="${TFStatus}"/></dd>
  <dt>USBKEYStatus</dt><dd><c:out value="${USBKEYStatus}"/></dd>
  <dt>mobileList (JSON)</dt><dd><c:out value="${mobileList}"/></dd>
</dl>
<ul>
  <li><a href="${ctx}/userbusiness/UserBusinessController/toApply.do?cardType=3">申请TF卡</a></li>
  <li><a href="${ctx}/userbusiness/UserBusinessController/toApply.do?cardType=2">申请USBKEY</a></li>
</ul>
<form method="post" action="${ctx}/userbusiness/UserBusinessController/toInfo.do">
  <b>设备详情</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">设备详情</button>
</form>
</body>
</html>
