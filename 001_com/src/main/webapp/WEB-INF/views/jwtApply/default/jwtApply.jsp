<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>警务通申请</title></head>
<body>
<h2>警务通申请</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>nowdate</dt><dd><c:out value="${nowdate}"/></dd>
  <dt>powerId</dt><dd><c:out value="${powerId}"/></dd>
  <dt>person.name</dt><dd><c:out value="${person.name}"/></dd>
  <dt>person.identifier</dt><dd><c:out value="${person.identifier}"/></dd>
</dl>
<form method="post" action="${ctx}/jwtapply/jwtapplycontroller/save.do">
  <b>提交申请</b><br/>
  <label>name <input type="text" name="name" value="<c:out value="${person.name}"/>"/></label><br/>
  <label>identifier <input type="text" name="identifier" value="<c:out value="${person.identifier}"/>"/></label><br/>
  <label>code <input type="text" name="code" value=""/></label><br/>
  <label>mobile <input type="text" name="mobile" value=""/></label><br/>
  <label>depId <input type="text" name="depId" value=""/></label><br/>
  <label>police <input type="text" name="police" value=""/></label><br/>
  <label>position <input type="text" name="position" value=""/></label><br/>
  <label>imei <input type="text" name="imei" value=""/></label><br/>
  <label>commType <input type="text" name="commType" value=""/></label><br/>
  <label>type <input type="text" name="type" value=""/></label><br/>
  <button type="submit">提交申请</button>
</form>
<ul>
  <li><a href="${ctx}/jwtapply/jwtapplycontroller/toJwtApplyList.do">申请列表</a></li>
</ul>
</body>
</html>
