<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>警务通申请列表</title></head>
<body>
<h2>警务通申请列表</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/jwtapply/jwtapplycontroller/jwtApplyListQuery.do">
  <b>查询</b><br/>
  <label>id <input type="text" name="id" value="<c:out value="${id}"/>"/></label><br/>
  <label>code <input type="text" name="code" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询</button>
</form>
<form method="post" action="${ctx}/jwtapply/jwtapplycontroller/toJwtApplyInfo.do">
  <b>详情</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">详情</button>
</form>
<form method="post" action="${ctx}/jwtapply/jwtapplycontroller/downloadForm.do">
  <b>下载申请表</b><br/>
  <label>id <input type="text" name="id" value="<c:out value="${id}"/>"/></label><br/>
  <button type="submit">下载申请表</button>
</form>
<form method="post" action="${ctx}/jwtapply/jwtapplycontroller/downloadFormByDevice.do">
  <b>下载申请表(设备)</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">下载申请表(设备)</button>
</form>
</body>
</html>
