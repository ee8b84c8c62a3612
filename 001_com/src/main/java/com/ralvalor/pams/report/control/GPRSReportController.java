/*
 * Prepares the GPRS report page. index resolves the menu view, fills a default date range that
 * ends yesterday and starts one calendar month before that, and adds the GPRSPOWER code list as
 * JSON. Failures are logged and reported through errMsg in the model.
 */
package com.ralvalor.pams.report.control;

import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.report.service.CustomReportService;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.util.Calendar;
import java.util.Date;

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

/**
 * A session-scoped controller, so each HTTP session gets its own instance.
 */
@Controller
@Scope("session")
public class GPRSReportController extends BaseControler{

	@Autowired
	private ResourceBundleMessageSource message;
	
	@Autowired
	private CustomReportService customReportService;
    
	private static final  Logger log = LoggerFactory.getLogger(GPRSReportController.class);
	
	@Autowired
	private SystemLogService systemLogService;
	@Autowired
	private DepManageService dep;
	@Autowired
	private UserManageService userManageService;
	@Autowired
	private CommonCodePbService commonCodePbService;
	@Autowired
	private SystemConfigPbService scps;
	@RequestMapping("/report/GPRSReportController/index.do")
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map){
		// The error view is kept unless setMenuInfo returns; after that the inherited menuLinkPage
		// is the view.
		String sendUrl = "error/error";
		try{
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
			
			Date date = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// toDate is yesterday. Stepping back a month then clamps the day: if yesterday was the
			// 31st and the prior month has 30 days, fromDate is the 30th.
			cal.add(Calendar.DATE, -1);
			date = cal.getTime();
			String ToDate = Util.getDate("yyyy-MM-dd", date);
			
			cal.setTime(date);
			cal.add(Calendar.MONTH, -1);
			date = cal.getTime();
			String fromDate = Util.getDate("yyyy-MM-dd", date);
			
			map.put("fromDate", fromDate);
			map.put("toDate", ToDate);
			
			// The GPRSPOWER code entries go into the model as a JSON string for the page to read.
			String gprspower = commonCodePbService.queryJsonByType("GPRSPOWER");
			map.put("gprspowers", gprspower);
			
		}catch(Exception e){
			// Any exception keeps whichever view was already chosen and only adds the errMsg text.
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}
	
	
	
	public void query(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map){
	}

}
