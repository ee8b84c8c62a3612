<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>警信圈</title></head>
<body>
<h2>警信圈</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<form method="post" action="${ctx}/moment/momentControl/getPamsTopicList.do">
  <b>话题列表</b><br/>
  <label>发布人ID(空为全部) <input type="text" name="userId" value=""/></label><br/>
  <label>page <input type="text" name="page" value="1"/></label><br/>
  <label>rows <input type="text" name="rows" value="10"/></label><br/>
  <button type="submit">话题列表</button>
</form>
<form method="post" action="${ctx}/moment/momentControl/searchPersonName.do">
  <b>搜索发布人</b><br/>
  <label>姓名 <input type="text" name="q" value=""/></label><br/>
  <label>条数 <input type="text" name="limit" value="10"/></label><br/>
  <button type="submit">搜索发布人</button>
</form>
<form method="post" action="${ctx}/moment/momentControl/commentList.do">
  <b>查看评论</b><br/>
  <label>topicId <input type="text" name="topicId" value=""/></label><br/>
  <button type="submit">查看评论</button>
</form>
<form method="post" action="${ctx}/moment/momentControl/deleteTopic.do">
  <b>删除话题</b><br/>
  <label>topicId <input type="text" name="topicId" value=""/></label><br/>
  <button type="submit">删除话题</button>
</form>
<form method="post" action="${ctx}/moment/momentControl/deleteComment.do">
  <b>删除评论</b><br/>
  <label>commentId <input type="text" name="commentId" value=""/></label><br/>
  <button type="submit">删除评论</button>
</form>
<form method="post" action="${ctx}/moment/momentControl/openImage.do">
  <b>查看图片</b><br/>
  <label>文件ID <input type="text" name="fileId" value=""/></label><br/>
  <label>原图地址 <input type="text" name="original" value=""/></label><br/>
  <label>话题类型 <input type="text" name="topicType" value="1"/></label><br/>
  <button type="submit">查看图片</button>
</form>
<form method="post" action="${ctx}/moment/momentControl/downloadFile.do">
  <b>下载文件</b><br/>
  <label>文件ID <input type="text" name="fileId" value=""/></label><br/>
  <label>文件名 <input type="text" name="fileName" value=""/></label><br/>
  <button type="submit">下载文件</button>
</form>
</body>
</html>
