<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>文件共享</title></head>
<body>
<h2>文件共享</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>当前用户</dt><dd><c:out value="${currentPersonID}"/></dd>
</dl>
<form method="post" action="${ctx}/tims/fileuploadcontroller/query.do">
  <b>查询文件</b><br/>
  <label>wjmc <input type="text" name="wjmc" value=""/></label><br/>
  <label>startDate <input type="text" name="startDate" value=""/></label><br/>
  <label>endDate <input type="text" name="endDate" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询文件</button>
</form>
<form method="get" action="${ctx}/tims/fileuploadcontroller/toEdit.do">
  <b>修改文件信息</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">修改文件信息</button>
</form>
<form method="post" action="${ctx}/tims/fileuploadcontroller/getById.do">
  <b>文件信息(JSON)</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">文件信息(JSON)</button>
</form>
<form method="get" action="${ctx}/tims/fileuploadcontroller/downloadById.do">
  <b>下载</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">下载</button>
</form>
<form method="post" action="${ctx}/tims/fileuploadcontroller/del.do">
  <b>删除(scr 为上传人)</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <label>scr <input type="text" name="scr" value="<c:out value="${currentPersonID}"/>"/></label><br/>
  <button type="submit">删除(scr 为上传人)</button>
</form>
<form method="post" action="${ctx}/tims/fileuploadcontroller/checkSuffix.do">
  <b>检查后缀</b><br/>
  <label>fileSuffix <input type="text" name="fileSuffix" value=""/></label><br/>
  <button type="submit">检查后缀</button>
</form>
<ul>
  <li><a href="${ctx}/tims/fileuploadcontroller/toAdd.do">上传文件</a></li>
</ul>
</body>
</html>
