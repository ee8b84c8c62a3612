/*
 * Spring MVC controller for the business-report management screens: an entry page, paged JSON
 * queries of reports and of report parameters, and JSON handlers that add, edit, delete or
 * enable/disable them. Each data handler calls ReportManagerService inside try/catch, and turns
 * the outcome into an operateResult flag (1 success, 0 failure) and, for writes, a ReturnResult
 * with rtnCode "0" or "1". It then records an operation log through SystemLogService and writes
 * JSON straight to the response. Identity and menu values passed to the log (person, operator,
 * menuCode, menuName) are fields inherited from BaseControler. Because the bean is session scoped,
 * Spring keeps one instance per HTTP session, so that inherited state is per user session.
 */
package com.ralvalor.pams.rptms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.rptms.bean.ReportBean;
import com.ralvalor.pams.rptms.bean.ReportConditionBean;
import com.ralvalor.pams.rptms.entity.Report;
import com.ralvalor.pams.rptms.service.ReportManagerService;

import java.util.ArrayList;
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
 * 业务报表管理_Control
 *
 */
@Controller
@Scope("session")
public class ReportManagerControl extends BaseControler {
	
	//配置文件
	@Autowired
	private ResourceBundleMessageSource message;
	
	//系统日志_service
	@Autowired
	private SystemLogService systemLogService;
	
	/**
	 * Target of every report and report-parameter operation below; the controller only adapts
	 * requests and responses around its calls.
	 */
	@Autowired
	private ReportManagerService reportManagerService;
	
	//日志类
	private static final Logger log = LoggerFactory.getLogger(ReportManagerControl.class);
	
