/*
 * Spring MVC controller that looks up a department by the id carried in the bound QueryParamDep
 * and writes the outcome as UTF-8 JSON. The mapped handler hands the lookup to
 * BaseInfoQueryService. A thrown exception is logged and turned into a failed SynRst rather than
 * an error page.
 */
package com.ralvalor.pams.syn.control;

import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.bean.SynDepartment;
import com.ralvalor.pams.sso.bean.SynRst;
import com.ralvalor.pams.syn.bean.QueryParamDep;
import com.ralvalor.pams.syn.service.BaseInfoQueryService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class BaseInfoQueryControl {
	
	private static final Logger log = LoggerFactory
			.getLogger(BaseInfoQueryControl.class);
	@Autowired
	BaseInfoQueryService baseInfoQueryService;
	@Autowired
	private ResourceBundleMessageSource message;
	
	public String queryDepartment(HttpServletRequest request,HttpServletResponse response,QueryParamDep param){
		return null;
	}
	
	@RequestMapping(value = { "sso/baseinfoquery/queryDepartmentById.do" })
	public String queryDepartmentById(HttpServletRequest request,HttpServletResponse response,QueryParamDep param){
		// Created before the try, so the catch block still has an object to fill in if the service
		// throws.
		SynRst<SynDepartment> synRst = new SynRst<SynDepartment>();
		try {
			synRst = baseInfoQueryService.queryDepartmenById(param);
		} catch (Exception e) {
			log.error("查询单位信息失败", e);
			// The failure text is the localized operate-fail message followed by the exception's
			// own message.
			synRst.setResult("1",MessageManager.getProMessage(message, "common.message.operate.fail")
					+ ":" + e.getMessage());
		}
		String synRstJson = Util.toJsonStr(synRst);
		Util.writeUtf8Text(response, synRstJson);
		// The JSON is already written to the response, so no view name is returned.
		return null;
	}
}
