<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>擦除手机信息</title></head>
<body>
<h2>擦除手机信息</h2>
<p><a href="${ctx}/bims/UserManageControler/queryUseImeiList.do?personId=<c:out value='${personId}'/>">人员绑定的 IMEI</a></p>
<form method="post" action="${ctx}/bims/UserManageControler/deletePhoneInfo.do">
  <input type="hidden" name="personId" value="<c:out value='${personId}'/>"/>
  <label>IMEI <input name="imei"/></label> <button type="submit">发送擦除指令</button>
</form>
</body>
</html>
