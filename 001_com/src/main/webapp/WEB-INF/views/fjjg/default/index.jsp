<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>辅警分派</title></head>
<body>
<h2>辅警分派</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>rootDep</dt><dd><c:out value="${rootDep}"/></dd>
</dl>
<form method="post" action="${ctx}/fjjg/AuxManagerController/queryList.do">
  <b>管辖民警</b><br/>
  <label>mjName <input type="text" name="mjName" value=""/></label><br/>
  <label>mjCode <input type="text" name="mjCode" value=""/></label><br/>
  <label>depId <input type="text" name="depId" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">管辖民警</button>
</form>
<form method="post" action="${ctx}/fjjg/AuxManagerController/forwardAssignPage.do">
  <b>分派辅警</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">分派辅警</button>
</form>
<form method="post" action="${ctx}/fjjg/AuxManagerController/getPersonsJsonByCodeOrName.do">
  <b>查找辅警</b><br/>
  <label>q <input type="text" name="q" value=""/></label><br/>
  <label>limit <input type="text" name="limit" value="10"/></label><br/>
  <button type="submit">查找辅警</button>
</form>
</body>
</html>
