<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>人员授权</title></head>
<body>
<h2>人员授权</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>rootDep</dt><dd><c:out value="${rootDep}"/></dd>
</dl>
<form method="get" action="${ctx}/accredit/PersonAccreditControler/forwardappTreePage.do">
  <b>人员的应用权限</b><br/>
  <label>personId <input type="text" name="personId" value=""/></label><br/>
  <button type="submit">人员的应用权限</button>
</form>
<form method="post" action="${ctx}/accredit/AccreditControler/add.do">
  <b>按人员授权(accreditParam: &appIds=..)</b><br/>
  <label>personId <input type="text" name="personId" value=""/></label><br/>
  <label>type <input type="text" name="type" value="person"/></label><br/>
  <label>isTmp <input type="text" name="isTmp" value="0"/></label><br/>
  <label>accreditParam <input type="text" name="accreditParam" value="&appIds="/></label><br/>
  <button type="submit">按人员授权(accreditParam: &appIds=..)</button>
</form>
<ul>
  <li><a href="${ctx}/accredit/PersonAccreditControler/getAppTreeChild.do">应用树</a></li>
</ul>
</body>
</html>
