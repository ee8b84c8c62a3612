<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>应用授权</title></head>
<body>
<h2>应用授权</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>rootDep</dt><dd><c:out value="${rootDep}"/></dd>
  <dt>开发平台地址</dt><dd><c:out value="${logoUrl}"/></dd>
  <dt>图标目录</dt><dd><c:out value="${logoPath}"/></dd>
</dl>
<form method="post" action="${ctx}/accredit/AccreditControler/querAppList.do">
  <b>查询应用</b><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>type <input type="text" name="type" value=""/></label><br/>
  <label>code <input type="text" name="code" value=""/></label><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询应用</button>
</form>
<form method="post" action="${ctx}/accredit/AccreditControler/queryGroup.do">
  <b>应用的授权人员</b><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <button type="submit">应用的授权人员</button>
</form>
<form method="get" action="${ctx}/accredit/AccreditControler/forwardPersonRolePage.do">
  <b>授权人员页面(isTmp 1试用)</b><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <label>isTmp <input type="text" name="isTmp" value="0"/></label><br/>
  <button type="submit">授权人员页面(isTmp 1试用)</button>
</form>
<form method="post" action="${ctx}/accredit/AccreditControler/add.do">
  <b>按应用授权(accreditParam: &areaIds=..&areaCodes=..&areaNames=..&areaTypes=..)</b><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <label>type <input type="text" name="type" value="app"/></label><br/>
  <label>isTmp <input type="text" name="isTmp" value="0"/></label><br/>
  <label>accreditParam <input type="text" name="accreditParam" value="&areaIds=&areaCodes=&areaNames=&areaTypes="/></label><br/>
  <button type="submit">按应用授权(accreditParam: &areaIds=..&areaCodes=..&areaNames=..&areaTypes=..)</button>
</form>
<form method="post" action="${ctx}/accredit/AccreditControler/sendAppNotice.do">
  <b>推送应用上线通知</b><br/>
  <label>appId <input type="text" name="appId" value=""/></label><br/>
  <button type="submit">推送应用上线通知</button>
</form>
</body>
</html>
