<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>导入单位</title></head>
<body>
<h2>导入单位</h2>
<p>Excel 首行列名：单位编码、单位名称、单位简称、联系人、联系方式；上级单位按 12 位编码推出。</p>
<form method="post" enctype="multipart/form-data" action="${ctx}/bims/DepManageControler/importExcel.do">
  <input type="file" name="file"/> <button type="submit">导入</button>
</form>
<p><a href="${ctx}/bims/DepManageControler/importProgress.do">导入进度</a></p>
</body>
</html>
