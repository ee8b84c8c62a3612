<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>查看车辆布控</title></head>
<body>
<h2>查看车辆布控</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>id</dt><dd><c:out value="${id}"/></dd>
</dl>
<form method="post" action="${ctx}/lsbk/CarControlControler/getById.do">
  <b>读取</b><br/>
  <label>id <input type="text" name="id" value="<c:out value="${id}"/>"/></label><br/>
  <button type="submit">读取</button>
</form>
</body>
</html>
