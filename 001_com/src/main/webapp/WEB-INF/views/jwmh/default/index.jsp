<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>警务门户</title></head>
<body>
<h2>警务门户</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>rootDep</dt><dd><c:out value="${rootDep}"/></dd>
</dl>
<form method="post" action="${ctx}/webPortal/WebPortalControler/queryWebPortalList.do">
  <b>查询信息(contentType 01新闻 02规范 03通知 05文档 06接口 07工具)</b><br/>
  <label>subject <input type="text" name="subject" value=""/></label><br/>
  <label>contentType <input type="text" name="contentType" value=""/></label><br/>
  <label>contentState <input type="text" name="contentState" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询信息(contentType 01新闻 02规范 03通知 05文档 06接口 07工具)</button>
</form>
<form method="get" action="${ctx}/webPortal/WebPortalControler/toEditOrAddWebPortal.do">
  <b>新增/修改(新增 id 填 noID)</b><br/>
  <label>id <input type="text" name="id" value="noID"/></label><br/>
  <button type="submit">新增/修改(新增 id 填 noID)</button>
</form>
<form method="get" action="${ctx}/webPortal/WebPortalControler/auditWeb.do">
  <b>审核</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">审核</button>
</form>
<form method="get" action="${ctx}/webPortal/WebPortalControler/view.do">
  <b>查看</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">查看</button>
</form>
<form method="post" action="${ctx}/webPortal/WebPortalControler/delete.do">
  <b>删除</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">删除</button>
</form>
</body>
</html>