	/**
	 * @Description 业务报表管理_首页面
	 */
	@RequestMapping("/rptms/reportmanager/index.do")
	public String index(HttpServletRequest request, HttpServletResponse response, PageParam pageParam, ModelMap map) {
		log.debug("##########业务报表管理首页面<开始>##########");
		// Fallback view: it is returned only if setMenuInfo throws, because sendUrl is replaced
		// only after setMenuInfo returns normally.
		String sendUrl="error/error";
		try{
			//模块初始化
			setMenuInfo(request, pageParam.getMenuId(), pageParam.getParentId());
			// menuLinkPage is read only after setMenuInfo has run, so the view name reflects the
			// menu and parent ids from this request.
			sendUrl = menuLinkPage;
		}catch (Exception e) {
			log.error("#模块初始化失败", e);
			// The error view gets the localized "operation failed" text followed by the exception
			// message, e.g. "<fail text>:timeout".
			map.put("errMsg", MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
		}
		log.debug("##########业务报表管理首页面<结束>##########");
		return sendUrl;
	}
	
	/**
	 * @Description 业务报表查询
	 */
	@RequestMapping("/rptms/reportmanager/queryReportList.do")
	public String queryReportList(HttpServletRequest request, HttpServletResponse response, ReportBean reportBean, PageParam pageParam){ 
		log.debug("##########业务报表查询<开始>##########");
		Map<String, Object> rtnMap = new HashMap<String, Object>();
		// Kept at 1 unless the query throws; it is passed to saveOperateLog as the success flag,
		// so failed queries are still logged, with 0.
		int operateResult = 1;
		
		try{
			// The Page is built from the requested page number and row count, and the service is
			// handed the same object. total is read from it only after the query returns, so the
			// count is whatever the service stored there.
			Page page = new Page(pageParam.getPage(), pageParam.getRows());
			List<ReportBean> rtnList = reportManagerService.queryReportList(reportBean, page);
			
			rtnMap.put("total", page.getTotal());
			// A null list becomes an empty one, so a successful reply always has "rows" as an
			// array. If the query throws, neither key is put and the map is serialized empty.
			rtnMap.put("rows", rtnList == null ? new ArrayList<>() : rtnList);	
		}catch(Exception e){
			log.error("#报表查询失败", e);
			operateResult = 0;
		}
		//系统日志（操作类型 1：查询）
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), 
				person.getDepartment().getName(), operator.getLoginIp(),1,
				operateResult,"","","", menuCode, menuName);
		// The JSON is written after the log call. An exception from saveOperateLog would therefore
		// leave the response body unwritten.
		Util.writeUtf8Text(response, Util.toJsonStr(rtnMap));
		log.debug("##########业务报表查询<结束>##########");
		// Returning null with the body already written means no view is rendered for this request.
		return null;
	}
	
	/**
	 * @Description 业务报表添加_跳转
	 */
	@RequestMapping("/rptms/reportmanager/toAddReport.do")
	public String toAddReport(HttpServletRequest request, HttpServletResponse response, PageParam pageParam){
		// No data is loaded: the view to show is whatever sendUrl the client supplied in
		// PageParam.
		return pageParam.getSendUrl();
	}
	
	/**
	 * @Description 业务报表添加
	 */
	@RequestMapping("/rptms/reportmanager/addReport.do")
	public String addReport(HttpServletRequest request, HttpServletResponse response, PageParam pageParam, ReportBean reportBean) {
		log.debug("##########业务报表添加<开始>##########");
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;
		
		try{
			// The creator is taken from the logged-in operator and overrides any creatorId bound
			// from request parameters.
			reportBean.setCreatorId(operator.getPerson().getId());
			Report report = reportManagerService.addReport(reportBean);
			
			rtnResult.setRtnCode("0");
			// On success rtnMsg carries the new report's id rather than a success text, unlike the
			// other write handlers, which return a localized message.
			rtnResult.setRtnMsg(report.getReportId());
		}catch(Exception e){
			log.error("#报表添加失败", e);
			operateResult = 0;
			// Code "1" marks failure; rtnMsg then holds the localized failure text joined to the
			// exception message with ":".
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
		}
		
		//系统日志（操作类型 2：添加）
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), 
				person.getDepartment().getName(), operator.getLoginIp(),2,
				operateResult,"","","", menuCode, menuName);
		log.debug(Util.toJsonStr(rtnResult));
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
		log.debug("##########业务报表添加<结束>##########");
		return null;
	}
	
	/**
	 * @Description 业务报表修改_跳转
	 */
	@RequestMapping("/rptms/reportmanager/toEditReport.do")
	public String toEditReport(HttpServletRequest request, HttpServletResponse response, PageParam pageParam, ModelMap map, String reportId, String tabIdx) {
		log.debug("##########业务报表修改_跳转<开始>##########");
		ReportBean reportBean = null;
		try{
			// Loads the report to prefill the edit page; the result is put into the model under
			// "data" below.
			reportBean = reportManagerService.getReportById(reportId);
		}catch (Exception e) {
			log.error("#报表查询失败", e);
			// On failure an empty bean replaces the result, so the page still gets a non-null
			// "data" object alongside errMsg.
			reportBean = new ReportBean();
			map.put("errMsg", MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
		}
		map.put("data", reportBean);
		// A missing tabIdx defaults to "0"; any supplied value, e.g. "2", is passed through
		// unchanged to choose the initial tab.
		map.put("tabIdx", tabIdx == null ? "0" : tabIdx);
		log.debug("##########业务报表修改_跳转<结束>##########");
		return pageParam.getSendUrl();
	}
	
	/**
	 * @Description 修改报表基本信息
	 */
	@RequestMapping("/rptms/reportmanager/editReportInfo.do")
	public String editReportInfo(HttpServletRequest request, HttpServletResponse response, PageParam pageParam, ReportBean reportBean){
		log.debug("##########业务报表修改<开始>##########");
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;
		
		try{
			// Updates only the basic report information; parameters, chart and other settings have
			// their own handlers below.
			reportManagerService.editReportInfo(reportBean);
			
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		}catch(Exception e){
			log.error("#修改报表基本信息出现异常", e);
			operateResult = 0;
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
		}
		
		//系统日志（操作类型 3：修改）
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), 
				person.getDepartment().getName(), operator.getLoginIp(),3,
				operateResult,"","","", menuCode, menuName);
		log.debug(Util.toJsonStr(rtnResult));
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
		log.debug("##########业务报表修改<结束>##########");
		return null;
	}
	
	/**
	 * @Description 添加报表参数
	 */
	@RequestMapping("/rptms/reportmanager/addReportParameter.do")
	public String addReportParameter(HttpServletRequest request, HttpServletResponse response, PageParam pageParam, ReportConditionBean reportConditionBean){
		log.debug("##########业务报表_添加报表参数<开始>##########");
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;
		
		try{
			// Logged with operation type 2 (add), the same type addReport uses.
			reportManagerService.addReportParameter(reportConditionBean);
			
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		}catch(Exception e){
			log.error("#报表参数添加失败", e);
			operateResult = 0;
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
		}
		
		//系统日志
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), 
				person.getDepartment().getName(), operator.getLoginIp(),2,
				operateResult,"","","", menuCode, menuName);
		log.debug(Util.toJsonStr(rtnResult));
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
		log.debug("##########业务报表_添加报表参数<结束>##########");
		return null;
	}
	
	/**
	 * @Description 查询报表参数
	 */
	@RequestMapping("/rptms/reportmanager/queryReportParameterList.do")
	public String queryReportParameterList(HttpServletRequest request, HttpServletResponse response, PageParam pageParam, ReportConditionBean reportConditionBean){
		log.debug("##########业务报表_报表参数查询<开始>##########");
		Map<String, Object> rtnMap = new HashMap<String, Object>();

		// Same flag convention as queryReportList: 1 unless the query throws.
		int operateResult = 1;
		
		try{
			// Paging works as in queryReportList. The service fills total on this Page, and the
			// filter values come from the bound ReportConditionBean.
			Page page = new Page(pageParam.getPage(), pageParam.getRows());
			List<ReportConditionBean> rtnList = reportManagerService.queryReportParameterList(reportConditionBean, page);
			
			rtnMap.put("total", page.getTotal());
			// A null list is replaced with an empty one so that "rows" is always an array on
			// success.
			rtnMap.put("rows", rtnList == null ? new ArrayList<>() : rtnList);
		}catch(Exception e){
			log.error("#报表参数查询失败", e);
			operateResult = 0;
		}
		
		//系统日志
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), 
				person.getDepartment().getName(), operator.getLoginIp(),1,
				operateResult,"","","", menuCode, menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(rtnMap));
		log.debug("##########业务报表_报表参数查询<结束>##########");
		return null;
	}
	
	/**
	 * @Description 修改报表参数_跳转
	 */
	@RequestMapping("/rptms/reportmanager/toEditReportParameter.do")
	public String toEditReportParameter(HttpServletRequest request, HttpServletResponse response, PageParam pageParam, String reportConditionId) {
		log.debug("##########业务报表_报表参数修改_跳转<开始>##########");
		ReportConditionBean reportConditioinBean = null;
		try{
			// Unlike toEditReport, this handler returns no view. It writes the parameter as JSON
			// for the client to fill its form.
			reportConditioinBean = reportManagerService.getReportParameterById(reportConditionId);
		}catch(Exception e){
			// On failure an empty bean is serialized, with no error code or message, and no
			// operation log is written on either path.
			reportConditioinBean = new ReportConditionBean();
			log.error("#报表参数修改跳转失败", e);
		}
		
		log.debug(Util.toJsonStr(reportConditioinBean));
		Util.writeUtf8Text(response, Util.toJsonStr(reportConditioinBean));
		log.debug("##########业务报表_报表参数修改_跳转<结束>##########");
		return null;
	}
	
	/**
	 * @Description 修改报表参数
	 */
	@RequestMapping("/rptms/reportmanager/editReportParameter.do")
	public String editReportParameter(HttpServletRequest request, HttpServletResponse response, PageParam pageParam, ReportConditionBean reportConditionBean){
		log.debug("##########业务报表_报表参数修改<开始>##########");
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;
		
		try{
			// Logged as operation type 3 (modify); a failed update gives code "1" and
			// operateResult 0.
			reportManagerService.editReportParameter(reportConditionBean);
			
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		}catch(Exception e){
			log.error("#修改报表参数出现异常", e);
			operateResult = 0;
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
		}
		
		//系统日志
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), 
				person.getDepartment().getName(), operator.getLoginIp(),3,
				operateResult,"","","", menuCode, menuName);
		log.debug(Util.toJsonStr(rtnResult));
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
		log.debug("##########业务报表_报表参数修改<结束>##########");
		return null;
	}
	
	/**
	 * @Description 删除报表参数
	 */
	@RequestMapping("/rptms/reportmanager/delReportParameter.do")
	public String delReportParameter(HttpServletRequest request, HttpServletResponse response, PageParam pageParam, ReportConditionBean reportConditionBean){
		log.debug("##########业务报表_报表参数删除<开始>##########");
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;
		
		try{
			// The bound bean identifies what the service deletes. The log uses operation type 3,
			// the same code as the edit handlers.
			reportManagerService.delReportParameter(reportConditionBean);
			
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		}catch(Exception e){
			log.error("#删除报表参数出现异常", e);
			operateResult = 0;
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
		}
		
		//系统日志
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), 
				person.getDepartment().getName(), operator.getLoginIp(),3,
				operateResult,"","","", menuCode, menuName);
		log.debug(Util.toJsonStr(rtnResult));
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
		log.debug("##########业务报表_报表参数删除<结束>##########");
		return null;
	}
	
	/**
	 * @Description 修改其他
	 */
	@RequestMapping("/rptms/reportmanager/editReportOther.do")
	public String editReportOther(HttpServletRequest request, HttpServletResponse response, PageParam pageParam, ReportBean reportBean){
		log.debug("##########业务报表_其他配置项修改<开始>##########");
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;
		
		try{	
			// Saves the report's remaining settings via editReportOther; the reply and logging
			// follow the same pattern as editReportInfo.
			reportManagerService.editReportOther(reportBean);
			
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		}catch(Exception e){
			log.error("#修改报表其他配置信息出现异常", e);
			operateResult = 0;
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
		}
		
		//系统日志
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), 
				person.getDepartment().getName(), operator.getLoginIp(),3,
				operateResult,"","","", menuCode, menuName);
		log.debug(Util.toJsonStr(rtnResult));
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
		log.debug("##########业务报表_其他配置项修改<结束>##########");
		return null;
	}
	
	/**
	 * @Description 修改图表配置
	 */
	@RequestMapping("/rptms/reportmanager/editReportChart.do")
	public String editReportChart(HttpServletRequest request,HttpServletResponse response,PageParam pageParam,ReportBean reportBean){
		log.debug("##########业务报表_其他配置项修改<开始>##########");
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;
		
		try{	
			// Saves chart configuration through editReportChart. Its debug and error log texts are
			// the same as editReportOther's, so log lines alone do not tell the two apart.
			reportManagerService.editReportChart(reportBean);
			
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		}catch(Exception e){
			log.error("#修改报表其他配置信息出现异常", e);
			operateResult = 0;
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
		}
		
		//系统日志
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), 
				person.getDepartment().getName(), operator.getLoginIp(),3,
				operateResult,"","","", menuCode, menuName);
		log.debug(Util.toJsonStr(rtnResult));
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
		log.debug("##########业务报表_其他配置项修改<结束>##########");
		return null;
	}
	
	/**
	 * @Description 禁用/启用 报表
	 */
	@RequestMapping("/rptms/reportmanager/enableOrDisableReport.do")
	public String enableOrDisableReport(HttpServletRequest request ,HttpServletResponse response, PageParam pageParam,ReportBean reportBean){
		log.debug("##########业务报表启禁用<开始>##########");
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;
		
		try{	
			// The enable or disable choice travels inside reportBean. The controller passes the
			// bean through unchanged and leaves the switch to the service.
			reportManagerService.enableOrDisableReport(reportBean);
			
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		}catch(Exception e){
			log.error("#修改报表启禁用出现异常", e);
			operateResult = 0;
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
		}
		
		//系统日志
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), 
				person.getDepartment().getName(), operator.getLoginIp(),3,
				operateResult,"","","", menuCode, menuName);
		// The serialized result is logged at debug level and then written, so the debug line shows
		// exactly what the client receives.
		log.debug(Util.toJsonStr(rtnResult));
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
		log.debug("##########业务报表启禁用<结束>##########");
		return null;
	}
}
