<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>新增配置项</title></head>
<body>
<h2>新增配置项</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<p>
  <a href="${ctx}/syms/sysconfigcontroller/getType.do">分组列表</a>
</p>
<form method="post" action="${ctx}/syms/sysconfigcontroller/save.do">
  <b>保存</b><br/>
  <label>type <input type="text" name="type" value=""/></label><br/>
  <label>code <input type="text" name="code" value=""/></label><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>value <input type="text" name="value" value=""/></label><br/>
  <label>note <input type="text" name="note" value=""/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
