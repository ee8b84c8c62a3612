<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改菜单</title></head>
<body>
<h2>修改菜单</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>菜单 id</dt><dd><c:out value="${id}"/></dd>
  <dt>入口</dt><dd><c:out value="${link_do}"/></dd>
</dl>
<p>
  <a href="${ctx}/upms/sysPowerController/getById.do?id=${id}">菜单详情</a>
</p>
<form method="post" action="${ctx}/upms/sysPowerController/saveSysPower.do">
  <b>保存</b><br/>
  <input type="hidden" name="id" value="<c:out value="${id}"/>"/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>ordernum <input type="text" name="ordernum" value=""/></label><br/>
  <label>link_do <input type="text" name="link_do" value="<c:out value="${link_do}"/>"/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
