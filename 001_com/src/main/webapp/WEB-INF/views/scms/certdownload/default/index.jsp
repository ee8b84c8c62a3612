<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>离线证书下载</title></head>
<body>
<h2>离线证书下载</h2>
<c:if test="${not empty errMsg}"><p>${errMsg}</p></c:if>

<form action="${ctx}/scms/certdownloadcontrol/query.do" method="post">
<label>code <input name="code" value=""/></label>
<button type="submit">查询</button></form>
</body>
</html>
