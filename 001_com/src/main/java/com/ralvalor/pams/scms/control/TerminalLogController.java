/*
 * Serves the terminal error log screen. index resolves the menu page, query returns one page of
 * log rows as JSON with department and code-table names filled in, and submit calls the service's
 * submission and reports the outcome. After their work, query and submit both write an operation
 * log entry for the session user through SystemLogService. They do so whether the work succeeded
 * or not, passing 1 or 0 as the result. The user, login IP and menu values they log come from
 * fields inherited from BaseControler. The bean is session-scoped, so each HTTP session has its
 * own instance of that inherited state.
 */
package com.ralvalor.pams.scms.control;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.scms.entity.TerminalLog;
import com.ralvalor.pams.scms.service.TerminalLogService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodePbService;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.client.HttpResponseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@Scope("session")
public class TerminalLogController extends BaseControler{
	private static final Logger log = LoggerFactory.getLogger(TerminalLogController.class);
	
	@Autowired
	private SystemLogService systemLogService;
	
	@Autowired
	private TerminalLogService terminalLogService;
	
	@Autowired
	private CommonCodePbService commonCodeService;

	/**
	 * Resolves message keys through MessageManager for log text, error model entries and the
	 * messages returned to the client.
	 */
	@Autowired
	private ResourceBundleMessageSource message;
	
	/**
	 * Used only by query, to turn each row's department code into a department name.
	 */
	@Autowired
	private DepManageService depManagerService;

	/**
	 * 显示终端错误日志数据
	 * @param request
	 * @param page
	 * @param response
	 * @param map
	 * @return
	 */
	@RequestMapping(value = "scms/terminallogcontroller/index.do")
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map) {
		// Fallback view, returned when setMenuInfo throws. On success it is replaced by
		// menuLinkPage, which is read only after setMenuInfo has run.
		String sendUrl = "error/error";
		try{
			this.setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
		}catch (Exception e) {		
			log.error(MessageManager.getProMessage(message, "common.error.exception"),e);
			// The view receives the error text under errMsg as well as the log receiving it with
			// the stack trace.
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}
	
	/**
	 * 显示终端错误日志数据
	 * @param pageParm
	 * @param response
	 */
	@RequestMapping(value = "scms/terminallogcontroller/query.do")
	public void query(PageParam pageParm,HttpServletResponse response){
		// Stays 0 unless every row is built. It is passed to the operation log as the result flag.
		int operateResult = 0;
		List<Map<String,Object>> listmap = new ArrayList<Map<String,Object>>();
		// Response body map. If anything below throws, it stays empty and an empty object is
		// written instead of a partial page.
		Map<String,Object> map1 = new HashMap<String,Object>();
		try{
			// The total is read from this same Page after terminalLogService.query returns, so the
			// query must run before getTotal.
			Page p = new Page(pageParm.getPage(), pageParm.getRows());
			List<TerminalLog> list = terminalLogService.query(p);
			for(TerminalLog tl:list){
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("id", tl.getId());
				map.put("name", tl.getName());
				map.put("code", tl.getCode());
				// One department lookup per row. When no department matches the code, the raw code
				// is shown in depname instead of a blank.
				Department dep = depManagerService.getDepartmentByCode(tl.getDept());
				map.put("depname", (dep != null)?dep.getName():tl.getDept());
				map.put("identifier", tl.getIdentifier());
				map.put("mobile", tl.getMobile());
				// The card type and the op flag are looked up in the code tables "2000" and
				// "2023". A missing entry yields an empty string, not the raw code.
				CommonCode code = commonCodeService.getByCode(tl.getCardType(), "2000");
				map.put("cardType", (code != null)?code.getName():"");
				code = commonCodeService.getByCode(tl.getOpFlag(), "2023");
				map.put("opFlag", (code != null)?code.getName():"");
				listmap.add(map);
			}
			// The total and rows keys make the paging response. For example, page 2 with 10 rows
			// gives at most 10 entries under rows, while total carries the count reported through
			// the Page.
			map1.put("total", p.getTotal());
			map1.put("rows", listmap);
			operateResult = 1;
		}catch(Exception e){
			// The exception is swallowed here. Rows built before the failure are dropped because
			// map1 never received them.
			log.error(e.getMessage(), e);
		}
		// Operation type 1 marks a query. This runs after the try block, so failed queries are
		// logged too, with result 0.
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), operator.getLoginIp(), 1, operateResult, "", "", "", menuCode, menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(map1));
	}
	
	/**
	 * 手动提交终端错误日志信息
	 * @param request
	 * @param response
	 */
	@RequestMapping(value = "scms/terminallogcontroller/submit.do")
	public void submit(HttpServletRequest request, HttpServletResponse response){
		int operateResult = 0;
		ReturnResult rr = new ReturnResult();
		try{
			// Return code "0" means success and "1" means failure. operateResult is set to 1 only
			// when submit returns normally.
			terminalLogService.submit();
			rr.setRtnCode("0");
			rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
			operateResult = 1;
		}catch(ConnectException e){
			log.error(e.getMessage(),e);
			rr.setRtnCode("1");
			rr.setRtnMsg(MessageManager.getProMessage(message, "device.terminallog.error.timeout"));
		}catch(HttpResponseException e){
			log.error(e.getMessage(),e);
			rr.setRtnCode("1");
			rr.setRtnMsg(MessageManager.getProMessage(message, "device.terminallog.error.urlerror"));
		}catch(Exception e){
			log.error(e.getMessage(),e);
			rr.setRtnCode("1");
			rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		// Operation type 3 marks a submission. It is logged after every attempt, whichever catch
		// ran.
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), operator.getLoginIp(), 3, operateResult, "", "", "", menuCode, menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(rr));
	}
	
	
	/**
	 * Accessors for the injected services, letting them be read or replaced outside autowiring.
	 */
	public TerminalLogService getTerminalLogService() {
		return terminalLogService;
	}

	public void setTerminalLogService(TerminalLogService terminalLogService) {
		this.terminalLogService = terminalLogService;
	}

	public CommonCodePbService getCommonCodeService() {
		return commonCodeService;
	}

	public void setCommonCodeService(CommonCodePbService commonCodeService) {
		this.commonCodeService = commonCodeService;
	}

	public SystemLogService getSystemLogService() {
		return systemLogService;
	}

	public void setSystemLogService(SystemLogService systemLogService) {
		this.systemLogService = systemLogService;
	}

	public DepManageService getDepManagerService() {
		return depManagerService;
	}

	public void setDepManagerService(DepManageService depManagerService) {
		this.depManagerService = depManagerService;
	}
	
	
}
