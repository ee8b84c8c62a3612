<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>单位信息</title></head>
<body>
<h2><c:out value="${empty dep.id ? '新增单位' : '修改单位'}"/></h2>
<form method="post" action="${ctx}/bims/DepManageControler/${empty dep.id ? 'add' : 'edit'}.do">
  <input type="hidden" name="id" value="<c:out value='${dep.id}'/>"/>
  <label>上级单位 id <input name="parentID" value="<c:out value='${dep.parentDep.id}'/>"/></label>
  <c:out value="${dep.parentDep.name}"/><br/>
  <label>单位编码 <input name="code" value="<c:out value='${dep.code}'/>"/></label><br/>
  <label>单位名称 <input name="name" value="<c:out value='${dep.name}'/>"/></label><br/>
  <label>单位简称 <input name="nameAbbr" value="<c:out value='${dep.nameAbbr}'/>"/></label><br/>
  <label>联系人 <input name="linkman" value="<c:out value='${dep.linkman}'/>"/></label><br/>
  <label>联系方式 <input name="phone" value="<c:out value='${dep.phone}'/>"/></label><br/>
  <label>排序号 <input name="orderField" value="<c:out value='${dep.orderField}'/>"/></label><br/>
  <label>状态（0 生效，1 失效） <input name="displayState" value="<c:out value='${empty dep.displayState ? 0 : dep.displayState}'/>"/></label><br/>
  <label>备注 <input name="note" value="<c:out value='${dep.note}'/>"/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
