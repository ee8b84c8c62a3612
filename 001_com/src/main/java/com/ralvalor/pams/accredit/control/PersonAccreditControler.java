/*
 * Session-scoped Spring MVC controller for per-person app authorization. index resolves the menu
 * page. getAppTreeChild writes the app tree JSON it gets from AccreditService. forwardappTreePage
 * loads a person's selected and uneditable limits into the model for the appList view. Each
 * handler catches its own exceptions, logs them and puts errMsg into the model instead of failing.
 */
package com.ralvalor.pams.accredit.control;

import com.ralvalor.pams.accredit.service.AccreditService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.syms.service.SystemConfigService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@Scope(value = "session")
public class PersonAccreditControler extends BaseControler {
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	private SystemLogService systemLogService;

	@Autowired
	private CommonCodePbService commonCodePbService;
	@Autowired
	private SystemConfigPbService scps;

	@Autowired
	private SystemConfigService systemConfigService;
	
	@Autowired
	AccreditService accreditService;

	private final static Logger log = LoggerFactory.getLogger(PersonAccreditControler.class);

	@RequestMapping(value = "/accredit/PersonAccreditControler/index.do")
	public String index(HttpServletRequest request, PageParam page,
			HttpServletResponse response, ModelMap map) {
		// Only a normal return from setMenuInfo swaps this error view for the inherited
		// menuLinkPage; rootDep is added either way.
		String sendUrl = "error/error";
		try {
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message,"common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message,"common.error.exception"));
		}
		map.put("rootDep", getRootId(request));
		return sendUrl;
	}

	@RequestMapping("/accredit/PersonAccreditControler/getAppTreeChild.do")
	public void getAppTreeChild(String personId,
			HttpServletResponse response, HttpServletRequest request,ModelMap map) {
		// Stays null when the service throws, and that null is what goes to writeUtf8Text.
		String jsonlist = null;
  		try {
  			jsonlist = accreditService.getAppTreeChildJson();
  		} catch (Exception e) {
  			log.error(MessageManager.getProMessage(message,"common.error.exception"),e);
  			map.put("errMsg", MessageManager.getProMessage(message,"common.error.exception"));
  		}
        Util.writeUtf8Text(response, jsonlist);
	}
	
	
	@RequestMapping(value = "/accredit/PersonAccreditControler/forwardappTreePage.do")
	public String forwardappTreePage(HttpServletRequest request,HttpServletResponse response,ModelMap map,String personId){
		String unEditLimits ="";//服务端返回给页面的厂商、应用、维度，用于加载默认选择不能够操作的应用维度
  		String limits ="";//服务端返回给页面的厂商、应用、维度，用于加载默认选择的应用维度
  		try {
  			// The two lookups run in order. If the first throws, both strings stay empty; if only
  			// the second throws, the uneditable limits are kept and the checked limits stay empty.
  			unEditLimits = accreditService.getPersonUnEditLimits(personId);
  			limits = accreditService.getPersonLimits(personId);
  		} catch (Exception e) {
  			log.error(MessageManager.getProMessage(message,"common.error.exception"),e);
  			map.put("errMsg", MessageManager.getProMessage(message,"common.error.exception"));
  		}
		// The model keys differ from the variable names: the page reads the selectable set under
		// checkLimits.
		map.put("unEditLimits", unEditLimits);
		map.put("checkLimits", limits);
    	// The appList view is returned even after a failure, with the limits left as empty
    	// strings.
    	return "accredit/default/appList";
	    
	}
}
