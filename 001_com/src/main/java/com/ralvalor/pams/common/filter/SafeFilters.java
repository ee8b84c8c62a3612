/*
 * Servlet filter that passes a request on when its context-relative path starts with any
 * configured prefix, or when the session holds an "operator" attribute, and otherwise turns it
 * away. Turned-away XMLHttpRequest calls get a timeout-page redirect or status 512, and other
 * requests go to the login action. The prefix list is filled in init and cleared in destroy, so
 * doFilter needs init to have run.
 */
package com.ralvalor.pams.common.filter;

import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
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
import org.springframework.beans.BeanInstantiationException;
import org.springframework.beans.BeanUtils;
import org.springframework.context.support.ResourceBundleMessageSource;

/**
 * 安全拦截过滤器
 */
public class SafeFilters implements Filter {

	/** 日志 */
	private static final Logger log = LoggerFactory.getLogger(SafeFilters.class);
	
	/** 不拦截资源 */
	private String[] fireURLList;

	public void destroy() {
		fireURLList = null;
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		/** 请求 */
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		/** 响应 */
		HttpServletResponse httpResponse = (HttpServletResponse) response;
		/** 获取session */
		HttpSession session =  httpRequest.getSession();
		// Strips the context path, e.g. URI "/app/login/a.do" with context "/app" gives
		// "/login/a.do".
		String url = httpRequest.getRequestURI().substring(httpRequest.getContextPath().length());
		try{
			
			// The first prefix that matches passes the request down the chain and ends the filter
			// at once.
			for (int i = 0; i < fireURLList.length; i++) {
				if (url.startsWith(fireURLList[i])) {
					chain.doFilter(request, response);
					return;
				}
			}
			
			Operator operator = (Operator) session.getAttribute("operator");
			// getSession() above creates a session if none exists, so a missing operator means no
			// login or an expired one.
			if(null == operator){
				/* 是否是XMLHttpRequest请求*/
				String ajaxSubmit = ((HttpServletRequest) request)
						.getHeader("X-Requested-With");
				if (ajaxSubmit!=null && ajaxSubmit.equals("XMLHttpRequest")) {
					log.debug("#session已经过期!");
					ResourceBundleMessageSource rbm = (ResourceBundleMessageSource) BeanUtils
							.instantiate(ResourceBundleMessageSource.class);
					rbm.setBasename("messageInfo");
					rbm.setDefaultEncoding("UTF-8");
					/** 返回session过期错误信息 */
					String msg = MessageManager.getProMessage(rbm,
							"safefilter.error.sessionOut");
					/** 返回信息封装 */
					ReturnResult returnResult = new ReturnResult();
					returnResult.setRtnCode("1");
					returnResult.setRtnMsg(msg);
					
					// Only the value "page" gets the timeout page; a missing or other value gets
					// status 512.
					if(request.getParameter("rtnDataType")!=null&&"page".equals(request.getParameter("rtnDataType"))){
						
						httpResponse.sendRedirect(httpRequest.getContextPath()+"/view/error/timeOutError.html");
					}else{
						httpResponse.sendError(512);
					}
				} else {
					log.debug("#无session信息!");
					// Ordinary browser requests without a login are sent to the login action.
					httpResponse.sendRedirect(httpRequest.getContextPath()+"/login/loginControler/login.do");
				}
			}else{
				chain.doFilter(request, response);
			}
		}catch (BeanInstantiationException e) {
			// The failure is logged and the filter returns without forwarding the request or
			// writing a response.
			log.error("#资源拦截失败", e);
			return;
		}
	}

	public void init(FilterConfig config) throws ServletException {
		/** 资源拦截过滤相关信息 */
		Util util = new Util();
		// Reads the bypass prefixes from the property key "common.filter.fireURL".
		fireURLList = util.getProFile("common.filter.fireURL");
	}

}
