<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>资讯管理</title></head>
<body>
<h2>资讯管理</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>当前用户</dt><dd><c:out value="${person.name}"/></dd>
</dl>
<form method="post" action="${ctx}/jxgl/JxInformation/queryList.do">
  <b>查询资讯</b><br/>
  <label>分类ID(0 全部) <input type="text" name="channelId" value="0"/></label><br/>
  <label>栏目ID(0 全部) <input type="text" name="columnId" value="0"/></label><br/>
  <label>状态(0 全部，1 未发布，2 已发布) <input type="text" name="status" value="0"/></label><br/>
  <label>发布日期起(yyyy-MM-dd) <input type="text" name="startDate" value=""/></label><br/>
  <label>发布日期止 <input type="text" name="endDate" value=""/></label><br/>
  <label>标题关键字 <input type="text" name="searchKey" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询资讯</button>
</form>
<form method="post" action="${ctx}/jxgl/JxInformation/toEditOrAddInformation.do">
  <b>添加(ID 为空)或编辑资讯</b><br/>
  <label>资讯ID <input type="text" name="id" value=""/></label><br/>
  <button type="submit">添加(ID 为空)或编辑资讯</button>
</form>
<form method="post" action="${ctx}/jxgl/JxInformation/viewInformation.do">
  <b>查看资讯</b><br/>
  <label>资讯ID <input type="text" name="id" value=""/></label><br/>
  <button type="submit">查看资讯</button>
</form>
<form method="post" action="${ctx}/jxgl/JxInformation/getPreView.do">
  <b>预览资讯</b><br/>
  <label>资讯ID <input type="text" name="id" value=""/></label><br/>
  <button type="submit">预览资讯</button>
</form>
<form method="post" action="${ctx}/jxgl/JxInformation/publishInformation.do">
  <b>发布资讯</b><br/>
  <label>资讯ID <input type="text" name="id" value=""/></label><br/>
  <button type="submit">发布资讯</button>
</form>
<form method="post" action="${ctx}/jxgl/JxInformation/delInformation.do">
  <b>删除资讯</b><br/>
  <label>资讯ID <input type="text" name="id" value=""/></label><br/>
  <button type="submit">删除资讯</button>
</form>
</body>
</html>
