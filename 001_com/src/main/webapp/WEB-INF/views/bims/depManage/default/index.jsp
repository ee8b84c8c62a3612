<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>部门管理</title></head>
<body>
<h2>部门管理</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<p>根机构 <c:out value="${rootDep}"/>（<a href="${ctx}/bims/DepManageControler/getAllDepJson.do">机构树</a>，
  <a href="${ctx}/common/CommonTreeController/getDepJson.do?id=${rootDep}">下级机构</a>）</p>
<form method="post" action="${ctx}/bims/DepManageControler/queryDepList.do">
  <b>查询单位</b><br/>
  <label>上级单位 <input name="id" value="${rootDep}"/></label>
  <label>含全部下级 <input name="isContain" value="true"/></label>
  <label>单位名称 <input name="name"/></label> <label>单位编码 <input name="code"/></label>
  <label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="10"/></label>
  <button type="submit">查询</button>
  <button type="submit" formaction="${ctx}/bims/DepManageControler/exportExcel.do">导出</button>
</form>
<form method="post" action="${ctx}/bims/DepManageControler/depDisplay.do">
  <b>生效/失效</b> <label>id <input name="id"/></label>
  <label>displayState <input name="displayState" value="1"/></label> <button type="submit">保存</button>
</form>
<form method="post" action="${ctx}/bims/DepManageControler/delete.do">
  <b>删除单位</b> <label>id <input name="id"/></label> <button type="submit">删除</button>
</form>
<form method="post" action="${ctx}/bims/DepManageControler/deleteBatch.do">
  <b>批量删除</b> <label>ids（逗号分隔） <input name="ids"/></label> <button type="submit">删除</button>
</form>
<form method="post" action="${ctx}/bims/DepManageControler/getAllDepartments.do">
  <b>某单位及下级的全部单位</b> <label>deptId <input name="deptId" value="${rootDep}"/></label> <button type="submit">查询</button>
</form>
<ul>
  <li><a href="${ctx}/bims/DepManageControler/toEditOrAdd.do?id=noID">新增单位</a></li>
  <li><form method="get" action="${ctx}/bims/DepManageControler/toEditOrAdd.do">修改单位 id <input name="id"/> <button type="submit">修改</button></form></li>
  <li><a href="${ctx}/bims/DepManageControler/toImportExcel.do">导入单位</a></li>
</ul>
</body>
</html>
