<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>新增终端模块</title></head>
<body>
<h2>新增终端模块</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>上级模块</dt><dd><c:out value="${pid}"/></dd>
</dl>
<form method="get" action="${ctx}/upms/terminalPowerController/queryByQqlb.do">
  <b>按请求类别查 GPRS 配置</b><br/>
  <label>q <input type="text" name="q" value=""/></label><br/>
  <button type="submit">按请求类别查 GPRS 配置</button>
</form>
<form method="post" action="${ctx}/upms/terminalPowerController/save.do">
  <b>保存</b><br/>
  <input type="hidden" name="c_fjcd" value="<c:out value="${pid}"/>"/>
  <label>c_mc <input type="text" name="c_mc" value=""/></label><br/>
  <label>c_jc <input type="text" name="c_jc" value=""/></label><br/>
  <label>c_qqlb <input type="text" name="c_qqlb" value=""/></label><br/>
  <label>c_qx <input type="text" name="c_qx" value=""/></label><br/>
  <label>c_ljdz <input type="text" name="c_ljdz" value=""/></label><br/>
  <label>c_tbbh <input type="text" name="c_tbbh" value=""/></label><br/>
  <label>c_clct <input type="text" name="c_clct" value=""/></label><br/>
  <label>seq <input type="text" name="seq" value="1"/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
