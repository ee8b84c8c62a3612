<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>字典管理</title></head>
<body>
<h2>字典管理</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<p>
  <a href="${ctx}/syms/commoncodecontroller/addType.do">新增字典类型</a>
</p>
<form method="get" action="${ctx}/syms/commoncodecontroller/getTreeChild.do">
  <b>字典树(不填取类型)</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">字典树(不填取类型)</button>
</form>
<form method="get" action="${ctx}/syms/commoncodecontroller/getTreeChildQuery.do">
  <b>字典树(查询用)</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">字典树(查询用)</button>
</form>
<form method="get" action="${ctx}/syms/commoncodecontroller/queryListDictManage.do">
  <b>类型下的字典(字典管理)</b><br/>
  <label>type <input type="text" name="type" value=""/></label><br/>
  <button type="submit">类型下的字典(字典管理)</button>
</form>
<form method="get" action="${ctx}/syms/commoncodecontroller/queryList.do">
  <b>类型下启用的字典</b><br/>
  <label>type <input type="text" name="type" value=""/></label><br/>
  <button type="submit">类型下启用的字典</button>
</form>
<form method="get" action="${ctx}/syms/commoncodecontroller/addCode.do">
  <b>新增/修改字典条目</b><br/>
  <label>type <input type="text" name="type" value=""/></label><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">新增/修改字典条目</button>
</form>
<form method="get" action="${ctx}/syms/commoncodecontroller/addType.do">
  <b>修改字典类型</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">修改字典类型</button>
</form>
<form method="get" action="${ctx}/syms/commoncodecontroller/getById.do">
  <b>字典详情</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">字典详情</button>
</form>
<form method="get" action="${ctx}/syms/commoncodecontroller/getCommonCodeByNameDictManage.do">
  <b>按名称查类型(字典管理)</b><br/>
  <label>q <input type="text" name="q" value=""/></label><br/>
  <label>limit <input type="text" name="limit" value="10"/></label><br/>
  <button type="submit">按名称查类型(字典管理)</button>
</form>
<form method="get" action="${ctx}/syms/commoncodecontroller/getCommonCodeByName.do">
  <b>按名称查启用的类型</b><br/>
  <label>q <input type="text" name="q" value=""/></label><br/>
  <label>limit <input type="text" name="limit" value="10"/></label><br/>
  <button type="submit">按名称查启用的类型</button>
</form>
<form method="post" action="${ctx}/syms/commoncodecontroller/updDictStatus.do">
  <b>启用/停用</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <label>status <input type="text" name="status" value="1"/></label><br/>
  <button type="submit">启用/停用</button>
</form>
<form method="post" action="${ctx}/syms/commoncodecontroller/updDictStatusBatch.do">
  <b>批量启用/停用(id 用逗号分隔)</b><br/>
  <label>ids <input type="text" name="ids" value=""/></label><br/>
  <label>status <input type="text" name="status" value="0"/></label><br/>
  <button type="submit">批量启用/停用(id 用逗号分隔)</button>
</form>
<form method="post" action="${ctx}/syms/commoncodecontroller/del.do">
  <b>删除字典</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">删除字典</button>
</form>
</body>
</html>
