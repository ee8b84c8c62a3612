<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>待审人员</title></head>
<body>
<h2>预录入人员审批</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/bims/PersonTmpControler/queryList.do">
  <b>查询</b> <label>单位 <input name="depId" value="${rootDep}"/></label> <label>含下级 <input name="isContain" value="true"/></label>
  <label>账号 <input name="code"/></label> <label>姓名 <input name="name"/></label>
  <label>审批状态（0 待审，1 通过，2 退回） <input name="approvalState"/></label>
  <label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="10"/></label>
  <button type="submit">查询</button>
</form>
<form method="post" action="${ctx}/bims/PersonTmpControler/approveBatch.do"><b>批量审批</b> ids <input name="ids"/>
  结果（1 通过，2 退回） <input name="approvalState" value="1"/> <button type="submit">审批</button></form>
<form method="post" action="${ctx}/bims/PersonTmpControler/delete.do"><b>删除</b> id <input name="id"/> <button type="submit">删除</button></form>
<form method="get" action="${ctx}/bims/PersonTmpControler/toEdit.do"><b>修改/审批</b> id <input name="id"/> <input type="hidden" name="approveFlag" value="1"/>
  <button type="submit">打开</button></form>
<form method="post" enctype="multipart/form-data" action="${ctx}/bims/PersonTmpControler/uploadFile.do"><b>上传附件</b> <input type="file" name="file"/> <button type="submit">上传</button></form>
<form method="get" action="${ctx}/bims/PersonTmpControler/downloadFile.do"><b>下载附件</b> 路径 <input name="filepath"/> <button type="submit">下载</button></form>
<p><a href="${ctx}/bims/PersonTmpControler/toAdd.do">新增预录入人员</a></p>
</body>
</html>
