<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>导入卡片</title></head>
<body>
<h2>导入卡片</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/syms/cardregistercontroller/import.do" enctype="multipart/form-data">
  <b>导入 Excel(列：卡序列号、外包装条码、用户单位、最终用户、出厂日期)</b><br/>
  <label>file <input type="file" name="file" value=""/></label><br/>
  <button type="submit">导入 Excel(列：卡序列号、外包装条码、用户单位、最终用户、出厂日期)</button>
</form>
</body>
</html>
