<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改历史</title></head>
<body>
<h2>人员修改历史</h2>
<p><a href="${ctx}/bims/UserManageControler/getEditHistory.do?id=<c:out value='${id}'/>">修改历史列表</a></p>
</body>
</html>
