<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>添加办理流程</title></head>
<body>
<h2>添加办理流程</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>pid</dt><dd><c:out value="${pid}"/></dd>
</dl>
<form method="post" action="${ctx}/jwzs/BllcControler/save.do">
  <b>保存</b><br/>
  <input type="hidden" name="pid" value="<c:out value="${pid}"/>"/>
  <label>title <input type="text" name="title" value=""/></label><br/>
  <label>xkqx <input type="text" name="xkqx" value=""/></label><br/>
  <label>bldz <input type="text" name="bldz" value=""/></label><br/>
  <label>blsj <input type="text" name="blsj" value=""/></label><br/>
  <label>sldw <input type="text" name="sldw" value=""/></label><br/>
  <label>sfbz <input type="text" name="sfbz" value=""/></label><br/>
  <label>xkcx <input type="text" name="xkcx" value=""/></label><br/>
  <label>bz <input type="text" name="bz" value=""/></label><br/>
  <label>xkyj <input type="text" name="xkyj" value=""/></label><br/>
  <label>sqcl <input type="text" name="sqcl" value=""/></label><br/>
  <label>lxdh <input type="text" name="lxdh" value=""/></label><br/>
  <label>xktj <input type="text" name="xktj" value=""/></label><br/>
  <label>xh <input type="text" name="xh" value="0"/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
