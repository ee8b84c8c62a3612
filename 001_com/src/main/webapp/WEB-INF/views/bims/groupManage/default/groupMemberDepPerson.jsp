<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>分组成员</title></head>
<body>
<h2>分组成员（最多 <c:out value="${maxCount}"/> 个）</h2>
<table border="1">
  <tr><th>id</th><th>账号</th><th>姓名</th><th>单位</th></tr>
  <c:forEach var="p" items="${personList}">
    <tr><td><c:out value="${p.id}"/></td><td><c:out value="${p.code}"/></td><td><c:out value="${p.name}"/></td><td><c:out value="${p.department.name}"/></td></tr>
  </c:forEach>
</table>
<c:forEach var="d" items="${depList}"><p>单位：<c:out value="${d.name}"/></p></c:forEach>
<p>已选：<c:out value="${personStrList}"/> <c:out value="${depStrList}"/> <c:out value="${policeStrList}${sexStrList}${personTypeStrList}"/></p>
<p>首屏：<c:out value="${personListJson}"/></p>
<c:if test="${not empty tab}"><p>页签：<c:out value="${tab}"/></p></c:if>
<form method="post" action="${ctx}/bims/GroupManageControler/saveGroupMember.do">
  <label>分组 id <input name="groupId"/></label> <label>人员 ids <input name="personIds"/></label> <button type="submit">保存成员</button>
</form>
</body>
</html>
