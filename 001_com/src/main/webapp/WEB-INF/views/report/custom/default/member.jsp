<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>单位成员操作明细</title></head>
<body>
<h2>单位成员操作明细</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/report/CustomReportAction/queryDetail.do">
  <b>查询</b><br/>
  <label>searchItemGroups <input type="text" name="searchItemGroups" value=""/></label><br/>
  <label>searchType <input type="text" name="searchType" value=""/></label><br/>
  <label>searchValue <input type="text" name="searchValue" value=""/></label><br/>
  <label>depId <input type="text" name="depId" value=""/></label><br/>
  <label>code <input type="text" name="code" value=""/></label><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>police <input type="text" name="police" value=""/></label><br/>
  <label>position <input type="text" name="position" value=""/></label><br/>
  <label>operateDateFrom <input type="text" name="operateDateFrom" value=""/></label><br/>
  <label>operateDateTo <input type="text" name="operateDateTo" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询</button>
</form>
<form method="post" action="${ctx}/report/CustomReportAction/exportDetail.do">
  <b>导出</b><br/>
  <label>searchItemGroups <input type="text" name="searchItemGroups" value=""/></label><br/>
  <label>searchType <input type="text" name="searchType" value=""/></label><br/>
  <label>searchValue <input type="text" name="searchValue" value=""/></label><br/>
  <label>depId <input type="text" name="depId" value=""/></label><br/>
  <label>code <input type="text" name="code" value=""/></label><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>police <input type="text" name="police" value=""/></label><br/>
  <label>position <input type="text" name="position" value=""/></label><br/>
  <label>operateDateFrom <input type="text" name="operateDateFrom" value=""/></label><br/>
  <label>operateDateTo <input type="text" name="operateDateTo" value=""/></label><br/>
  <button type="submit">导出</button>
</form>
<form method="post" action="${ctx}/report/CustomReportAction/getRequest.do">
  <b>请求内容</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">请求内容</button>
</form>
<form method="post" action="${ctx}/report/CustomReportAction/getReply.do">
  <b>回复内容</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">回复内容</button>
</form>
</body>
</html>
