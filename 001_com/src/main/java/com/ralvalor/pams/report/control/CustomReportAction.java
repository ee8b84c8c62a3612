/*
 * Serves the custom report pages as a session-scoped Spring MVC controller. It opens the report
 * page with a default date range, returns report titles and paged report data as JSON, exports the
 * aggregated report to Excel, and lists or exports one member's operation details. Most handlers
 * follow the same path: a QueryForm bound from the request becomes a Page and a call into
 * CustomReportService. The result goes back either as UTF-8 JSON through Util.writeUtf8Text or as
 * an .xls stream through ExcelUtil. Several handlers read state inherited from BaseControler
 * (operator, person, menuLinkPage, menuCode, menuName); the data queries narrow results by the
 * operator's controlled departments and police.
 */
package com.ralvalor.pams.report.control;

import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.common.util.excel.ExcelUtil;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.report.bean.PersonReportBean;
import com.ralvalor.pams.report.bean.QueryForm;
import com.ralvalor.pams.report.bean.ReportDataGrid;
import com.ralvalor.pams.report.entity.ReplyContent;
import com.ralvalor.pams.report.entity.RequestContent;
import com.ralvalor.pams.report.service.CustomReportService;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.util.ArrayList;
import java.util.Calendar;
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
 * Session scope gives each HTTP session its own controller instance, so instance state is kept per
 * session.
 */
@Controller
@Scope("session")
public class CustomReportAction extends BaseControler{
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	private CustomReportService customReportService; 
	private static final Logger log = LoggerFactory.getLogger(CustomReportAction.class);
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
	
