<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>卡片信息</title></head>
<body>
<h2>卡片信息</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>修改的 id</dt><dd><c:out value="${id}"/></dd>
</dl>
<p>
  <a href="${ctx}/syms/cardregistercontroller/getById.do?id=${id}">详情</a>
</p>
<form method="get" action="${ctx}/syms/cardregistercontroller/checkCardNumber.do">
  <b>检查硬件编号是否可用</b><br/>
  <label>cardNumber <input type="text" name="cardNumber" value=""/></label><br/>
  <input type="hidden" name="id" value="<c:out value="${id}"/>"/>
  <button type="submit">检查硬件编号是否可用</button>
</form>
<form method="post" action="${ctx}/syms/cardregistercontroller/save.do">
  <b>新增</b><br/>
  <label>cardNumber <input type="text" name="cardNumber" value=""/></label><br/>
  <label>packNO <input type="text" name="packNO" value=""/></label><br/>
  <label>unit <input type="text" name="unit" value=""/></label><br/>
  <label>finalUser <input type="text" name="finalUser" value=""/></label><br/>
  <label>produceDate <input type="text" name="produceDate" value=""/></label><br/>
  <button type="submit">新增</button>
</form>
<form method="post" action="${ctx}/syms/cardregistercontroller/update.do">
  <b>修改</b><br/>
  <input type="hidden" name="id" value="<c:out value="${id}"/>"/>
  <label>cardNumber <input type="text" name="cardNumber" value=""/></label><br/>
  <label>packNO <input type="text" name="packNO" value=""/></label><br/>
  <label>unit <input type="text" name="unit" value=""/></label><br/>
  <label>finalUser <input type="text" name="finalUser" value=""/></label><br/>
  <label>produceDate <input type="text" name="produceDate" value=""/></label><br/>
  <button type="submit">修改</button>
</form>
</body>
</html>
