<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>修改车辆布控</title></head>
<body>
<h2>修改车辆布控</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>id</dt><dd><c:out value="${id}"/></dd>
</dl>
<form method="post" action="${ctx}/lsbk/CarControlControler/getById.do">
  <b>读取</b><br/>
  <label>id <input type="text" name="id" value="<c:out value="${id}"/>"/></label><br/>
  <button type="submit">读取</button>
</form>
<form method="post" action="${ctx}/lsbk/CarControlControler/update.do">
  <b>保存</b><br/>
  <input type="hidden" name="id" value="<c:out value="${id}"/>"/>
  <label>hpzl <input type="text" name="hpzl" value=""/></label><br/>
  <label>hphm <input type="text" name="hphm" value=""/></label><br/>
  <label>kssj <input type="text" name="kssj" value=""/></label><br/>
  <label>jssj <input type="text" name="jssj" value=""/></label><br/>
  <label>czfs <input type="text" name="czfs" value=""/></label><br/>
  <label>bksy <input type="text" name="bksy" value=""/></label><br/>
  <label>creatorid <input type="text" name="creatorid" value=""/></label><br/>
  <label>sqr <input type="text" name="sqr" value=""/></label><br/>
  <label>status <input type="text" name="status" value=""/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
