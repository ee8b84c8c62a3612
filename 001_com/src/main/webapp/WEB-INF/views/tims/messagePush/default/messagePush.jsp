<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>发送消息</title></head>
<body>
<h2>发送消息</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>最多选择人数</dt><dd><c:out value="${maxcount}"/></dd>
  <dt>推送应用</dt><dd><c:out value="${appid}"/></dd>
  <dt>离线缓存</dt><dd><c:out value="${cache}"/></dd>
  <dt>单点</dt><dd><c:out value="${single}"/></dd>
  <dt>发送人</dt><dd><c:out value="${person.name}"/></dd>
</dl>
<form method="post" action="${ctx}/tims/messagepushcontroller/sendMsg.do">
  <b>发送(param 为消息 JSON: toId 人员ID、toDepId 部门ID，逗号分隔)</b><br/>
  <label>param <textarea name="param" rows="4" cols="60">{"from":"${appid}","cache":"${cache}","single":"${single}","title":"","message":"","messageSource":"","toId":"","toDepId":""}</textarea></label><br/>
  <button type="submit">发送(param 为消息 JSON: toId 人员ID、toDepId 部门ID，逗号分隔)</button>
</form>
</body>
</html>
