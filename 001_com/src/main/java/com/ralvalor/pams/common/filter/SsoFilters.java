/*
 * A single sign-on filter. URLs listed under "sso.not.Filter.url" are forwarded inside the
 * application without a check. The logout action redirects to the SSO logout address from the
 * "logoutUrl" init parameter and then ends the session. Other requests need an operator in the
 * session, except the login action: without one, AJAX calls get status 512 and pages are
 * redirected to login. Any exception is logged and swallowed.
 */
package com.ralvalor.pams.common.filter;

import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.entity.Operator;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 单点登录拦截过滤器
 */
public class SsoFilters implements Filter {

	/** 日志 */
	private static final Logger log =  LoggerFactory.getLogger(SsoFilters.class);
	
	/** 单点登录登出地址 */
	private String ssoLogoutUrl; 
	

	public void destroy() {
		ssoLogoutUrl = null;
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		/** 请求 */
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		/** 响应 */
		HttpServletResponse httpResponse = (HttpServletResponse) response;
		/** 获取session */
		HttpSession session =  httpRequest.getSession();
		String url =  httpRequest.getRequestURI();
		try{
			Util util = new Util();
			// An exempt URL is forwarded to its path inside the application instead of continuing
			// the filter chain, so filters after this one are skipped for it.
			if(util.checkFilterUrl(url, "sso.not.Filter.url")){
				//不做拦截验证，直接跳转
				httpRequest.getQueryString();
				request.getRequestDispatcher(url.substring(httpRequest.getContextPath().length())).forward(request, response);
				return;
			}
			if (url.contains("/login/loginControler/loginOut.do")) {
				// The redirect is sent before the session is invalidated.
				httpResponse.sendRedirect(ssoLogoutUrl);//跳转到单点登录登出地址
				session.invalidate();
				return;
			}
			
			//获取单点登录信息(当前系统中用户信息)
			Operator operator = null;
			operator = (Operator) session.getAttribute("operator");
			// Marks every request that reaches this point as an SSO request, for the handlers
			// further down.
			request.setAttribute("isSSO", "true");
			
			if (operator == null){
				if (url.contains("/login/loginControler/login.do") || url.contains("/login/loginControler/loginOut.do")) {
					// 登录页面或退出操作，均不验证
					chain.doFilter(request, response);
				}else{
					/* 是否是XMLHttpRequest请求*/
					boolean isAjaxReq = false;
					httpRequest.getHeaderNames();
					String xmlhttpreq = httpRequest.getHeader("x-requested-with");
					// Upper-casing makes the header check case-insensitive, unlike SafeFilters. A
					// missing header leaves null, which counts as not AJAX.
					xmlhttpreq = (xmlhttpreq  != null) ? xmlhttpreq.toUpperCase() : null;
					isAjaxReq = "XMLHTTPREQUEST".equals(xmlhttpreq);
					if (isAjaxReq) {
						httpResponse.sendError(512);
					} else {
						httpResponse.sendRedirect(httpRequest.getContextPath()+"/login/loginControler/login.do");
					}
				}
			}else{
				chain.doFilter(request, response);
			}

		}catch (Exception e) {
			log.error("#SSO资源拦截失败", e);
			return;
		}
		
	}

	
	public void init(FilterConfig config) throws ServletException {
		// Reads the SSO logout address from this filter's init parameters; doFilter redirects to
		// it on logout.
		ssoLogoutUrl = config.getInitParameter("logoutUrl");
	}

}
