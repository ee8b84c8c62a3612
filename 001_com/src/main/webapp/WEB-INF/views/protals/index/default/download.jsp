<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>下载中心</title></head>
<body>
<h2>下载中心</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>CAS 地址</dt><dd><c:out value="${casURL}"/></dd>
</dl>
<form method="post" action="${ctx}/portals/getPortTalListJson.do">
  <b>文档、接口、工具(05/06/07)</b><br/>
  <label>contentType <input type="text" name="contentType" value="05"/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rp <input type="text" name="rp" value="10"/></label><br/>
  <button type="submit">文档、接口、工具(05/06/07)</button>
</form>
</body>
</html>
