<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表模板管理</title></head>
<body>
<h2>报表模板管理</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/rptms/ReportTemplateManageControler/queryReportTemplates.do">
  <b>查询模板</b><br/>
  <label>name <input type="text" name="name" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询模板</button>
</form>
<ul>
  <li><a href="${ctx}/rptms/ReportTemplateManageControler/toAddTemplate.do?sendUrl=rptms/reporttemplate/default/add">上传模板</a></li>
</ul>
<form method="post" action="${ctx}/rptms/ReportTemplateManageControler/toEditTemplate.do">
  <b>修改模板</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <input type="hidden" name="sendUrl" value="rptms/reporttemplate/default/edit"/>
  <button type="submit">修改模板</button>
</form>
<form method="post" action="${ctx}/rptms/ReportTemplateManageControler/toReplaceTemplate.do">
  <b>替换模板</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <input type="hidden" name="sendUrl" value="rptms/reporttemplate/default/replace"/>
  <button type="submit">替换模板</button>
</form>
<form method="post" action="${ctx}/rptms/ReportTemplateManageControler/toGetReports.do">
  <b>关联报表</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <input type="hidden" name="sendUrl" value="rptms/reporttemplate/default/reports"/>
  <button type="submit">关联报表</button>
</form>
<form method="post" action="${ctx}/rptms/ReportTemplateManageControler/viewReportStyle.do">
  <b>预览图</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">预览图</button>
</form>
<form method="post" action="${ctx}/rptms/ReportTemplateManageControler/getReportTemplate.do">
  <b>下载模板</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">下载模板</button>
</form>
<form method="post" action="${ctx}/rptms/ReportTemplateManageControler/deleteTemplate.do">
  <b>删除模板</b><br/>
  <label>id <input type="text" name="id" value=""/></label><br/>
  <button type="submit">删除模板</button>
</form>
</body>
</html>
