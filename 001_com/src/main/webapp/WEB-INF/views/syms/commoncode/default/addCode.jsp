<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>字典条目</title></head>
<body>
<h2>字典条目</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>类型</dt><dd><c:out value="${pCode.name}"/></dd>
  <dt>类型编码</dt><dd><c:out value="${pCode.code}"/></dd>
  <dt>修改的条目 id</dt><dd><c:out value="${id}"/></dd>
</dl>
<form method="get" action="${ctx}/syms/commoncodecontroller/checkCode.do">
  <b>检查条目是否已存在</b><br/>
  <label>code <input type="text" name="code" value=""/></label><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <input type="hidden" name="pcodeId" value="<c:out value="${pCode.id}"/>"/>
  <input type="hidden" name="id" value="<c:out value="${id}"/>"/>
  <button type="submit">检查条目是否已存在</button>
</form>
<form method="post" action="${ctx}/syms/commoncodecontroller/saveCommonCode.do">
  <b>保存新条目</b><br/>
  <input type="hidden" name="type" value="<c:out value="${pCode.id}"/>"/>
  <label>code <input type="text" name="code" value=""/></label><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>orderField <input type="text" name="orderField" value=""/></label><br/>
  <label>note <input type="text" name="note" value=""/></label><br/>
  <input type="hidden" name="status" value="1"/>
  <button type="submit">保存新条目</button>
</form>
<form method="post" action="${ctx}/syms/commoncodecontroller/update.do">
  <b>修改条目</b><br/>
  <input type="hidden" name="id" value="<c:out value="${id}"/>"/>
  <input type="hidden" name="type" value="<c:out value="${pCode.id}"/>"/>
  <label>code <input type="text" name="code" value=""/></label><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>orderField <input type="text" name="orderField" value=""/></label><br/>
  <label>note <input type="text" name="note" value=""/></label><br/>
  <label>status <input type="text" name="status" value="1"/></label><br/>
  <button type="submit">修改条目</button>
</form>
</body>
</html>
