<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>添加栏目</title></head>
<body>
<h2>添加栏目</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>操作人</dt><dd><c:out value="${personId}"/></dd>
</dl>
<form method="post" action="${ctx}/jxgl/JxColumnControl/saveColumn.do">
  <b>保存</b><br/>
  <label>栏目名称 <input type="text" name="name" value=""/></label><br/>
  <label>分类ID(多个以逗号分隔，以逗号结尾) <input type="text" name="channelId" value=""/></label><br/>
  <label>资讯来源类型(1 采集，2 编辑) <input type="text" name="newsSourceType" value=""/></label><br/>
  <label>封面图片UUID <input type="text" name="imgUUID" value=""/></label><br/>
  <label>封面图片地址 <input type="text" name="imgUrl" value=""/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
