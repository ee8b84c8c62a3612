<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>错误</title></head>
<body>
<h1>操作失败</h1>
<p><c:out value="${errMsg}"/></p>
<p><a href="${pageContext.request.contextPath}/portals/index.do">返回首页</a></p>
</body>
</html>
