<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>终端权限</title></head>
<body>
<h2>终端权限</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<p>
  <a href="${ctx}/upms/terminalPowerController/forwardAddPage.do?pid=0">新增顶级模块</a>
</p>
<form method="get" action="${ctx}/upms/terminalPowerController/getTree.do">
  <b>模块树(不填取根)</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">模块树(不填取根)</button>
</form>
<form method="post" action="${ctx}/upms/terminalPowerController/list.do">
  <b>查询</b><br/>
  <label>c_mc_q <input type="text" name="c_mc_q" value=""/></label><br/>
  <label>c_fjcd <input type="text" name="c_fjcd" value=""/></label><br/>
  <label>c_zt <input type="text" name="c_zt" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询</button>
</form>
<form method="get" action="${ctx}/upms/terminalPowerController/forwardAddPage.do">
  <b>新增下级模块</b><br/>
  <label>pid <input type="text" name="pid" value=""/></label><br/>
  <button type="submit">新增下级模块</button>
</form>
<form method="get" action="${ctx}/upms/terminalPowerController/forwardUpdatePage.do">
  <b>修改模块</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">修改模块</button>
</form>
<form method="get" action="${ctx}/upms/terminalPowerController/getById.do">
  <b>模块详情</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">模块详情</button>
</form>
<form method="post" action="${ctx}/upms/terminalPowerController/updateStatus.do">
  <b>发布(1)/停用(0)</b><br/>
  <label>n_id <input type="text" name="n_id" value=""/></label><br/>
  <label>c_zt <input type="text" name="c_zt" value="1"/></label><br/>
  <button type="submit">发布(1)/停用(0)</button>
</form>
<form method="post" action="${ctx}/upms/terminalPowerController/del.do">
  <b>删除模块</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">删除模块</button>
</form>
<form method="get" action="${ctx}/upms/terminalPowerController/queryByQqlb.do">
  <b>按请求类别查 GPRS 配置</b><br/>
  <label>q <input type="text" name="q" value=""/></label><br/>
  <button type="submit">按请求类别查 GPRS 配置</button>
</form>
</body>
</html>
