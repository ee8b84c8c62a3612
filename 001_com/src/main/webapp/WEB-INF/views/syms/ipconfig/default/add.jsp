<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>合法 IP 配置</title></head>
<body>
<h2>合法 IP 配置</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>修改的 id</dt><dd><c:out value="${id}"/></dd>
</dl>
<p>
  <a href="${ctx}/syms/ipconfigcontroller/getById.do?id=${id}">详情</a>
</p>
<form method="get" action="${ctx}/syms/ipconfigcontroller/checkIP.do">
  <b>检查 IP 是否可用</b><br/>
  <label>IP <input type="text" name="IP" value=""/></label><br/>
  <input type="hidden" name="id" value="<c:out value="${id}"/>"/>
  <button type="submit">检查 IP 是否可用</button>
</form>
<form method="post" action="${ctx}/syms/ipconfigcontroller/save.do">
  <b>新增</b><br/>
  <label>areaname <input type="text" name="areaname" value=""/></label><br/>
  <label>loginip <input type="text" name="loginip" value=""/></label><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>code <input type="text" name="code" value=""/></label><br/>
  <label>identifier <input type="text" name="identifier" value=""/></label><br/>
  <label>mobile <input type="text" name="mobile" value=""/></label><br/>
  <label>note <input type="text" name="note" value=""/></label><br/>
  <label>depid <input type="text" name="depid" value=""/></label><br/>
  <button type="submit">新增</button>
</form>
<form method="post" action="${ctx}/syms/ipconfigcontroller/update.do">
  <b>修改</b><br/>
  <input type="hidden" name="id" value="<c:out value="${id}"/>"/>
  <label>areaname <input type="text" name="areaname" value=""/></label><br/>
  <label>loginip <input type="text" name="loginip" value=""/></label><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>code <input type="text" name="code" value=""/></label><br/>
  <label>identifier <input type="text" name="identifier" value=""/></label><br/>
  <label>mobile <input type="text" name="mobile" value=""/></label><br/>
  <label>note <input type="text" name="note" value=""/></label><br/>
  <label>depid <input type="text" name="depid" value=""/></label><br/>
  <button type="submit">修改</button>
</form>
</body>
</html>
