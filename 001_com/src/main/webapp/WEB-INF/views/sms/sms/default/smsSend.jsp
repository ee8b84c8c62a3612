<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>发送短信</title></head>
<body>
<h2>发送短信</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<p>发送人：<c:out value="${person.name}"/>（<c:out value="${person.code}"/>），最多选择 <c:out value="${maxcount}"/> 人</p>
<form method="post" action="${ctx}/sms/smscontroller/sendSms.do"
      onsubmit="var f=this; f.param.value=encodeURIComponent(JSON.stringify({toId:f.toId.value,toDepId:f.toDepId.value,message:f.message.value}));">
  <label>接收人 ID（逗号分隔） <input type="text" name="toId" value=""/></label><br/>
  <label>接收部门 ID（逗号分隔，含下级部门人员） <input type="text" name="toDepId" value=""/></label><br/>
  <label>内容 <textarea name="message" rows="4" cols="40"></textarea></label><br/>
  <input type="hidden" name="param" value=""/>
  <button type="submit">发送</button>
</form>
<p><a href="${ctx}/sms/messagecontroller/queryMessageListForSelect.do">固定短信列表</a>
 | <a href="${ctx}/sms/smscontroller/index.do?menuId=TIMS06&amp;parentId=TIMS">返回</a></p>
</body>
</html>
