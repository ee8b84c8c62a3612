<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>开发平台配置</title></head>
<body>
<h2>开发平台配置</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>系统主题</dt><dd><c:out value="${sysCfgTheme.value}"/></dd>
  <dt>当前用户主题</dt><dd><c:out value="${theme}"/></dd>
</dl>
<p>
  <a href="${ctx}/syms/mdpsysconfigcontroller/add.do">新增配置项</a>
  <a href="${ctx}/syms/mdpsysconfigcontroller/addType.do">新增分组</a>
  <a href="${ctx}/syms/mdpsysconfigcontroller/getType.do">分组列表</a>
</p>
<form method="get" action="${ctx}/syms/mdpsysconfigcontroller/query.do">
  <b>查询(按分组或配置项名称)</b><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <button type="submit">查询(按分组或配置项名称)</button>
</form>
<form method="post" action="${ctx}/syms/mdpsysconfigcontroller/updateValue.do">
  <b>修改配置值</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <label>value <input type="text" name="value" value=""/></label><br/>
  <button type="submit">修改配置值</button>
</form>
<form method="post" action="${ctx}/syms/mdpsysconfigcontroller/update.do">
  <b>修改配置项</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <label>code <input type="text" name="code" value=""/></label><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>value <input type="text" name="value" value=""/></label><br/>
  <label>note <input type="text" name="note" value=""/></label><br/>
  <button type="submit">修改配置项</button>
</form>
</body>
</html>
