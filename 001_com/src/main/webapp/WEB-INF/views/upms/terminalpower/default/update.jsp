<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改终端模块</title></head>
<body>
<h2>修改终端模块</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>模块 id</dt><dd><c:out value="${id}"/></dd>
  <dt>上级模块</dt><dd><c:out value="${pid}"/></dd>
</dl>
<p>
  <a href="${ctx}/upms/terminalPowerController/getById.do?id=${id}">模块详情</a>
</p>
<form method="post" action="${ctx}/upms/terminalPowerController/update.do">
  <b>保存</b><br/>
  <input type="hidden" name="n_id" value="<c:out value="${id}"/>"/>
  <label>c_fjcd <input type="text" name="c_fjcd" value="<c:out value="${pid}"/>"/></label><br/>
  <label>c_mc <input type="text" name="c_mc" value=""/></label><br/>
  <label>c_jc <input type="text" name="c_jc" value=""/></label><br/>
  <label>c_qqlb <input type="text" name="c_qqlb" value=""/></label><br/>
  <label>c_qx <input type="text" name="c_qx" value=""/></label><br/>
  <label>c_ljdz <input type="text" name="c_ljdz" value=""/></label><br/>
  <label>c_tbbh <input type="text" name="c_tbbh" value=""/></label><br/>
  <label>c_clct <input type="text" name="c_clct" value=""/></label><br/>
  <label>seq <input type="text" name="seq" value="1"/></label><br/>
  <label>c_zt <input type="text" name="c_zt" value="1"/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
