/*
 * Serves report viewing and export requests for the session-scoped controller below. Each handler
 * loads a ReportBean by reportId from ReportManagerService, turns the request parameters into a
 * decoded map via getRequestParams, and passes both to ViewReportService, which returns rows as
 * lists of maps. Depending on the report type and request flags, the rows become a chart image,
 * Jasper-generated HTML written straight to the response, a title/rows table for a view, or an
 * Excel download. Reports whose pagination flag is "1" get a Page built from PageParam, and the
 * others get null. Failures are logged and reported through a localized errMsg or a JSON result.
 */
package com.ralvalor.pams.rptms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.common.util.excel.ExcelUtil;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.rptms.bean.ChartParam;
import com.ralvalor.pams.rptms.bean.ReportBean;
import com.ralvalor.pams.rptms.bean.ViewReportConditionBean;
import com.ralvalor.pams.rptms.entity.ReportChart;
import com.ralvalor.pams.rptms.service.ReportChartService;
import com.ralvalor.pams.rptms.service.ReportManagerService;
import com.ralvalor.pams.rptms.service.ReportResultService;
import com.ralvalor.pams.rptms.service.ReportTemplateManageService;
import com.ralvalor.pams.rptms.service.ViewReportService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodeService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 报表展示控制类
 */
@Controller
@Scope("session")
public class ViewReportControler extends BaseControler {

	/**
	 * Message source that MessageManager.getProMessage reads the localized error texts from.
	 */
	@Autowired
	private ResourceBundleMessageSource message;

	@Autowired
	private ReportTemplateManageService reportTemplateManageService;

	@Autowired
	private ViewReportService viewReportService;

	@Autowired
	private ReportManagerService reportManagerService;

	@Autowired
	private SystemLogService systemLogService;

	@Autowired
	private SystemConfigPbService scps;

	@Autowired
	private CommonCodeService commonCodeService;
	
	@Autowired
	private ReportChartService reportChartService;
	
	
	/**
	 * Shared by all instances, even though the controller itself is session-scoped.
	 */
	private static final Logger log = LoggerFactory.getLogger(ViewReportControler.class);


	/**
	 * 报表展示首页
	 */
	@RequestMapping("/rptms/ViewReportControler/index.do")
	public String index(HttpServletRequest request,
						HttpServletResponse response, ModelMap map,
						PageParam pageParam,String reportId) {
		log.debug("##########报表展示首页面<开始>##########");
		log.info("#>reportId：" + reportId);
		
		// Falls back to the error view, but only until setMenuInfo succeeds. After that the view
		// is menuLinkPage, so a later failure still shows that page, with errMsg set.
		String sendUrl = "error/error";
		try {
			//设置菜单信息
			setMenuInfo(request, pageParam.getMenuId(), pageParam.getParentId());
			// menuLinkPage is inherited from BaseControler and read only after setMenuInfo has run
			// for this request's menu ids.
			sendUrl = menuLinkPage;

			//查询报表条件列表
			List<ViewReportConditionBean> viewReportConditionBeanList =
					viewReportService.getReportConditionList(reportId);

			map.put("conditionList", viewReportConditionBeanList);
			log.info("#<报表条件列表：" + Util.toJsonStr(viewReportConditionBeanList));
			
			map.put("reportId", reportId);
			
			//查询报表
			ReportBean reportBean = reportManagerService.getReportById(reportId);

			map.put("report",reportBean);
		} catch (Exception e) {
			log.error("#报表展示首页面展示失败", e);
			map.put("errMsg",MessageManager.getProMessage(message,"common.message.operate.fail")
							+ ":" + e.getMessage());
		}

		log.debug("##########报表展示首页面<结束>##########");
		return sendUrl;
	}

