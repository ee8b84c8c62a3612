<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>系统日志</title></head>
<body>
<h2>系统日志</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>可选的模块</dt><dd><c:out value="${sysPowerList}"/></dd>
</dl>
<form method="post" action="${ctx}/logms/systemLogControler/getSystemLogList.do">
  <b>查询(模块、操作类型用逗号分隔)</b><br/>
  <label>userId <input type="text" name="userId" value=""/></label><br/>
  <label>userName <input type="text" name="userName" value=""/></label><br/>
  <label>orgName <input type="text" name="orgName" value=""/></label><br/>
  <label>operateDateFrom <input type="text" name="operateDateFrom" value="<c:out value="${fromDate}"/>"/></label><br/>
  <label>operateDateTo <input type="text" name="operateDateTo" value="<c:out value="${toDate}"/>"/></label><br/>
  <label>operateName <input type="text" name="operateName" value=""/></label><br/>
  <label>operateType <input type="text" name="operateType" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询(模块、操作类型用逗号分隔)</button>
</form>
<form method="post" action="${ctx}/logms/systemLogControler/importSystemLogsByExcel.do">
  <b>导出 Excel</b><br/>
  <label>userId <input type="text" name="userId" value=""/></label><br/>
  <label>userName <input type="text" name="userName" value=""/></label><br/>
  <label>orgName <input type="text" name="orgName" value=""/></label><br/>
  <label>operateDateFrom <input type="text" name="operateDateFrom" value="<c:out value="${fromDate}"/>"/></label><br/>
  <label>operateDateTo <input type="text" name="operateDateTo" value="<c:out value="${toDate}"/>"/></label><br/>
  <label>operateName <input type="text" name="operateName" value=""/></label><br/>
  <label>operateType <input type="text" name="operateType" value=""/></label><br/>
  <input type="hidden" name="controlDepIds" value="<c:out value="${sessionScope.operator.controlDeps}"/>"/>
  <button type="submit">导出 Excel</button>
</form>
</body>
</html>
