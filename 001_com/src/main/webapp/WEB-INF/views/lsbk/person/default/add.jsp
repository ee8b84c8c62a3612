<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>添加人员布控</title></head>
<body>
<h2>添加人员布控</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>fromDate</dt><dd><c:out value="${fromDate}"/></dd>
  <dt>toDate</dt><dd><c:out value="${toDate}"/></dd>
</dl>
<form method="post" action="${ctx}/lsbk/PersonControlControler/save.do">
  <b>保存</b><br/>
  <label>sfzh <input type="text" name="sfzh" value=""/></label><br/>
  <label>kssj <input type="text" name="kssj" value="<c:out value="${fromDate}"/>"/></label><br/>
  <label>jssj <input type="text" name="jssj" value="<c:out value="${toDate}"/>"/></label><br/>
  <label>czfs <input type="text" name="czfs" value=""/></label><br/>
  <label>bksy <input type="text" name="bksy" value=""/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
