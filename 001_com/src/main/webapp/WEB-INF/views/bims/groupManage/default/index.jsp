<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>分组管理</title></head>
<body>
<h2>分组管理</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/bims/GroupManageControler/queryGroupList.do">
  <b>查询分组</b> <label>名称 <input name="name"/></label> <label>单位 id <input name="depId"/></label>
  <label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="10"/></label>
  <button type="submit">查询</button>
</form>
<form method="post" action="${ctx}/bims/GroupManageControler/delete.do"><b>删除分组</b> id <input name="id"/> <button type="submit">删除</button></form>
<form method="post" action="${ctx}/bims/GroupManageControler/saveGroupMember.do"><b>设置分组成员</b> 分组 id <input name="groupId"/>
  人员 ids <input name="personIds"/> <button type="submit">保存</button></form>
<form method="get" action="${ctx}/bims/GroupManageControler/toEditOrAdd.do"><b>修改分组</b> id <input name="id"/> <button type="submit">修改</button>
  <button type="submit" formaction="${ctx}/bims/GroupManageControler/getGroupPersonList.do">分组成员</button></form>
<ul>
  <li><a href="${ctx}/bims/GroupManageControler/toEditOrAdd.do?id=0">新增分组</a></li>
  <li><a href="${ctx}/common/CommonTreeController/queryGroupListForTree.do">分组树</a></li>
</ul>
</body>
</html>
