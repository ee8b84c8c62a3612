/*
 * Serves the system log page, its paged JSON list and an Excel export. indexInit fills the
 * operation dropdown (a blank select entry, the operator's sorted top functions, two fixed card
 * entries) and a default one-month date range. The list and the export build the same filter:
 * controlled departments plus the user's own department, and a comma-joined set of operation codes
 * gathered recursively from the operator's function tree by getOperateCodes. operator, person,
 * setMenuInfo, menuLinkPage and getControlDeps come from BaseControler.
 */
package com.ralvalor.pams.logms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.common.util.excel.ExcelUtil;
import com.ralvalor.pams.logms.bean.LogQueryConditionIn;
import com.ralvalor.pams.logms.bean.SysPowerBean;
import com.ralvalor.pams.logms.entity.UserOperateLog;
import com.ralvalor.pams.logms.service.LogmsService;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.upms.entity.SysPower;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * 系统日志业务处理
 */
@Controller
@Scope(value="session")
public class SystemLogControler extends BaseControler{
	
	@Autowired
	private LogmsService logmsService;
	
	@Autowired
	private SystemLogService systemLogService;
	
    @Autowired 
	private ResourceBundleMessageSource message;
    
    @Autowired
	private SystemConfigPbService scps;
    
	private static final Logger log = LoggerFactory.getLogger(SystemLogControler.class);
	
	/**
	 * 跳转到系统日志管理界面
	 * @param request
	 * @param page
	 * @param response
	 * @param map
	 * @return
	 */
	@RequestMapping("/logms/systemLogControler/systemLogManager.do")
	public String indexInit(HttpServletRequest request,PageParam page,HttpServletResponse response,ModelMap map) {
		// Returned as the view when any step below throws; only success switches it to
		// menuLinkPage.
		String sendUrl = "error/error";
		List<SysPowerBean> sysPowerList = null;
		try {
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			
			SysPowerBean spb1 = new SysPowerBean();
			// The empty code marks the "please select" placeholder at the top of the dropdown.
			spb1.setCode("");
			spb1.setName(MessageManager.getProMessage(message, "commontree.commoncode.select"));
			sysPowerList = new ArrayList<>();
			sysPowerList.add(spb1);

			List<SysPower> sysPowerListTmp = operator.getTopFunctions();
			if(sysPowerListTmp != null){
				for(SysPower sp : sysPowerListTmp ){
					SysPowerBean spb = new SysPowerBean();
					spb.setCode(sp.getId());
					spb.setName(sp.getName());
					spb.setCodeAndName(sp.getId()+","+sp.getName());
					sysPowerList.add(spb);
				}
			}
			
			// The two card operations are always added after the top functions; getSystemLogList
			// checks for these exact codes in the submitted filter.
			SysPowerBean spb = new SysPowerBean();
			spb.setCode("SCMS0302");
			spb.setName("安全卡管理-写卡");
			spb.setCodeAndName("SCMS0302" + "," + "安全卡管理-写卡");
			sysPowerList.add(spb);
			
			spb = new SysPowerBean();
			spb.setCode("SCMS0303");
			spb.setName("安全卡管理-撤卡");
			spb.setCodeAndName("SCMS0303" + "," + "安全卡管理-撤卡");
			sysPowerList.add(spb);
			
			map.put("sysPowerList", Util.toJsonStr(sysPowerList));
			
			Date date = new Date();
			// The default range runs from one month before today to today, both formatted
			// yyyy-MM-dd.
			String fromDate = Util.getDate("yyyy-MM-dd", Util.relationMonth(date, -1));
			String ToDate = Util.getDate("yyyy-MM-dd", date);
			
			map.put("fromDate", fromDate);
			map.put("toDate", ToDate);
			
			sendUrl = menuLinkPage;
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message, "common.error.exception"),e);
			map.put("errMsg",MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}
	
	/**
	 * 获取日志列表信息
	 * @param request
	 * @param page
	 * @param response
	 * @param map
	 * @param loIn
	 */
	@RequestMapping("/logms/systemLogControler/getSystemLogList.do")
	public void getSystemLogList(HttpServletRequest request,PageParam page,HttpServletResponse response, ModelMap map,LogQueryConditionIn loIn){
		String jsonStr = "";
		try {
			String controlDeps = getControlDeps(request);
			// Appends the user's own department so its logs are included alongside the controlled
			// departments.
			controlDeps += "," + person.getDepId();
			loIn.setControlDepIds(controlDeps);
			
			Page p = new Page(page.getPage(), page.getRows());
			StringBuffer tmpOperateName = new StringBuffer();
			// With no operation chosen, every top function and all its descendants are included,
			// then LOGIN and SSO so login records also show. Example: tree A{B} gives
			// "A,B,LOGIN,SSO".
			if(Util.varCheckEmp(loIn.getOperateName())){
				List<SysPower> result = operator.getTopFunctions();
				for(SysPower sp : result){
					getOperateCodes(sp,tmpOperateName);
				}
				//日志列表中增加登录日志，增加SSO
				tmpOperateName.append("LOGIN");
				tmpOperateName.append(",SSO");
			}else{
				// Each selected id is looked up among top functions only; ids that are not found
				// yield null, which getOperateCodes skips. The card codes are then matched by
				// substring, and this branch's result ends in a comma, e.g. "A,B,SCMS0302,".
				String[] opNames = loIn.getOperateName().split(",");
				Map<String,SysPower> topFunctions = operator.getTopMenu();
				for(String opName : opNames){
					SysPower sp = topFunctions.get(opName);
					getOperateCodes(sp,tmpOperateName);
				}
				//安全卡写卡 撤卡 时  关联日志
				if(loIn.getOperateName().indexOf("SCMS0302") >= 0){
					tmpOperateName.append("SCMS0302");
					tmpOperateName.append(",");
				}
				if(loIn.getOperateName().indexOf("SCMS0303") >= 0){
					tmpOperateName.append("SCMS0303");
					tmpOperateName.append(",");
				}
			}
			loIn.setOperateName(tmpOperateName.toString());
			
			List<UserOperateLog> rtnList = logmsService.getUserOperateLogList(loIn, p);
			
			Map<String, Object> rtnMap = new HashMap<String, Object>();
			// The total is read from p after the query call, alongside the rows for the grid.
			rtnMap.put("total", p.getTotal());
			// A null result becomes an empty list, so the JSON always carries a rows array.
			rtnMap.put("rows", rtnList ==null?new ArrayList<UserOperateLog>():rtnList);
			jsonStr = Util.toJsonStr(rtnMap);
		} catch (Exception e) {
			log.error("获取系统日志列表出现异常",e);
			// On failure the response body is an empty string rather than JSON.
			jsonStr = "";
		}
		Util.writeUtf8Text(response, jsonStr);
		
	}
	
