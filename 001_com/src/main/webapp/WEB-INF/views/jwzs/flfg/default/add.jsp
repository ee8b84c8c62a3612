<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>添加法律法规</title></head>
<body>
<h2>添加法律法规</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>pid</dt><dd><c:out value="${pid}"/></dd>
</dl>
<form method="post" action="${ctx}/jwzs/FlfgControler/save.do">
  <b>保存</b><br/>
  <input type="hidden" name="pid" value="<c:out value="${pid}"/>"/>
  <label>content <textarea name="content"></textarea></label><br/>
  <label>xh <input type="text" name="xh" value="0"/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
