/*
 * Session-scoped Spring MVC controller that returns a user's menu permissions for a person id,
 * type and flag as UTF-8 JSON. Spring keeps one instance per HTTP session. It delegates to
 * MenuLimitsService. Any exception is logged and reported inside the returned MenuLimit's result,
 * not thrown.
 */
package com.ralvalor.pams.syn.control;

import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.syn.bean.MenuLimit;
import com.ralvalor.pams.syn.service.MenuLimitsService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@Scope("session")
public class MenuLimitsControl {
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	MenuLimitsService menuLimitsService;
	
	private static final Logger log = LoggerFactory.getLogger(PamsToMDPControl.class);
	
	
  /**
	* 根据用户ID和类型查询用户菜单权限信息
	 */
	@RequestMapping("sso/menuLimitsControl/getMenuLimits.do")
	public String getMenuLimits(HttpServletRequest request,HttpServletResponse response,String personId,String type,String flag){
	    // If the service throws, the assignment below never happens, so this fresh default
	    // instance is what carries the error.
	    MenuLimit  menuLimit=new MenuLimit();
	    try{
			menuLimit=menuLimitsService.getMenuLimits(personId,type,flag);
		} catch (Exception e) {
			log.error("根据用户名获取菜单权限失败",e);
			// The failure is marked on the result object with flag "1" and the localized message
			// plus the exception text.
			menuLimit.getResult().setFlag("1");
			menuLimit.getResult().setMessage( MessageManager.getProMessage(message, "common.message.operate.fail")
					+ ":" + e.getMessage());
		}
		String menuLimitJson = Util.toJsonStr(menuLimit);
		Util.writeUtf8Text(response, menuLimitJson);
		// The response body is already written, so no view is rendered.
		return null;
	}
}
