<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>预录入人员</title></head>
<body>
<h2><c:out value="${empty person.id ? '新增预录入人员' : '修改预录入人员'}"/></h2>
<c:if test="${not empty person.id}"><p>单位：<c:out value="${person.depName}"/>，录入人：<c:out value="${person.creatorName}"/>，
  审批状态：<c:out value="${person.approvalState}"/> <c:out value="${person.opinion}"/></p></c:if>
<form method="post" action="${ctx}/bims/PersonTmpControler/${empty person.id ? 'save' : 'update'}.do">
  <input type="hidden" name="id" value="<c:out value='${person.id}'/>"/>
  <input type="hidden" name="approvalState" value="<c:out value='${empty person.approvalState ? 0 : person.approvalState}'/>"/>
  <label>账号 <input name="code" value="<c:out value='${person.code}'/>"/></label><br/>
  <label>姓名 <input name="name" value="<c:out value='${person.name}'/>"/></label><br/>
  <label>单位 id <input name="depId" value="<c:out value='${person.depId}'/>"/></label><br/>
  <label>性别 <input name="sex" value="<c:out value='${person.sex}'/>"/></label> <c:out value="${person.sexName}"/><br/>
  <label>身份证号 <input name="identifier" value="<c:out value='${person.identifier}'/>"/></label><br/>
  <label>人员类型 <input name="personType" value="<c:out value='${person.personType}'/>"/></label> <c:out value="${person.personTypeName}"/><br/>
  <label>警种 <input name="police" value="<c:out value='${person.police}'/>"/></label> <c:out value="${person.policeName}"/><br/>
  <label>警衔 <input name="position" value="<c:out value='${person.position}'/>"/></label> <c:out value="${person.positionName}"/><br/>
  <label>手机号（逗号分隔） <input name="mobile" value="<c:out value='${person.mobile}'/>"/></label><br/>
  <label>办公电话 <input name="officePhone" value="<c:out value='${person.officePhone}'/>"/></label><br/>
  <label>排序号 <input name="orderField" value="<c:out value='${person.orderField}'/>"/></label><br/>
  <label>附件 <input name="filePath1" value="<c:out value='${person.filePath1}'/>"/></label><br/>
  <button type="submit">保存</button>
</form>
<c:if test="${approveFlag eq '1'}">
<form method="post" action="${ctx}/bims/PersonTmpControler/approve.do">
  <input type="hidden" name="id" value="<c:out value='${person.id}'/>"/>
  <label>审批结果（1 通过，2 退回） <input name="approvalState" value="1"/></label>
  <label>意见 <input name="opinion"/></label> <button type="submit">审批</button>
</form>
</c:if>
</body>
</html>
