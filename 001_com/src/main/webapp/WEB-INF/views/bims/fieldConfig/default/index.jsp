<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>字段配置</title></head>
<body>
<h2>字段配置</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/bims/FieldConfigController/updateFieldConfig.do">
  <b>默认信息项（0 显示，1 隐藏）</b>
  <table border="1">
    <tr><th>信息项</th><th>字段</th><th>列表</th><th>详情</th></tr>
    <c:forEach var="f" items="${list}" varStatus="s">
      <tr><td><c:out value="${f.name}"/><input type="hidden" name="fcbs[${s.index}].id" value="${f.id}"/></td>
        <td><c:out value="${f.fieldName}"/></td>
        <td><input name="fcbs[${s.index}].displayStateList" value="<c:out value='${f.displayStateList}'/>"/></td>
        <td><input name="fcbs[${s.index}].displayStateDetail" value="<c:out value='${f.displayStateDetail}'/>"/></td></tr>
    </c:forEach>
  </table>
  <button type="submit">保存</button>
</form>
<p><b>扩展信息项</b>：<a href="${ctx}/bims/FieldConfigController/queryCunstomColumns.do">列表</a>，<a href="${ctx}/bims/FieldConfigController/toAddCode.do">新增</a></p>
<form method="get" action="${ctx}/bims/FieldConfigController/toAddCode.do">修改扩展项 id <input name="id"/> <button type="submit">修改</button></form>
<form method="post" action="${ctx}/bims/FieldConfigController/deleteCode.do">删除扩展项 id <input name="id"/> <button type="submit">删除</button></form>
<form method="post" action="${ctx}/bims/FieldConfigController/checkCode.do">检查是否可用：字段名 <input name="fieldName"/> 或信息项名 <input name="name"/> <button type="submit">检查</button></form>
</body>
</html>
