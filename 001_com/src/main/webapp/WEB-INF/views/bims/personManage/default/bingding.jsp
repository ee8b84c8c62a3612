<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>绑定方式</title></head>
<body>
<h2>设置卡的绑定方式</h2>
<form method="post" action="${ctx}/bims/UserManageControler/saveBingDing.do">
  <label>卡 ids（逗号分隔） <input name="ids"/></label><br/>
  <label>绑定方式（0 不绑定，1 IMEI，2 IMSI，可多选逗号分隔） <input name="BingDingType" value="0"/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
