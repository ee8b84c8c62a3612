<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>资源文件</title></head>
<body>
<h2>资源文件</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="get" action="${ctx}/syms/ResourceController/query.do">
  <b>查询(按键或值)</b><br/>
  <label>query <input type="text" name="query" value=""/></label><br/>
  <button type="submit">查询(按键或值)</button>
</form>
<form method="post" action="${ctx}/syms/ResourceController/update.do">
  <b>修改</b><br/>
  <label>codes[0].name <input type="text" name="codes[0].name" value=""/></label><br/>
  <label>codes[0].value <input type="text" name="codes[0].value" value=""/></label><br/>
  <label>codes[1].name <input type="text" name="codes[1].name" value=""/></label><br/>
  <label>codes[1].value <input type="text" name="codes[1].value" value=""/></label><br/>
  <button type="submit">修改</button>
</form>
</body>
</html>
