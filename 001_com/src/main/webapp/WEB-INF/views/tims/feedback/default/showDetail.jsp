<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>反馈详情</title></head>
<body>
<h2>反馈详情</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<c:if test="${not empty msg}"><p class="error"><c:out value="${msg}"/></p></c:if>

<dl>
  <dt>id</dt><dd><c:out value="${id}"/></dd>
  <dt>yjlx</dt><dd><c:out value="${yjlx}"/></dd>
  <dt>gnmk</dt><dd><c:out value="${gnmk}"/></dd>
  <dt>title</dt><dd><c:out value="${title}"/></dd>
  <dt>content</dt><dd><c:out value="${content}"/></dd>
  <dt>clbzmx</dt><dd><c:out value="${clbzmx}"/></dd>
  <dt>jb</dt><dd><c:out value="${jb}"/></dd>
  <dt>jh</dt><dd><c:out value="${jh}"/></dd>
  <dt>mjxm</dt><dd><c:out value="${mjxm}"/></dd>
  <dt>lxdh</dt><dd><c:out value="${lxdh}"/></dd>
  <dt>dwbm</dt><dd><c:out value="${dwbm}"/></dd>
  <dt>dwmc</dt><dd><c:out value="${dwmc}"/></dd>
  <dt>fksj</dt><dd><c:out value="${fksj}"/></dd>
  <dt>fhnr</dt><dd><c:out value="${fhnr}"/></dd>
  <dt>clsj</dt><dd><c:out value="${clsj}"/></dd>
</dl>
<form method="post" action="${ctx}/tims/feedbackcontroller/replay.do">
  <b>回复反馈</b><br/>
  <input type="hidden" name="id" value="<c:out value="${id}"/>"/>
  <label>fhnr <textarea name="fhnr" rows="4" cols="60"><c:out value="${fhnr}"/></textarea></label><br/>
  <label>jb <input type="text" name="jb" value="<c:out value="${jb}"/>"/></label><br/>
  <button type="submit">回复反馈</button>
</form>
</body>
</html>
