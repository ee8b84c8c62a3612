<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>人员管理</title></head>
<body>
<h2>人员管理</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>根机构</dt><dd><c:out value="${rootDep}"/></dd>
  <dt>卡数量设置</dt><dd><c:out value="${cardcount}"/></dd>
  <dt>可擦除手机信息</dt><dd><c:out value="${clearPhoneInfo}"/></dd>
  <dt>列表显示的信息项（0 显示）</dt>
  <dd><c:forEach var="f" items="${fieldState}"><c:out value="${f.key}=${f.value}"/> </c:forEach></dd>
  <dt>扩展信息项</dt>
  <dd><c:forEach var="f" items="${customList}"><c:out value="${f.name}(${f.fieldName})"/> </c:forEach></dd>
</dl>
<form method="post" action="${ctx}/bims/UserManageControler/queryUseList.do">
  <b>查询人员</b><br/>
  <label>单位 <input name="depId" value="${rootDep}"/></label> <label>含下级 <input name="isContain" value="true"/></label>
  <label>账号 <input name="code"/></label> <label>姓名 <input name="name"/></label>
  <label>身份证号 <input name="identifier"/></label> <label>手机号 <input name="mobile"/></label>
  <label>page <input name="page" value="1"/></label> <label>rows <input name="rows" value="10"/></label>
  <button type="submit">查询</button>
  <button type="submit" formaction="${ctx}/bims/UserManageControler/exportExcel.do">导出</button>
  <button type="submit" formaction="${ctx}/bims/UserManageControler/queryPerson.do">按单位取人员</button>
</form>
<form method="post" action="${ctx}/bims/UserManageControler/deleteUser.do"><b>删除人员</b> id <input name="id"/> <button type="submit">删除</button></form>
<form method="post" action="${ctx}/bims/UserManageControler/deleteUserBatch.do"><b>批量删除</b> ids <input name="ids"/> <button type="submit">删除</button></form>
<form method="post" action="${ctx}/bims/UserManageControler/lock.do"><b>锁定/解锁</b> id <input name="id"/> state（1 锁定，0 解锁） <input name="state" value="1"/> <button type="submit">保存</button></form>
<form method="post" action="${ctx}/bims/UserManageControler/unlcokPass.do"><b>清除登录错误次数</b> id <input name="id"/> <button type="submit">清除</button></form>
<form method="post" action="${ctx}/bims/UserManageControler/resetPass.do"><b>重置密码</b> id <input name="id"/> <button type="submit">重置</button></form>
<form method="post" action="${ctx}/bims/UserManageControler/personDisplay.do"><b>人员状态</b> id <input name="id"/> displayState <input name="displayState" value="1"/> <button type="submit">保存</button></form>
<form method="post" action="${ctx}/bims/UserManageControler/editUsersDep.do"><b>批量调整单位</b> ids <input name="ids"/> depId <input name="depId"/> <button type="submit">保存</button></form>
<form method="post" action="${ctx}/bims/UserManageControler/openBatch.do"><b>批量开通卡</b> ids（卡 id） <input name="ids"/> <button type="submit">开通</button></form>
<form method="post" action="${ctx}/bims/UserManageControler/changePw.do"><b>修改本人密码</b> 原密码 <input type="password" name="oldPassword"/> 新密码 <input type="password" name="newPassword1"/> <button type="submit">修改</button></form>
<form method="post" action="${ctx}/bims/UserManageControler/saveSkin.do"><b>换肤</b> <input name="skinCode"/> <button type="submit">保存</button></form>
<form method="post" action="${ctx}/bims/UserManageControler/saveShortcutMenu.do"><b>快捷菜单</b> <input name="shortcutMenu"/> <button type="submit">保存</button></form>
<form method="get" action="${ctx}/bims/UserManageControler/toEditOrAddUser.do"><b>修改人员</b> id <input name="id"/> <button type="submit">修改</button>
  <button type="submit" formaction="${ctx}/bims/UserManageControler/toCardInfo.do">卡信息</button> <button type="submit" formaction="${ctx}/bims/UserManageControler/toEditHistory.do">修改历史</button></form>
<form method="get" action="${ctx}/bims/UserManageControler/jumpToSelectImei.do"><b>擦除手机信息</b> 人员 id <input name="personId"/> <button type="submit">选择 IMEI</button></form>
<ul>
  <li><a href="${ctx}/bims/UserManageControler/toEditOrAddUser.do?id=noID">新增人员</a></li>
  <li><a href="${ctx}/bims/UserManageControler/toImportExcel.do">导入人员</a></li>
  <li><a href="${ctx}/bims/UserManageControler/toBingDing.do">设置绑定方式</a></li>
  <li><a href="${ctx}/bims/UserManageControler/toEditDepWin.do">调整单位</a></li>
</ul>
</body>
</html>
