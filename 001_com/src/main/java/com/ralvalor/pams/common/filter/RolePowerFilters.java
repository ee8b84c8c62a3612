/*
 * A servlet filter that checks whether the logged-in operator may reach the requested page.
 * Requests whose URI starts with the context path plus a configured prefix pass straight through.
 * Otherwise the filter collects the links of all child functions under the session operator's top
 * functions, cuts the request URI down to its first two path segments after the context, and
 * passes only on an exact match. A mismatch redirects to the no-power page, and any exception
 * redirects to the error page. init must load the prefix list before doFilter runs.
 */
package com.ralvalor.pams.common.filter;

import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.upms.entity.SysPower;

import java.io.IOException;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  角色权限过滤器
 */
public class RolePowerFilters  implements Filter{
	
	/** 日志 */
	private static final Logger log =  LoggerFactory.getLogger(RolePowerFilters.class);
	
	/** 允许访问资源 */
	private String[] fireURLList;
	
	
	public void destroy() {
		fireURLList = null;
	}

	
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		String fireURL = "";
		/** 请求 */
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		/** 响应 */
		HttpServletResponse httpResponse = (HttpServletResponse) response;
		/** 获取session */
		HttpSession session =  httpRequest.getSession();
		try{
			String url = httpRequest.getRequestURI();
			
			for (int i = 0; i < fireURLList.length; i++) {
				// The configured prefixes are relative to the application, so the context path is
				// put in front before comparing.
				if (url.startsWith(httpRequest.getContextPath() + fireURLList[i])) {
					chain.doFilter(request, response);
					return;
				}
			}
			
			Operator operator = (Operator) session.getAttribute("operator");
			List<SysPower> powerlist = operator.getTopFunctions();
			for (SysPower p:powerlist) {
				List<SysPower> childrenlist = p.getChildrenList();
				for(SysPower child:childrenlist){
					// Each child link is joined with ";" and split again below, so every link
					// becomes one entry of ROLEURLList.
					fireURL=fireURL+child.getLink()+";";
				}
			}
			String[] ROLEURLList = fireURL.split(";");
			
			/** 截取请求url的两级路径 /xxx/yyy/ 再与用户角色url比较 */
			String strs[] = url.split("/");
			// For "/app/abc/def/x.do" the split gives ["", "app", "abc", "def", "x.do"], so url
			// becomes "/abc/def/". With fewer than four segments the index throws, and the catch
			// below sends the error page. The same happens when no operator is in the session.
			if (StringUtils.isNotBlank(strs[2]) && StringUtils.isNotBlank(strs[3])) {
				url = "/" + strs[2] + "/" + strs[3] + "/";
			}
			boolean flag = false;
			for (int i = 0; i < ROLEURLList.length; i++) {
				// The match is exact, so role links must have the "/xxx/yyy/" form with both
				// slashes.
				if (url.equals(ROLEURLList[i])){
					flag = true;
					chain.doFilter(request, response);
					break;
				}
			}
			
			if(!flag){
				log.error("#无权限:"+url);
				httpResponse.sendRedirect(httpRequest.getContextPath()+"/view/error/noPower.html");
			}
	
		}catch (Exception e) {
			log.error("#权限拦截失败 ", e);
			httpResponse.sendRedirect(httpRequest.getContextPath() + "/" +"/view/error/error.html"); 
		}
		
	}

	
	public void init(FilterConfig config) throws ServletException {
		log.info("##########权限拦截器启动<开始> ##########");
		Util util = new Util();
		// Loads the pass-through prefixes from the "common.roleurl" property; doFilter relies on
		// this array being set.
		fireURLList = util.getProFile("common.roleurl");
		log.info("##########权限拦截器启动<完成>##########");
	}

}
