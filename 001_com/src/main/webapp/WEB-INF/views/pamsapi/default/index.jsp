<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>PAMS接口查询</title></head>
<body>
<h2>PAMS接口查询</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>personId</dt><dd><c:out value="${personId}"/></dd>
</dl>
<form method="post" action="${ctx}/pamsapi/PamsApiController/api.do">
  <b>查询(应答)</b><br/>
  <label>_param <input type="text" name="_param" value="{&quot;table&quot;:&quot;person&quot;}"/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询(应答)</button>
</form>
<form method="post" action="${ctx}/pamsapi/PamsApiController/apiData.do">
  <b>查询(数据行)</b><br/>
  <label>_param <input type="text" name="_param" value="{&quot;table&quot;:&quot;person&quot;}"/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询(数据行)</button>
</form>
<form method="post" action="${ctx}/pamsapi/PamsApiController/nextPage.do">
  <b>查询(页面)</b><br/>
  <label>nextPage <input type="text" name="nextPage" value="pamsapi/default/rows"/></label><br/>
  <label>_param <input type="text" name="_param" value="{&quot;table&quot;:&quot;person&quot;}"/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询(页面)</button>
</form>
</body>
</html>
