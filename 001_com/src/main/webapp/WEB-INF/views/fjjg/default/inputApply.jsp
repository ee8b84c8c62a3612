<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>录入申请</title></head>
<body>
<h2>录入申请</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/fjjg/AuxInputApplyController/queryList.do">
  <b>查询</b><br/>
  <label>fjName <input type="text" name="fjName" value=""/></label><br/>
  <label>fjCode <input type="text" name="fjCode" value=""/></label><br/>
  <label>mjName <input type="text" name="mjName" value=""/></label><br/>
  <label>mjCode <input type="text" name="mjCode" value=""/></label><br/>
  <label>beginUpdateTime <input type="text" name="beginUpdateTime" value=""/></label><br/>
  <label>endUpdateTime <input type="text" name="endUpdateTime" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询</button>
</form>
</body>
</html>
