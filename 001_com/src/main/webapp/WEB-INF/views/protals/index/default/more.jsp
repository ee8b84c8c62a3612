<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>更多信息</title></head>
<body>
<h2>更多信息</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>CAS 地址</dt><dd><c:out value="${casURL}"/></dd>
</dl>
<form method="post" action="${ctx}/portals/getPortTalListJson.do">
  <b>信息列表(JSON)</b><br/>
  <label>contentType <input type="text" name="contentType" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rp <input type="text" name="rp" value="10"/></label><br/>
  <button type="submit">信息列表(JSON)</button>
</form>
<form method="post" action="${ctx}/portals/getPortTalDetail.do">
  <b>信息详情(JSON)</b><br/>
  <label>portTalId <input type="text" name="portTalId" value=""/></label><br/>
  <button type="submit">信息详情(JSON)</button>
</form>
</body>
</html>
