<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>人员信息</title></head>
<body>
<h2><c:out value="${empty person.id ? '新增人员' : '修改人员'}"/></h2>
<form method="post" action="${ctx}/bims/UserManageControler/${empty person.id ? 'addUser' : 'editUser'}.do">
  <input type="hidden" name="id" value="<c:out value='${person.id}'/>"/>
  <label>账号（最长 <c:out value="${codeSize}"/> 位） <input name="code" maxlength="${codeSize}" value="<c:out value='${person.code}'/>"/></label><br/>
  <label>姓名 <input name="name" value="<c:out value='${person.name}'/>"/></label><br/>
  <label>单位 id <input name="depId" value="<c:out value='${person.department.id}'/>"/></label> <c:out value="${person.department.name}"/><br/>
  <c:if test="${fieldState.sex ne '1'}"><label>性别 <input name="sex" value="<c:out value='${person.sex}'/>"/></label><br/></c:if>
  <c:if test="${fieldState.identifier ne '1'}"><label>身份证号 <input name="identifier" value="<c:out value='${person.identifier}'/>"/></label><br/></c:if>
  <c:if test="${fieldState.police ne '1'}"><label>警种 <input name="police" value="<c:out value='${person.police}'/>"/></label><br/></c:if>
  <c:if test="${fieldState.position ne '1'}"><label>警衔 <input name="position" value="<c:out value='${person.position}'/>"/></label><br/></c:if>
  <c:if test="${fieldState.personType ne '1'}"><label>人员类型 <input name="personType" value="<c:out value='${person.personType}'/>"/></label><br/></c:if>
  <label>手机号（逗号分隔） <input name="mobile" value="<c:out value='${person.mobile}'/>"/></label><br/>
  <c:if test="${fieldState.officePhone ne '1'}"><label>办公电话 <input name="officePhone" value="<c:out value='${person.officePhone}'/>"/></label><br/></c:if>
  <c:if test="${showPersonalNo and fieldState.mobilePersonal ne '1'}"><label>个人手机 <input name="mobilePersonal" value="<c:out value='${person.mobilePersonal}'/>"/></label><br/></c:if>
  <c:if test="${fieldState.orderField ne '1'}"><label>排序号 <input name="orderField" value="<c:out value='${person.orderField}'/>"/></label><br/></c:if>
  <label>通讯录显示 <select name="displayState"><option value="1"${person.displayState ne '2' ? ' selected' : ''}>显示</option><option value="2"${person.displayState eq '2' ? ' selected' : ''}>不显示</option></select></label><br/>
  <label>分组 ids <input name="groupIds" value="<c:out value='${person.groupIds}'/>"/></label><br/>
  <label>系统角色 ids <input name="roleIds" value="<c:out value='${person.roleIds}'/>"/></label><br/>
  <label>终端角色 ids <input name="terminalRoleIds" value="<c:out value='${person.terminalRoleIds}'/>"/></label><br/>
  <c:forEach var="e" items="${personExtraColumns}">
    <label><c:out value="${e.name}"/> <input name="extra${e.code}" value="<c:out value='${e.value}'/>"/></label><br/>
  </c:forEach>
  <c:if test="${empty person.id}"><label>申请卡类型（卡数量 <c:out value="${cardcount}"/>） <input name="type"/></label><br/></c:if>
  <c:if test="${not empty person.id}"><p>已绑定卡：<c:out value="${cardTypeName}"/> <c:out value="${device.name}"/></p></c:if>
  <button type="submit">保存</button>
</form>
</body>
</html>
