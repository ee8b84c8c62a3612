<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>调整单位</title></head>
<body>
<h2>批量调整人员单位</h2>
<p><a href="${ctx}/common/CommonTreeController/getDepJson.do">选择单位（机构树）</a></p>
<form method="post" action="${ctx}/bims/UserManageControler/editUsersDep.do">
  <label>人员 ids <input name="ids"/></label> <label>单位 id <input name="depId"/></label> <button type="submit">保存</button>
</form>
</body>
</html>
