<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>分组信息</title></head>
<body>
<h2><c:out value="${empty group.id ? '新增分组' : '修改分组'}"/></h2>
<form method="post" action="${ctx}/bims/GroupManageControler/${empty group.id ? 'add' : 'edit'}.do">
  <input type="hidden" name="id" value="<c:out value='${group.id}'/>"/>
  <label>名称 <input name="name" value="<c:out value='${group.name}'/>"/></label><br/>
  <label>类型（字典 2044，逗号分隔） <input name="type" value="<c:out value='${group.type}'/>"/></label><br/>
  <label>所属单位 id（新增时可逗号分隔多个） <input name="depId" value="<c:out value='${group.department.id}'/>"/></label>
  <c:out value="${group.department.name}"/><br/>
  <label>管理方式（0 仅创建者，1 其他管理员也可管理） <input name="manageFlag" value="<c:out value='${group.manageFlag}'/>"/></label><br/>
  <label>排序号 <input name="orderField" value="<c:out value='${group.orderField}'/>"/></label><br/>
  <label>备注 <input name="note" value="<c:out value='${group.note}'/>"/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
