<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>编辑栏目</title></head>
<body>
<h2>编辑栏目</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>栏目ID</dt><dd><c:out value="${columnBean.id}"/></dd>
  <dt>状态</dt><dd><c:out value="${columnBean.status}"/></dd>
  <dt>操作人</dt><dd><c:out value="${personId}"/></dd>
</dl>
<form method="post" action="${ctx}/jxgl/JxColumnControl/updateColumn.do">
  <b>保存</b><br/>
  <input type="hidden" name="id" value="<c:out value="${columnBean.id}"/>"/>
  <label>栏目名称 <input type="text" name="name" value="<c:out value="${columnBean.name}"/>"/></label><br/>
  <label>分类ID(多个以逗号分隔，以逗号结尾) <input type="text" name="channelId" value="<c:out value="${columnBean.channelId}"/>"/></label><br/>
  <label>资讯来源类型(1 采集，2 编辑) <input type="text" name="newsSourceType" value="<c:out value="${columnBean.newsSourceType}"/>"/></label><br/>
  <label>封面图片UUID <input type="text" name="imgUUID" value="<c:out value="${columnBean.imgUUID}"/>"/></label><br/>
  <label>封面图片地址 <input type="text" name="imgUrl" value="<c:out value="${columnBean.imgUrl}"/>"/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
