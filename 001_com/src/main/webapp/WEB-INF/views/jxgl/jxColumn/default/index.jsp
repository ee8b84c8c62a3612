<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>栏目管理</title></head>
<body>
<h2>栏目管理</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>当前用户</dt><dd><c:out value="${person.name}"/></dd>
  <dt>图片上传地址</dt><dd><c:out value="${uploadImage}"/></dd>
</dl>
<form method="post" action="${ctx}/jxgl/JxColumnControl/queryList.do">
  <b>查询栏目</b><br/>
  <label>分类ID(0 全部) <input type="text" name="channelId" value="0"/></label><br/>
  <label>状态(1 启用，2 停用，空为全部) <input type="text" name="status" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">查询栏目</button>
</form>
<form method="post" action="${ctx}/jxgl/JxColumnControl/queryColumnListForSelect.do">
  <b>栏目下拉列表</b><br/>
  <label>分类ID <input type="text" name="channelId" value="0"/></label><br/>
  <label>资讯来源类型(0 全部) <input type="text" name="newsSourceType" value="0"/></label><br/>
  <button type="submit">栏目下拉列表</button>
</form>
<form method="post" action="${ctx}/jxgl/JxColumnControl/addColumn.do">
  <b>添加栏目</b><br/>
  <button type="submit">添加栏目</button>
</form>
<form method="post" action="${ctx}/jxgl/JxColumnControl/getColumnDetail.do">
  <b>栏目详情</b><br/>
  <input type="hidden" name="type" value="detail"/>
  <label>columnId <input type="text" name="columnId" value=""/></label><br/>
  <button type="submit">栏目详情</button>
</form>
<form method="post" action="${ctx}/jxgl/JxColumnControl/getColumnDetail.do">
  <b>编辑栏目</b><br/>
  <input type="hidden" name="type" value="edit"/>
  <label>columnId <input type="text" name="columnId" value=""/></label><br/>
  <button type="submit">编辑栏目</button>
</form>
<form method="post" action="${ctx}/jxgl/JxColumnControl/getColumnConfigInfoById.do">
  <b>采集配置</b><br/>
  <label>栏目ID <input type="text" name="id" value=""/></label><br/>
  <button type="submit">采集配置</button>
</form>
<form method="post" action="${ctx}/jxgl/JxColumnControl/startColumn.do">
  <b>启用栏目</b><br/>
  <label>栏目ID <input type="text" name="id" value=""/></label><br/>
  <button type="submit">启用栏目</button>
</form>
<form method="post" action="${ctx}/jxgl/JxColumnControl/stopColumn.do">
  <b>停用栏目</b><br/>
  <label>栏目ID <input type="text" name="id" value=""/></label><br/>
  <button type="submit">停用栏目</button>
</form>
<form method="post" action="${ctx}/jxgl/JxColumnControl/uploadImg.do" enctype="multipart/form-data">
  <b>上传封面图片(200-240 像素，300KB 以内)</b><br/>
  <label>图片 <input type="file" name="img"/></label><br/>
  <label>图片UUID <input type="text" name="imgUUID" value="new"/></label><br/>
  <button type="submit">上传封面图片(200-240 像素，300KB 以内)</button>
</form>
</body>
</html>
