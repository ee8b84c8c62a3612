<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>扩展信息项</title></head>
<body>
<h2><c:out value="${empty id ? '新增扩展信息项' : '修改扩展信息项'}"/></h2>
<form method="post" action="${ctx}/bims/FieldConfigController/${empty id ? 'addCode' : 'updateCode'}.do">
  <input type="hidden" name="id" value="<c:out value='${id}'/>"/>
  <label>信息项名称 <input name="name" value="<c:out value='${fc.name}'/>"/></label><br/>
  <label>字段名称 <input name="fieldName" value="<c:out value='${fc.fieldName}'/>"/></label><br/>
  <label>排序号 <input name="seq" value="<c:out value='${fc.seq}'/>"/></label><br/>
  <c:if test="${not empty id}">
    <input type="hidden" name="type" value="<c:out value='${fc.type}'/>"/>
    <label>列表显示（0 显示） <input name="displayStateList" value="<c:out value='${fc.displayStateList}'/>"/></label><br/>
    <label>详情显示（0 显示） <input name="displayStateDetail" value="<c:out value='${fc.displayStateDetail}'/>"/></label><br/>
  </c:if>
  <button type="submit">保存</button>
</form>
</body>
</html>
