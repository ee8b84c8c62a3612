<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>人员布控</title></head>
<body>
<h2>人员布控</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>person_id</dt><dd><c:out value="${person_id}"/></dd>
</dl>
<form method="post" action="${ctx}/lsbk/PersonControlControler/list.do">
  <b>查询</b><br/>
  <label>sfzh <input type="text" name="sfzh" value=""/></label><br/>
  <label>kssj <input type="text" name="kssj" value=""/></label><br/>
  <label>jssj <input type="text" name="jssj" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询</button>
</form>
<ul>
  <li><a href="${ctx}/lsbk/PersonControlControler/forwardAddPage.do">添加</a></li>
</ul>
<form method="post" action="${ctx}/lsbk/PersonControlControler/forwardUpdatePage.do">
  <b>修改</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">修改</button>
</form>
<form method="post" action="${ctx}/lsbk/PersonControlControler/forwardApplyPage.do">
  <b>审批</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">审批</button>
</form>
<form method="post" action="${ctx}/lsbk/PersonControlControler/forwardViewPage.do">
  <b>查看</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">查看</button>
</form>
</body>
</html>
