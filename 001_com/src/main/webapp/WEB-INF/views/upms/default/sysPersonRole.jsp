<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>系统角色的人员与单位</title></head>
<body>
<h2>系统角色的人员与单位</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>角色 id</dt><dd><c:out value="${id}"/></dd>
</dl>
<b>人员</b><ul>
<c:forEach var="p" items="${personList}"><li><c:out value="${p.id}"/> <c:out value="${p.name}"/></li></c:forEach>
</ul>
<b>单位</b><ul>
<c:forEach var="d" items="${depList}"><li><c:out value="${d.id}"/> <c:out value="${d.name}"/></li></c:forEach>
</ul>
<form method="post" action="${ctx}/upms/sysRoleController/updatePersonRole.do">
  <b>保存(id 用逗号分隔)</b><br/>
  <input type="hidden" name="id" value="<c:out value="${id}"/>"/>
  <label>personid <input type="text" name="personid" value=""/></label><br/>
  <label>depid <input type="text" name="depid" value=""/></label><br/>
  <button type="submit">保存(id 用逗号分隔)</button>
</form>
</body>
</html>
