<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>添加或修改规则</title></head>
<body>
<h2>添加或修改规则</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>规则 ID</dt><dd><c:out value="${rule.id}"/></dd>
  <dt>规则编码</dt><dd><c:out value="${rule.code}"/></dd>
  <dt>选用的规则</dt><dd><c:out value="${rule.value}"/></dd>
</dl>
<table border="1">
  <tr><th>编码</th><th>规则</th></tr>
  <c:forEach items="${ruleList}" var="r"><tr><td><c:out value="${r.code}"/></td><td><c:out value="${r.name}"/></td></tr></c:forEach>
</table>
<form method="post" action="${ctx}/addressBookRuleControl/saveRule.do">
  <b>保存规则</b><br/>
  <input type="hidden" name="id" value="<c:out value="${rule.id}"/>"/>
  <button type="submit">保存规则</button>
</form>
</body>
</html>
