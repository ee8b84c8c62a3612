<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>服务号管理</title></head>
<body>
<h2>服务号管理</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>当前用户ID</dt><dd><c:out value="${personId}"/></dd>
</dl>
<form method="post" action="${ctx}/jxgl/JxServiceNoController/queryList.do">
  <b>查询服务号</b><br/>
  <label>服务号名称 <input type="text" name="providerName" value=""/></label><br/>
  <label>单位ID <input type="text" name="unitID" value=""/></label><br/>
  <label>状态(1 启用，0 停用) <input type="text" name="status" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询服务号</button>
</form>
<form method="post" action="${ctx}/jxgl/JxServiceNoController/queryReport.do">
  <b>服务号统计</b><br/>
  <label>服务号名称 <input type="text" name="providerName" value=""/></label><br/>
  <label>单位名称 <input type="text" name="unitName" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">服务号统计</button>
</form>
<form method="post" action="${ctx}/jxgl/JxServiceNoController/expReport.do">
  <b>导出统计</b><br/>
  <label>服务号名称 <input type="text" name="providerName" value=""/></label><br/>
  <label>单位名称 <input type="text" name="unitName" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="1000"/></label><br/>
  <button type="submit">导出统计</button>
</form>
<form method="post" action="${ctx}/jxgl/JxServiceNoController/toAdd.do">
  <b>添加服务号</b><br/>
  <button type="submit">添加服务号</button>
</form>
<form method="post" action="${ctx}/jxgl/JxServiceNoController/toDetail.do">
  <b>服务号详情</b><br/>
  <label>serviceId <input type="text" name="serviceId" value=""/></label><br/>
  <button type="submit">服务号详情</button>
</form>
<form method="post" action="${ctx}/jxgl/JxServiceNoController/toEdit.do">
  <b>编辑服务号</b><br/>
  <label>serviceId <input type="text" name="serviceId" value=""/></label><br/>
  <button type="submit">编辑服务号</button>
</form>
<form method="post" action="${ctx}/jxgl/JxServiceNoController/updateStatus.do">
  <b>启用(1)或停用(0)</b><br/>
  <label>serviceId <input type="text" name="serviceId" value=""/></label><br/>
  <label>status <input type="text" name="status" value=""/></label><br/>
  <button type="submit">启用(1)或停用(0)</button>
</form>
<form method="post" action="${ctx}/jxgl/JxServiceNoController/downloadAvatar.do">
  <b>下载图标</b><br/>
  <label>fileId <input type="text" name="fileId" value=""/></label><br/>
  <button type="submit">下载图标</button>
</form>
<form method="post" action="${ctx}/jxgl/JxServiceNoController/forwardPersonSelectPage.do">
  <b>选择订阅人员</b><br/>
  <button type="submit">选择订阅人员</button>
</form>
<form method="post" action="${ctx}/jxgl/JxServiceNoController/forwardManagerSelectPage.do">
  <b>选择管理员</b><br/>
  <label>管理员人员ID <input type="text" name="personId" value=""/></label><br/>
  <button type="submit">选择管理员</button>
</form>
</body>
</html>
