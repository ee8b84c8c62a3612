<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>法律法规</title></head>
<body>
<h2>法律法规</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>person_id</dt><dd><c:out value="${person_id}"/></dd>
  <dt>pid</dt><dd><c:out value="${pid}"/></dd>
</dl>
<form method="post" action="${ctx}/jwzs/FlfgControler/list.do">
  <b>查询</b><br/>
  <label>content <input type="text" name="content" value=""/></label><br/>
  <label>pid <input type="text" name="pid" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询</button>
</form>
<form method="post" action="${ctx}/jwzs/FlfgControler/getChildForTree.do">
  <b>下级</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">下级</button>
</form>
<form method="post" action="${ctx}/jwzs/FlfgControler/forwardAddPage.do">
  <b>添加</b><br/>
  <label>pid <input type="text" name="pid" value="0"/></label><br/>
  <button type="submit">添加</button>
</form>
<form method="post" action="${ctx}/jwzs/FlfgControler/forwardUpdatePage.do">
  <b>修改</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">修改</button>
</form>
<form method="post" action="${ctx}/jwzs/FlfgControler/queryPid.do">
  <b>上级</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">上级</button>
</form>
<form method="post" action="${ctx}/jwzs/FlfgControler/del.do">
  <b>删除(含下级)</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">删除(含下级)</button>
</form>
</body>
</html>
