<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>导入人员</title></head>
<body>
<h2>导入人员</h2>
<p>Excel 首行列名：账号、姓名、性别、身份证号、单位编码、警种、警衔、手机号、卡类型、终端类型、终端品牌、终端名称、
终端操作系统、运营商、卡名称、用途、人员类型。<c:if test="${isOne eq 'true'}">每人一张卡：卡与终端各列必填。</c:if></p>
<form method="post" enctype="multipart/form-data" action="${ctx}/bims/UserManageControler/importExcel.do">
  <input type="file" name="file"/> <button type="submit">导入</button>
</form>
<ul>
  <li><a href="${ctx}/bims/UserManageControler/importProgress.do">导入进度</a></li>
  <li><a href="${ctx}/bims/UserManageControler/exportErrInfoExcel.do">导出导入失败的数据</a></li>
</ul>
</body>
</html>