	@RequestMapping("/rptms/ViewReportControler/report.do")
	public String  report(HttpServletRequest request, HttpServletResponse response,
						PageParam pageParam,ModelMap madelMap,String reportId,String showChart,String chartType,ChartParam chartParam){
		log.debug("##########报表展示<开始>##########");
		log.info("#>："+reportId);
		madelMap.put("time", new Date().getTime());
		try {
			ReportBean reportBean = reportManagerService.getReportById(reportId);
			
			Page page = null;
			// Only the value "1" enables paging. Any other flag, including null, passes a null
			// Page, so the service gets no paging bounds.
			if(StringUtils.equals("1", reportBean.getFlagPagination())){//分页报表
				page = new Page(pageParam.getPage(),pageParam.getRows());
			}
			
			//获取请求参数,并转换
			Map<String, Object> allParams = this.getRequestParams(request);
			log.info("#报表参数信息>"+allParams);
			//查询数据
			List<Map<String, Object>> returnObject =
					viewReportService.getReportData(reportBean, allParams, page);
			
			// The chart branch is taken only for showChart exactly "chart". It renders an image
			// and skips both the Jasper and the table output.
			if(StringUtils.equals("chart", showChart)){

				ReportChart reportChart = reportBean.getReportChart();

				// chartType "2" overwrites the type on the ReportChart object held by the loaded
				// report before the chart is drawn.
				if(StringUtils.equals("2", chartType)){
					reportChart.setChartType("2");
				}
				// The returned file name and the chart parameter map are handed to the chart view
				// as request attributes rather than model entries.
				String filename = reportChartService.createReportChart(reportChart, returnObject,response,chartParam);
				request.setAttribute("filename", filename);
				request.setAttribute("map",  chartParam.getMap());

				return "rptms/viewreport/default/chart";
			}else{
			
				//报表类型为Jasper的报表
				if(StringUtils.equals("Jasper", reportBean.getReportType())){
					log.info("#Jasper报表展示>>>");
					String jrxmlPath = null;
					// With no template file id, jrxmlPath stays null when it is passed to the
					// compiler.
					if(reportBean.getReportFileId() != null){
						jrxmlPath = reportTemplateManageService
								.queryReportTemplateById(reportBean.getReportFileId()).getFileAllPath();
					}
					//获取jasper报表信息
					JasperReport jasperReport = JasperCompileManager.compileReport(jrxmlPath);
					// Request parameters become the Jasper report parameters, and each row map is
					// offered to the report as a bean through the collection data source.
					JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, allParams,
							new JRBeanCollectionDataSource(returnObject));
					
					response.setContentType("text/html");
					PrintWriter printWriter = response.getWriter();
					
					JRExporter exporter = new JRHtmlExporter();
					exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
					exporter.setParameter(JRExporterParameter.OUTPUT_WRITER, printWriter);
					// The filled print is kept in the session under the attribute name that the
					// JasperReports image servlet reads, so image URLs in the exported HTML can be
					// served on later requests.
					request.getSession().setAttribute("net.sf.jasperreports.j2ee.jasper_print", jasperPrint);
					// The current millisecond time in the images URI gives every render distinct
					// image URLs.
					exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI, "imageServlet?time="+System.currentTimeMillis()+"&image="); 
					exporter.exportReport();
					printWriter.close();
					log.info("#Jasper报表展示结束<<<");	
					// Null tells Spring no view is needed, because the HTML has already been
					// written and the writer closed.
					return null;
				}else{
					log.info("#查询报表展示>>>");
					//数据为空时,使用空列表
					returnObject = (returnObject == null ? new ArrayList<>() : returnObject);
					if(!returnObject.isEmpty()){
						Map<String, String> map = new HashMap<>();
						//转换返回结果为字段名称与实际查询结果相匹配
						if(StringUtils.isNotBlank(reportBean.getColumnCode())
								&& StringUtils.isNotBlank(reportBean.getColumnName())){
							String[] columncode = reportBean.getColumnCode().split(",");
							String[] columnname = reportBean.getColumnName().split(",");
							// Codes and names are paired by position, and only when both comma
							// lists have the same length. For example, "A,B" and "Name,Age" give
							// A→Name and B→Age, while "A,B" and "Name" give no translations.
							if(columncode.length == columnname.length){
								for (int i = 0; i < columncode.length; i++) {
									map.put(columncode[i], columnname[i]);
								}
							}
						}
						log.info("#带翻译字段>"+map);
						// Titles come from the first row's keys in its iteration order.
						// Untranslated keys are shown as they are.
						Map<String,Object> keys = returnObject.get(0);
						Iterator<String> it = keys.keySet().iterator();
						List<String> list = new ArrayList<>();
						String name = null;
						while(it.hasNext()){
							name = it.next();
							if(map.containsKey(name)){
								list.add(map.get(name));
							}else{
								list.add(name);
							}
						}
						// The list has one entry per key of the first row. It is empty only when
						// that row has no keys, and then the raw empty key set is used as the
						// title.
						if(list.size() >0){
							log.info("#字段翻译<<<");	
							madelMap.put("title", list);
						}else{
							log.info("#无翻译<<<");
							madelMap.put("title", keys.keySet());	
						}
						List<Object> rows = new ArrayList<>();
						for(Map<String,Object> values : returnObject){
							// Each row contributes its values() collection, so cells match the
							// titles only as far as every row map iterates its keys in the same
							// order as the first.
							rows.add(values.values());
						}
						madelMap.put("rows", rows);
						log.info("#查询结果数据："+rows);
					}else{
						log.info("#查询无信息");	
						// An empty result still supplies title and rows, so the list view always
						// receives both attributes.
						madelMap.put("title", new ArrayList<>());
						madelMap.put("rows", new ArrayList<>());
					}
					log.info("#查询报表展示<<<");
					return "rptms/viewreport/default/list";
				}
			
			}	
			
		} catch (Exception e) {
			log.error("#报表展示失败",e);
			madelMap.put("errMsg",MessageManager.getProMessage(message,
					"rptms.viewreport.error.searchError")+ ":" + e.getMessage());
			log.debug("##########报表展示<结束>##########");
			// Any failure in loading, querying, charting or exporting ends here with the error
			// view and the exception message appended.
			return "rptms/viewreport/default/error";
		}
	}

	@RequestMapping("/rptms/ViewReportControler/subreport.do")
	public String  subReport(HttpServletRequest request, HttpServletResponse response,
							PageParam pageParam,ModelMap madelMap,String reportId){
		log.debug("##########子报表展示首页面<开始>##########");
		try {
			//查询报表
			ReportBean reportBean = reportManagerService.getReportById(reportId);
			madelMap.put("report", reportBean);
			//获取请求参数,并转换
			Map<String, Object> allParams = this.getRequestParams(request);
			madelMap.put("paramMap", allParams);
			// showChart is taken from the decoded parameter map, so it is the joined and
			// URL-decoded form of the request value.
			madelMap.put("showChart",allParams.get("showChart"));	
			madelMap.put("time", new Date().getTime());	
		} catch (Exception e) {
			log.error("#子报表首页面展示失败",e);
			madelMap.put("errMsg",MessageManager.getProMessage(message,
					"rptms.viewreport.error.searchError")+ ":" + e.getMessage());

		}
		log.debug("##########子报表展示首页面<结束>##########");
		return "rptms/viewreport/default/subreport";
	}


	/**
	 * 报表导出
	 * 
	 * */
	@RequestMapping("/rptms/ViewReportControler/expReport.do")
	public String  expReport(HttpServletRequest request, HttpServletResponse response,
					PageParam pageParam,ModelMap modelMap,String reportId,String outputType){
		log.debug("##########报表导出<开始>##########");
		try {
			// A missing outputType defaults to "html". It is only consulted for Jasper reports.
			if(outputType == null){
				outputType = "html";//默认数据导出
			}
			//获取请求参数,并转换
			Map<String,Object> allParams = this.getRequestParams(request);
			
			// 查询报表
			ReportBean reportBean =reportManagerService.getReportById(reportId);
			//报表类型为Jasper的报表
			if(StringUtils.equals("Jasper", reportBean.getReportType())){
				log.debug("#Jasper报表导出");
				// The output type is looked up as a code in the "reportExpType" category. The
				// code's note, trimmed, names the Spring bean that writes the export.
				CommonCode commonCode =
						commonCodeService.getByCode(outputType, "reportExpType");
				ReportResultService reportResultService = (ReportResultService)
						BeanUtils.getBean(commonCode.getNote().trim());
				reportResultService.output(modelMap, allParams, reportBean, pageParam, response);
				return null;

			}
			//查询数据
			List<Map<String, Object>> returnObject = viewReportService.getReportData(reportBean, allParams, null);
			if(returnObject == null || returnObject.size() < 1) {
				// An empty result aborts the export. The catch below then answers with the JSON
				// failure result.
				throw new RuntimeException("统计结果为空，请重新查询");
			}
			else{
				log.debug("#查询报表暂不支持导出");
				Map<String, String> map = new HashMap<>();
				//转换返回结果为字段名称与实际查询结果相匹配
				if(StringUtils.isNotBlank(reportBean.getColumnCode())
						&& StringUtils.isNotBlank(reportBean.getColumnName())){
					String[] columncode = reportBean.getColumnCode().split(",");
					String[] columnname = reportBean.getColumnName().split(",");
					if(columncode.length == columnname.length){
						for (int i = 0; i < columncode.length; i++) {
							map.put(columncode[i], columnname[i]);
						}
					}
				}
				log.info("#带翻译字段>"+map);
				Map<String,Object> keys = returnObject.get(0);
				Iterator<String> it = keys.keySet().iterator();
				String name = null;
				List<String> heanderNames = new ArrayList<>();
				List<String> rowkeys = new ArrayList<>();
				while(it.hasNext()){
					name = it.next();
					// Keys containing "$" or equal to "CZ" in any case are left out of the sheet.
					// rowkeys and heanderNames grow together, so index i of each refers to the
					// same column.
					if(name.indexOf("$") < 0 && !"CZ".equals(name.toUpperCase())){//排除非数据库报表列
						rowkeys.add(name);
						if(map.containsKey(name)){
							heanderNames.add(map.get(name));
						}else{
							heanderNames.add(name);
						}
					}
				}

				for(Map<String,Object> values : returnObject){
					// The keys are copied into an array first, because removing entries while
					// iterating the live key set would throw ConcurrentModificationException.
					String[] datakeys = values.keySet().toArray(new String[0]);
					for(String key : datakeys){
					if(key.indexOf("$") < 0 && !"CZ".equals(key.toUpperCase())){//排除非数据库报表列
							Object obj  = values.get(key);
							if(obj != null){
								// Strips anything shaped like a markup tag from the text. For
								// example, "<b>12</b>" becomes "12". Null values are left as they
								// are.
								obj	= obj.toString().replaceAll("<([^>]*?)>","");
								values.put(key, obj);
							}
						}else{//移除非数据库报表列
							// Excluded columns are removed from every row map itself, not just
							// skipped.
							values.remove(key);
						}
					}
				}

				String fileName = Util.toUtf8String(reportBean.getReportName()) + ".xls";
				response.setContentType("application/vnd.ms-excel");
				// The file name is the report name passed through Util.toUtf8String, with ".xls"
				// appended.
				response.setHeader("Content-Disposition", "attachment;filename="+fileName);

				ExcelUtil.exportExcel(reportBean.getReportName(),
						response.getOutputStream(),"001",returnObject,
						heanderNames.toArray(new String[0]), rowkeys.toArray(new String[0]));
				return null;
			}
		} catch (Exception e) {
			log.error("#报表导出失败",e);
			modelMap.put("errMsg",MessageManager.getProMessage(message,
					"rptms.viewreport.error.expError")+ ":" + e.getMessage());
			ReturnResult rtnResult = new ReturnResult();
			// Return code "1" marks failure in the JSON written to the response. The method still
			// returns null, so no view is rendered.
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,
					"common.message.operate.fail"));
			Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
			log.debug("##########报表导出<结束>##########");
			return null;
		}
	}


	
	
	/**
	 * 分页查询
	 * 
	 * */
	@RequestMapping("/rptms/ViewReportControler/getReportPagination.do")
	public String getReportPagination(HttpServletRequest request, HttpServletResponse response,
			PageParam pageParam, ModelMap modelMap, String reportId, String outputType) {
		log.debug("##########报表自定义分页查询<开始>##########");	
		// If anything throws before the total is stored, this map stays empty and is still written
		// as JSON.
		Map<String,Object> rtnMap = new HashMap<>();
		try{
			//获取请求参数,并转换
			Map<String,Object> allParams = this.getRequestParams(request);

			// 查询报表
			ReportBean reportBean =reportManagerService.getReportById(reportId);
			Page page = null;
			if(StringUtils.equals("1", reportBean.getFlagPagination())){//分页报表
				page = new Page(pageParam.getPage(),pageParam.getRows());
			}
			//查询数据
			viewReportService.getReportDataPagination(reportBean, allParams, page);
	
			//返回数据
			rtnMap.put("total", page.getTotal());
			
		} catch (Exception e) {
			log.error("#分页失败",e);
			modelMap.put("errMsg",MessageManager.getProMessage(message,
					"rptms.viewreport.error.paginationError")+ ":" + e.getMessage());	
		}
		// Runs on both success and failure, so the client always gets a JSON body and no view.
		Util.writeUtf8Text(response, Util.toJsonStr(rtnMap));
		log.debug("##########报表自定义分页查询<结束>##########");	
		return null;
	}	

	/**
	 * 封装报表参数
	 * */
	@SuppressWarnings("unchecked")
	private Map<String,Object> getRequestParams(HttpServletRequest request){
		log.debug("##########报表参数封装<开始>##########");
		// Builds one String per parameter name. Multi-valued parameters are joined with commas and
		// then URL-decoded as UTF-8. For example, values ["a","b"] become "a,b," and then "a,b".
		Map<String,Object> returnMap = new HashMap<>();
		try {
			Enumeration items = request.getParameterNames();
			Map<String, String[]> valueMap = request.getParameterMap();
			String key = "";
			while (items.hasMoreElements()) {
				key = (String) items.nextElement();
				String[] tmp = valueMap.get(key);
				String value = "";
				if (tmp != null) {
					for (String part : tmp) {
						value += part + ",";
					}
					//中文识别
					if("category".equals(key)){
						// Only the "category" parameter is re-read as UTF-8 from its ISO-8859-1
						// bytes, so Chinese text sent in that parameter is rebuilt correctly.
						value = new String(value.getBytes("ISO8859-1"), "UTF-8");
					}
					// Cuts off the trailing comma added by the loop above.
					value = value.substring(0, value.lastIndexOf(","));
					returnMap.put(key, URLDecoder.decode(value,"utf-8"));
				}
			}
			log.debug("#报表参数:"+ Util.toJsonStr(returnMap));
		} catch (Exception e) {
			log.error("#报表参数封装异常",e);
		}

		log.debug("##########报表参数封装<结束>##########");
		return returnMap;
	}


	@RequestMapping("/rptms/ViewReportControler/indexSubReport.do")
	public String  indexSubReport(HttpServletRequest request, HttpServletResponse response,
						 PageParam pageParam,ModelMap madelMap,String reportId,String reportPieId){
		log.debug("##########子报表展示首页面<开始>##########");
		try {
			
			//查询报表
			ReportBean reportBean = reportManagerService.getReportById(reportId);
			
			//饼状图报表查询
			ReportBean reportBean2 = reportManagerService.getReportById(reportPieId);
			Page page = null;
			// The paging decision for both queries follows only the first report's flag. The pie
			// report reuses the same Page.
			if(StringUtils.equals("1", reportBean.getFlagPagination())){//分页报表
				page = new Page(pageParam.getPage(),pageParam.getRows());
			}
			
			//获取请求参数,并转换
			Map<String, Object> allParams = this.getRequestParams(request);
			log.info("#报表参数信息>"+allParams);
			//查询数据
			
			List<Map<String, Object>> returnObject =viewReportService.getReportData(reportBean, allParams, page);

			// Both reports receive the same request parameters. The pie report id comes from the
			// reportPieId parameter.
			List<Map<String, Object>> returnObject2 =viewReportService.getReportData(reportBean2, allParams, page);

			ReportChart reportChart = reportBean.getReportChart();
			
			ReportChart reportChart2 = reportBean2.getReportChart();
			
			// Uses the three-argument chart call, so no ChartParam is involved, unlike the chart
			// branch of report.
			String barFilename = reportChartService.createReportChart(reportChart, returnObject,response);
			
			String pieFilename = reportChartService.createReportChart(reportChart2, returnObject2,response);
				
			request.setAttribute("barFilename", barFilename);
			request.setAttribute("pieFilename", pieFilename);
		
			
		} catch (Exception e) {
			log.error("#子报表首页面展示失败",e);
			madelMap.put("errMsg",MessageManager.getProMessage(message,
					"rptms.viewreport.error.searchError")+ ":" + e.getMessage());	
			log.debug("##########子报表展示首页面<结束>##########");
			// On failure the subreport view is shown with errMsg. Only the success path reaches
			// the subchart view.
			return "rptms/viewreport/default/subreport";
		}

		return "rptms/viewreport/default/subchart";
	}


	

}