	/**
	 * 按照EXCEL属性列表导出用户操作日志信息
	 * @param request
	 * @param response
	 * @param map
	 * @param loIn
	 */
	@RequestMapping("/logms/systemLogControler/importSystemLogsByExcel.do")
	public void importSystemLogsByExcel(HttpServletRequest request,HttpServletResponse response, ModelMap map,LogQueryConditionIn loIn){
		try {
			
			String controlDeps = getControlDeps(request);
			controlDeps += "," + person.getDepId();
			loIn.setControlDepIds(controlDeps);
			
			// Exports one page sized by the maxExcelCount setting, which caps the rows in the
			// file; a non-numeric setting throws and falls into the catch.
			Page page = new Page(1,Integer.parseInt(scps.getValueByCode("maxExcelCount")));
			
			StringBuffer tmpOperateName = new StringBuffer();
			if(Util.varCheckEmp(loIn.getOperateName())){
				List<SysPower> result = operator.getTopFunctions();
				for(SysPower sp : result){
					getOperateCodes(sp,tmpOperateName);
				}
				//日志列表中增加登录日志，增加SSO
				tmpOperateName.append("LOGIN");
				tmpOperateName.append(",SSO");
			}else{
				String[] opNames = loIn.getOperateName().split(",");
				Map<String,SysPower> topFunctions = operator.getTopMenu();
				for(String opName : opNames){
					SysPower sp = topFunctions.get(opName);
					getOperateCodes(sp,tmpOperateName);
				}
				//安全卡写卡 撤卡 时  关联日志
				if(loIn.getOperateName().indexOf("SCMS0302") >= 0){
					tmpOperateName.append("SCMS0302");
					tmpOperateName.append(",");
				}
				if(loIn.getOperateName().indexOf("SCMS0303") >= 0){
					tmpOperateName.append("SCMS0303");
					tmpOperateName.append(",");
				}
			}
			loIn.setOperateName(tmpOperateName.toString());
			
			List<UserOperateLog> rtnList = logmsService.getUserOperateLogList(loIn, page);
			
			String fileName = Util.toUtf8String(scps.getValueByCode("importSysLogsFileName"))+".xls";
			
			// Headers are set before the output stream is obtained and written by ExcelUtil.
			response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
			response.setContentType("application/vnd.ms-excel");
			
			List<String> titleList = new ArrayList<String>();
			titleList.add(MessageManager.getProMessage(message, "logms.page.info.userId"));
			titleList.add(MessageManager.getProMessage(message, "logms.page.info.userName"));
			titleList.add(MessageManager.getProMessage(message, "logms.page.info.orgCode"));
			titleList.add(MessageManager.getProMessage(message, "logms.page.info.orgName"));
			titleList.add(MessageManager.getProMessage(message, "logms.page.info.terminalId"));
			titleList.add(MessageManager.getProMessage(message, "logms.page.info.errorCode"));
			titleList.add(MessageManager.getProMessage(message, "logms.page.info.operateName"));
			titleList.add(MessageManager.getProMessage(message, "logms.page.info.operateType"));
			titleList.add(MessageManager.getProMessage(message, "logms.page.info.operateResult"));
			titleList.add(MessageManager.getProMessage(message, "logms.page.info.operateTime"));
			
			// The importSysLogsTitle setting is passed for both title arguments; the ten header
			// labels come from the message bundle in the column order above.
			ExcelUtil.getExcelAsTitle(response.getOutputStream(), scps.getValueByCode("importSysLogsTitle"), scps.getValueByCode("importSysLogsTitle"),rtnList,titleList );
			
		} catch (Exception e) {
			log.error("导出系统日志EXCEL出现异常",e);
			Util.writeUtf8Text(response, MessageManager.getProMessage(message, "exp.error.msg"));
		}
	}
	
	/**
	 * Walks the tree depth-first, writing each id and then a comma before its children. Example: A
	 * with children B and C gives "A,B,C," (order among children follows the children list).
	 */
	private void getOperateCodes(SysPower sp,StringBuffer strBuff){
		if(sp != null){
			strBuff.append(sp.getId());
			strBuff.append(",");
			if(sp.getChildrenList() != null){
				for(SysPower sp1 : sp.getChildrenList()){
					getOperateCodes(sp1,strBuff);
				}
			}
		}
		
	}
}
