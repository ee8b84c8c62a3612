<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>栏目采集配置</title></head>
<body>
<h2>栏目采集配置</h2>
<c:if test="${not empty errMsg}"><p class="error"><c:out value="${errMsg}"/></p></c:if>
<dl>
  <dt>栏目ID</dt><dd><c:out value="${cgcBean.columnId}"/></dd>
</dl>
<form method="post" action="${ctx}/jxgl/JxColumnControl/updateColumnConfigInfo.do">
  <b>保存</b><br/>
  <input type="hidden" name="columnId" value="<c:out value="${cgcBean.columnId}"/>"/>
  <label>columnName <input type="text" name="columnName" value="<c:out value="${cgcBean.columnName}"/>"/></label><br/>
  <label>wzlb <input type="text" name="wzlb" value="<c:out value="${cgcBean.wzlb}"/>"/></label><br/>
  <label>wzmc <input type="text" name="wzmc" value="<c:out value="${cgcBean.wzmc}"/>"/></label><br/>
  <label>domain <input type="text" name="domain" value="<c:out value="${cgcBean.domain}"/>"/></label><br/>
  <label>url <input type="text" name="url" value="<c:out value="${cgcBean.url}"/>"/></label><br/>
  <label>list_ele <input type="text" name="list_ele" value="<c:out value="${cgcBean.list_ele}"/>"/></label><br/>
  <label>list_url_ele <input type="text" name="list_url_ele" value="<c:out value="${cgcBean.list_url_ele}"/>"/></label><br/>
  <label>list_title_ele <input type="text" name="list_title_ele" value="<c:out value="${cgcBean.list_title_ele}"/>"/></label><br/>
  <label>list_date_ele <input type="text" name="list_date_ele" value="<c:out value="${cgcBean.list_date_ele}"/>"/></label><br/>
  <label>list_nextUrl_ele <input type="text" name="list_nextUrl_ele" value="<c:out value="${cgcBean.list_nextUrl_ele}"/>"/></label><br/>
  <label>next_url <input type="text" name="next_url" value="<c:out value="${cgcBean.next_url}"/>"/></label><br/>
  <label>next_fycs <input type="text" name="next_fycs" value="<c:out value="${cgcBean.next_fycs}"/>"/></label><br/>
  <label>detail_title_ele <input type="text" name="detail_title_ele" value="<c:out value="${cgcBean.detail_title_ele}"/>"/></label><br/>
  <label>detail_date_ele <input type="text" name="detail_date_ele" value="<c:out value="${cgcBean.detail_date_ele}"/>"/></label><br/>
  <label>detail_content_ele <input type="text" name="detail_content_ele" value="<c:out value="${cgcBean.detail_content_ele}"/>"/></label><br/>
  <label>user_define <input type="text" name="user_define" value="<c:out value="${cgcBean.user_define}"/>"/></label><br/>
  <label>user_define_class <input type="text" name="user_define_class" value="<c:out value="${cgcBean.user_define_class}"/>"/></label><br/>
  <label>analysis_type <input type="text" name="analysis_type" value="<c:out value="${cgcBean.analysis_type}"/>"/></label><br/>
  <button type="submit">保存</button>
</form>
</body>
</html>
