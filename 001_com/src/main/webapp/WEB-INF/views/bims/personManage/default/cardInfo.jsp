<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>卡信息</title></head>
<body>
<h2>人员的卡信息</h2>
<p><a href="${ctx}/bims/UserManageControler/getCardInfo.do?id=<c:out value='${id}'/>">卡列表</a>（可修改手机号：<c:out value="${ableUpdateMobile}"/>）</p>
<form method="post" action="${ctx}/bims/UserManageControler/saveCardInfo.do">
  <label>卡信息（getCardInfo 的 JSON 数组，改后提交） <textarea name="jsonrows" rows="6" cols="80"></textarea></label><br/>
  <button type="submit">保存</button>
</form>
<form method="post" action="${ctx}/bims/UserManageControler/clientControl.do"><b>客户端控制</b> 卡 id <input name="id"/> 状态 <input name="state"/> <button type="submit">保存</button></form>
<form method="post" action="${ctx}/bims/UserManageControler/rebindControl.do"><b>重绑定</b> 卡 id <input name="id"/> <button type="submit">重绑定</button></form>
</body>
</html>