	/**
	 * 进入自定义报表页面请求
	 * @param request
	 * @param page
	 * @param response
	 * @param map
	 * @return
	 */
	@RequestMapping("/report/CustomReportAction/index.do")
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response,ModelMap map) {
		// This is the view returned if setMenuInfo throws before sendUrl is replaced.
		String sendUrl="error/error";
		try{
			super.setMenuInfo(request, page.getMenuId(), page.getParentId());
			// menuLinkPage is read only after setMenuInfo has run for this menu.
			sendUrl = menuLinkPage;
			
			Date date = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// toDate is yesterday.
			cal.add(Calendar.DAY_OF_MONTH, -1);
			date = cal.getTime();
			String ToDate = Util.getDate("yyyy-MM-dd", date);
			
			cal.setTime(date);
			// fromDate is one month before yesterday. The calendar still holds yesterday here, and
			// Calendar.add clamps the day to the last day of a shorter month.
			cal.add(Calendar.MONTH, -1);
			date = cal.getTime();
			String fromDate = Util.getDate("yyyy-MM-dd", date);
			
			map.put("fromDate", fromDate);
			map.put("toDate", ToDate);

		}catch(Exception e){
			// On failure the model gets errMsg, and the view is either the error page or the menu
			// page, depending on whether the failure came before or after sendUrl was set.
			log.error(MessageManager.getProMessage(message, "common.error.exception"),e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}
	
	
	
	/**
	 * 查询自定义配置字段
	 * @param request
	 * @param queryForm
	 * @param response
	 */
	@RequestMapping("/report/CustomReportAction/queryReportTittle.do")
	public void queryReportTittle(HttpServletRequest request,QueryForm queryForm, HttpServletResponse response){
		ReturnResult rtnResult = new ReturnResult();
		try{
			ReportDataGrid dataGrid = customReportService.getReportTittles(queryForm);
			// rtnCode "0" marks success with the title grid in data. "1" marks failure, and rtnMsg
			// then ends with the exception text.
			rtnResult.setRtnCode("0");
			rtnResult.setData(dataGrid);
		}catch(Exception e){
			log.error(e.getMessage());
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+ e.getMessage());
		}
		Util.writeUtf8Text(response,Util.toJsonStr(rtnResult));
	}
	
	
	/**
	 * 自定义报表数据展示
	 * @param request
	 * @param queryForm
	 * @param response
	 */
	@RequestMapping("/report/CustomReportAction/queryReportData.do")
	public void queryReportData(HttpServletRequest request,QueryForm queryForm, HttpServletResponse response){
		log.info(".........................");
		// page and rows must parse as integers. The parse happens before the try, so a bad value
		// escapes the method instead of producing the empty-rows JSON.
		Page page = new Page(Integer.parseInt(queryForm.getPage()),Integer.parseInt(queryForm.getRows()));
		Map data = new HashMap();
		try{
			// Limits the query to the departments and police the logged-in operator controls.
			queryForm.setCtlDepStr(operator.getControlDeps());
			queryForm.setControlPolices(operator.getControlPolices());
			List<Map> dataList = customReportService.queryReportDateList(queryForm, page);
			// total is read from the same Page object passed to the service.
			data.put("total", page.getTotal());
			data.put("rows", dataList);
		}catch(Exception e){
			log.error(e.getMessage());
			// On failure the client still gets the usual shape, with rows as an empty list.
			data.put("total", page.getTotal());
			data.put("rows", new ArrayList<Map>());
		}
		Util.writeUtf8Text(response,Util.toJsonStr(data));
	}
	
	
	/**
     * 自定义报表展示部分的导出EXCEL方法
     * @param request
     * @param response
     * @param map
     */
    @RequestMapping("/report/CustomReportAction/exportReport.do")
    public void exportReport(HttpServletRequest request, QueryForm queryForm, HttpServletResponse response,ModelMap map){
        String[] heanderNames = null;//Excel报表头部
        String[] keys = null;//封装数据的key值
        String title = "";
        String sheetName = "";
        String fileName = "";

        try{
            title = MessageManager.getProMessage(this.message, "report.custom.export.depList.title");
            sheetName = MessageManager.getProMessage(this.message, "report.custom.export.depList.sheetName");
            
            //导出文件名
            fileName = scps.getValueByCode("expReportDepFileName");
            // The configured name is run through Util.toUtf8String before ".xls" is added for the
            // Content-Disposition header.
            fileName = Util.toUtf8String(fileName) + ".xls";
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
            // appendStr must be "page,rows". For example, "1,500" becomes Page(1, 500); a value
            // with fewer than two parts throws and ends in the catch below.
            String[] appendStr = queryForm.getAppendStr().split(",");
            Page page = new Page(Integer.parseInt(appendStr[0]),Integer.parseInt(appendStr[1]));
            queryForm.setCtlDepStr(operator.getControlDeps());
			queryForm.setControlPolices(operator.getControlPolices());
            //获取自定义字段
            String[][] codeValues = customReportService.getReportItems(queryForm.getSearchItemGroups());
            log.info( "zds:"+Util.toJsonStr(codeValues));
            
            int codeValuesLength = codeValues.length;
            int appendLength = 0;
            // For searchType "0" there are n+2 columns: DEPNAME, the n custom columns, then TOTAL.
            // With n = 3 that gives 5 columns, at indices 0 to 4.
            if("0".equals(queryForm.getSearchType())){
            	appendLength = 2;
            	codeValuesLength +=appendLength;
            	 heanderNames = new String[codeValuesLength];//Excel报表头部
                 keys = new String[codeValuesLength];//封装数据的key值
            	keys[0] = "DEPNAME";
            	heanderNames[0] = MessageManager.getProMessage(this.message, "report.custom.page.title.depName");
            	
            }else{
            	// For any other searchType there are n+5 columns. The first four are NAME, CODE,
            	// MOBILE and DEPNAME, followed by the custom columns, with TOTAL last. With n = 3,
            	// the custom columns sit at indices 4 to 6 and TOTAL at 7.
            	appendLength = 5;
            	 codeValuesLength +=appendLength;
            	 heanderNames = new String[codeValuesLength];//Excel报表头部
                 keys = new String[codeValuesLength];//封装数据的key值
            	keys[0] = "NAME";
            	heanderNames[0] = MessageManager.getProMessage(this.message, "report.custom.page.title.personName");
            	keys[1] = "CODE";
            	heanderNames[1] = MessageManager.getProMessage(this.message, "report.custom.page.title.personCode");
            	keys[2] = "MOBILE";
            	heanderNames[2] = MessageManager.getProMessage(this.message, "report.custom.page.title.personMobile");
            	keys[3] = "DEPNAME";
            	heanderNames[3] = MessageManager.getProMessage(this.message, "report.custom.page.title.depName");
            	
            	
            	

            }
            
            // The bound works out to n. The offset appendLength-1 places custom column i right
            // after the fixed leading columns, because the last slot is kept for TOTAL. For
            // example, with searchType "0", i = 0 goes to index 1.
            for(int i=0;i<codeValuesLength-appendLength;i++){
            	log.info(codeValues[i][0] + codeValues[i][1]);
            	keys[i+appendLength-1] = codeValues[i][0];
            	heanderNames[i+appendLength-1] = codeValues[i][1];
            }
           
            keys[codeValuesLength-1] = "TOTAL";
            heanderNames[codeValuesLength-1] = MessageManager.getProMessage(this.message, "report.custom.page.title.totalCount");
            
            
            List dates = customReportService.queryReportDateList(queryForm, page);
            // keys and heanderNames pair by index, so both arrays must stay the same length and
            // order.
            ExcelUtil.exportExcel(title, response.getOutputStream(), sheetName, dates, heanderNames, keys);
        } catch(Exception e){
            log.error(e.getMessage(), e);
            // The error is written as plain text into the same response.
            Util.writeUtf8Text(response, MessageManager.getProMessage(message, "exp.error.msg") + ":" + e.getMessage());
        }
    }
	
	
	
	/**
     * 单位成员详细请求
     * @param request
     * @param response
     * @param map
     */
    @RequestMapping("/report/CustomReportAction/toDetail.do")
    public String  toDetail(HttpServletRequest request, HttpServletResponse response, ModelMap map){
        // Returns only the view name; the page gets its rows from queryDetail.
        return "report/custom/default/member";
    }
	
	
    @RequestMapping("/report/CustomReportAction/queryDetail.do")
    public void queryDetail(HttpServletRequest request, HttpServletResponse response, ModelMap map,QueryForm queryForm){
    	// 1 means success and 0 means an exception; the value is passed to saveOperateLog.
    	int operateResult = 1;
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Unlike queryReportData, parsing happens inside the try. Bad page or rows values end
			// in the catch, which leaves result without "total" or "rows".
			Page page = new Page(Integer.parseInt(queryForm.getPage()),	Integer.parseInt(queryForm.getRows()));
			List<PersonReportBean> reportList = customReportService.getGprsBackList(queryForm, page);
			result.put("total", page.getTotal());
			for (int i = 0; i < reportList.size(); i++) {
			PersonReportBean record = reportList.get(i);
			// Each lookup result is dereferenced directly. If any row's lookup fails, the catch
			// ends the whole request, and result keeps "total" but has no "rows".
			record.setName(userManageService.getUserByCode(record.getC_JH()).getName());
			record.setDepName(dep.getDepartmentByCode(record.getC_DWBM()).getName());
			// Only this handler fills C_RQ, the display form of the operation time.
			record.setC_RQ(Util.getDate("yyyy-MM-dd HH:mm:ss", record.getD_RQ()));
			record.setWorkName(commonCodePbService.getCodeNameByCode(record.getC_YWLX(), queryForm.getSearchItemGroups()));
				
			}
			result.put("rows", reportList);
		} catch (Exception e) {
			operateResult = 0;
			log.error("查询单位成员详细出现异常",e);
		}
 		// The operation log is written whether the query succeeded or failed, using the session's
 		// person, department and login IP together with the inherited menu code and name.
 		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), 
				person.getDepartment().getName(), operator.getLoginIp(), 1, operateResult, "", "", "", menuCode, menuName);
		// JSON is written in every case, even when result is empty or partly filled after a
		// failure.
		Util.writeUtf8Text(response, Util.toJsonStr(result));
}
    
    @RequestMapping("/report/CustomReportAction/getRequest.do")
    public String getRequest(HttpServletRequest request, HttpServletResponse response, 
    		ModelMap map, String id){
    	String downloadDir = "download/";
    	// The physical path of the web app's download/ folder is handed to the service along with
    	// the record id.
    	String path = request.getSession().getServletContext().getRealPath(downloadDir);
    	
		RequestContent requestContent = customReportService.queryRequestContent(id, path);
    	
		// The view receives the content's type and node list as separate model entries.
		map.put("requestType", requestContent.getType());
		map.put("nodeList", requestContent.getNodeList());
		
        return "report/custom/default/requestContent";
    }
    
    @RequestMapping("/report/CustomReportAction/getReply.do")
    public String getReply(HttpServletRequest request, HttpServletResponse response, 
    		ModelMap map, String id){
    	ReplyContent replyContent = customReportService.queryReplyContent(id);
    	
    	// The whole reply object goes into the model for the view to read.
    	map.put("replyContent",replyContent);
    	
    	return "report/custom/default/replyContent";
    }

	/**
	 * 导出单位成员操作明细到Excel表格中
	 * @param request
	 * @param response
	 * @param queryForm(需要查询的条件值)
	 */
    @RequestMapping("/report/CustomReportAction/exportDetail.do")
    public void exportDetail(HttpServletRequest request, HttpServletResponse response, QueryForm queryForm) {
		// searchType "1" searches by code alone: searchValue becomes the code, and the department,
		// police and position filters are cleared.
		if ("1".equals(queryForm.getSearchType())) {// 警号、姓名为单值查询，其他条件置空
			queryForm.setDepId(null);
			queryForm.setCode(queryForm.getSearchValue());
			queryForm.setPolice(null);
			queryForm.setPosition(null);
		}
		// searchType "2" does the same for name. Any other searchType leaves the submitted filters
		// untouched.
		if ("2".equals(queryForm.getSearchType())) {
			queryForm.setDepId(null);
			queryForm.setName(queryForm.getSearchValue());
			queryForm.setPolice(null);
			queryForm.setPosition(null);
		}
    	
    	try {
    		// Always exports page 1, with the page size set by the maxExcelCount config. This caps
    		// the number of rows, and a non-numeric value ends in the catch.
    		Page page = new Page(1, Integer.parseInt(scps.getValueByCode("maxExcelCount")));
			List<PersonReportBean> reportList = customReportService.getGprsBackList(queryForm, page);
			// Rows get the same name, department and work-type enrichment as in queryDetail, but
			// C_RQ is not set here.
			for (int i = 0; i < reportList.size(); i++) {
				PersonReportBean record = reportList.get(i);
				record.setName(userManageService.getUserByCode(record.getC_JH()).getName());
				record.setDepName(dep.getDepartmentByCode(record.getC_DWBM()).getName());
				record.setWorkName(commonCodePbService.getCodeNameByCode(record.getC_YWLX(), queryForm.getSearchItemGroups()));
				
			}
			String fileName = scps.getValueByCode("detail_report_export_name");
			fileName = Util.toUtf8String(fileName);
			response.setHeader("Content-Disposition", "attachment;filename="
					+ fileName + ".xls");
			response.setContentType("application/vnd.ms-excel");
			
			// The seven headers follow the declaration order of PersonReportBean's seven
			// @ExcelCell fields: code, name, mobile, department, work type, time, IP.
			List<String> titleList= new ArrayList<String>();
			titleList.add(MessageManager.getProMessage(message, "report.custom.page.info.code"));
			titleList.add(MessageManager.getProMessage(message, "report.custom.page.info.name"));
			titleList.add(MessageManager.getProMessage(message, "report.custom.page.info.mobile"));
			titleList.add(MessageManager.getProMessage(message, "report.custom.page.info.dep"));
			titleList.add(MessageManager.getProMessage(message, "report.custom.page.info.workname"));
			titleList.add(MessageManager.getProMessage(message, "report.custom.page.info.operateTime"));
			titleList.add(MessageManager.getProMessage(message, "report.custom.page.info.ipAddress"));
			
			// The same config value is passed for both of the two name arguments.
			ExcelUtil.getExcelAsTitle(response.getOutputStream(),
					scps.getValueByCode("detail_report_export_name"),
					scps.getValueByCode("detail_report_export_name"),
					reportList,titleList );
		} catch (Exception e) {
			// Failures are only logged, and no message is written to the response.
			log.error("导出单位成员操作明细EXCEL出现异常",e);
		}
    }
}
