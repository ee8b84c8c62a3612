/*
 * Serves the traffic statistics report pages. index prepares the page with a default range from
 * yesterday to today. queryData returns one page of summary rows as JSON for a grid, and expData
 * streams the unpaged summary into a single Excel sheet. toDetail, queryDetailData and
 * exoDetailData serve a per-person view built on the service's online/offline time detail query;
 * that export splits large results into several workbooks packed in a zip. Grid requests pass a
 * Page object into the service and read the total back from the same object, while exports pass
 * null.
 */
package com.ralvalor.pams.report.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.common.util.excel.ExcelUtil;
import com.ralvalor.pams.report.service.OnlineTimeReportService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Session scope gives each HTTP session its own instance of this controller.
 */
@Controller
@Scope("session")
public class FlowReportController extends BaseControler{

	/**
	 * Resolves localized error text and export column titles through MessageManager.
	 */
	@Autowired
	private ResourceBundleMessageSource message;
	/**
	 * One service backs both the summary endpoints and the per-person detail endpoints.
	 */
	@Autowired
	private OnlineTimeReportService service;
	
    
	private static final  Logger log = LoggerFactory.getLogger(FlowReportController.class);
	
	@RequestMapping("/report/FlowReportController/index.do")
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map){
		// The view stays the error page unless setMenuInfo returns; after that the inherited
		// menuLinkPage names the view to render.
		String sendUrl = "error/error";
		try{
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
			
			Date date = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			
			date = cal.getTime();
			String ToDate = Util.getDate("yyyy-MM-dd", date);
			
			cal.setTime(date);
			// Subtracting a day on the same Calendar makes fromDate yesterday. Calendar.add
			// carries across month and year boundaries, so on the first of a month fromDate is the
			// last day of the previous month.
			cal.add(Calendar.DATE, -1);
			date = cal.getTime();
			String fromDate = Util.getDate("yyyy-MM-dd", date);
			
			map.put("fromDate", fromDate);
			map.put("toDate", ToDate);
			
		}catch(Exception e){
			// On any failure errMsg is added to the model and sendUrl is still returned. That is
			// the error view if setMenuInfo threw, or the menu page if a later step failed.
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}
	/**
	 * 
	 * @discription 流量统计报表查询
	 * @param request
	 * @param response
	 * @param depId
	 * @param codeOrName
	 * @param startDate
	 * @param endDate
	 * @param cardType
	 * @param page
	 * @param rows
	 * @param sort
	 * @param order
	 * @param expFlag
	 */
	@RequestMapping(value="/report/FlowReportController/queryData.do")
	public void queryData(HttpServletRequest request, HttpServletResponse response, String depId,
			String codeOrName,String startDate,String endDate,String cardType,
			 int page, int rows,String sort, String order,String expFlag){
		// The requested page number and row count travel into the service inside this object, and
		// the total matching-row count is read back from it afterwards.
		Page pageE=new Page(page,rows);
		List<Map<String, Object>> queryData = service.queryFlowData(depId, codeOrName, startDate, endDate, cardType, sort, order, pageE);
		// The grid expects the shape {total, rows}: total counts every match, rows holds only the
		// requested page.
		Map<String,Object> result=new HashMap<String,Object>();
		result.put("total",pageE.getTotal());
		result.put("rows", queryData);
		
		Util.writeUtf8Text(response, Util.toJsonStr(result));
	}
	
	/**
	 * 
	 * @discription 流量统计导出
	 * @param request
	 * @param response
	 * @param depId
	 * @param codeOrName
	 * @param startDate
	 * @param endDate
	 * @param cardType
	 * @param sort
	 * @param order
	 * @param expFlag
	 */
	@RequestMapping(value="/report/FlowReportController/expData.do")
	public void expData(HttpServletRequest request, HttpServletResponse response, String depId,
			String codeOrName,String startDate,String endDate,String cardType,
			String sort, String order,String expFlag){
		// Passes null where queryData passes a Page, so no page bounds are supplied to the query.
		List<Map<String, Object>> queryData = service.queryFlowData(depId, codeOrName, startDate, endDate, cardType, sort, order, null);
		// A null result is treated as empty. With no rows the method returns before setting any
		// headers, so the client receives an empty body rather than a file.
		if(queryData == null) queryData =new ArrayList<Map<String,Object>>();
		if(queryData.isEmpty())return;
		
		// Column-to-title pairs in insertion order; the map is only written to the info log.
		Map<String,String> map=new LinkedHashMap<String,String>();
		map.put("CODE", MessageManager.getProMessage(message, "bims.person.page.info.code"));
		map.put("NAME", MessageManager.getProMessage(message, "bims.person.page.info.name"));
		map.put("DEPNAME", MessageManager.getProMessage(message, "bims.person.page.info.dep"));
		map.put("CARDTYPENAME", "卡类型");
		map.put("ONLINETIME", "在线时长");
		log.info("#带翻译字段>"+map);
		
		Map<String, Object> keys = queryData.get(0);
		keys.keySet().iterator();
		String name = null;
		
		//表头数据，
		List<String> heanderNames=new ArrayList<String>();
		// Header titles and rowkeys are matched by position: the title at index i labels the value
		// read with rowkeys[i] from each row map, so both lists must hold the same count (seven
		// here) and change together.
		heanderNames.add(MessageManager.getProMessage(message, "bims.person.page.info.code"));
		heanderNames.add(MessageManager.getProMessage(message, "bims.person.page.info.name"));
		heanderNames.add(MessageManager.getProMessage(message, "bims.person.page.info.dep"));
		heanderNames.add("卡类型");
		heanderNames.add("上行流量");
		heanderNames.add("下行流量");
		heanderNames.add("总数据流量");
		//键，对应查询结果里的字段
		List<String> rowkeys=new ArrayList<String>();
		rowkeys.add("CODE");
		rowkeys.add("NAME");
		rowkeys.add("DEPNAME");
		rowkeys.add("CARDTYPENAME");
		rowkeys.add("UPLOADEDSUM");
		rowkeys.add("DOWNLOADEDSUM");
		rowkeys.add("UDSUM");
		//单个文件导出
		String fileName = Util.toUtf8String("数据流量统计") + ".xls";
		
		// This export always writes one workbook, whatever the row count.
		response.setContentType("application/vnd.ms-excel");
		response.setHeader("Content-Disposition", "attachment;filename=" +fileName);
		// Exceptions are printed to standard error and not rethrown, so the request ends normally
		// even if the file is incomplete.
		try {
			ExcelUtil.exportExcel("在线时长统计", response.getOutputStream(), "001", queryData,heanderNames.toArray(new String[0]),rowkeys.toArray(new String[0]));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@RequestMapping(value="/report/FlowReportController/toDetail.do")
	public String toDetail(HttpServletRequest request, HttpServletResponse response, ModelMap map){
		// Only resolves the detail view; no model data is added here.
		return "report/onlineReport/default/detail";
	}
	@RequestMapping(value="/report/FlowReportController/queryDetailData.do")
	public void queryDetailData(HttpServletRequest request, HttpServletResponse response, String personId,
			String codeOrName,String startDate,String endDate,String cardType,
			 int page, int rows,String sort, String order){
		// Unlike queryData, this writes the bare row list as JSON, without the {total, rows}
		// wrapper.
		Page pageE=new Page(page,rows);
		List<Map<String, Object>> queryData = service.queryOnOffTimeDetailData(personId, startDate, endDate,cardType, pageE);
		Util.writeUtf8Text(response, Util.toJsonStr(queryData));
	}
	/**
	 * 
	 * @discription 单个用户详细导出
	 * @param request
	 * @param response
	 * @param personId
	 * @param codeOrName
	 * @param startDate
	 * @param endDate
	 * @param cardType
	 * @param sort
	 * @param order
	 */
	@RequestMapping(value="/report/FlowReportController/expDetailData.do")
	public void exoDetailData(HttpServletRequest request, HttpServletResponse response, String personId,
			String codeOrName,String startDate,String endDate,String cardType,
			String sort, String order){
		// Passing null for the Page fetches all detail rows for the person in one list.
		List<Map<String, Object>> queryData = service.queryOnOffTimeDetailData(personId, startDate, endDate,cardType, null);

		//表头数据，
		List<String> heanderNames=new ArrayList<String>();
		heanderNames.add("上线时间");
		heanderNames.add("下线时间");
		heanderNames.add("在线时长");
		//键，对应查询结果里的字段
		List<String> rowkeys=new ArrayList<String>();
		rowkeys.add("ONTIME");
		rowkeys.add("OFFTIME");
		rowkeys.add("ONLINETIME");
		// Maximum data rows per workbook; above this the export switches from a single .xls to a
		// zip of several.
		int size = 50000;
		
		try {
			// The test is strictly greater, so exactly 50000 rows still go to one file. For
			// example, 120000 rows give three entries holding rows 0-49999, 50000-99999 and
			// 100000-119999.
			if(queryData.size() > size){
				//超过单个文件行数上限时，分成多个excel打包为zip导出
				String agent = request.getHeader("User-Agent");
				String dFileName = "在线时长统计.zip";
				// The download name is encoded by User-Agent. An agent containing MSIE, checked
				// first and case-sensitively, gets percent-encoded UTF-8. Chrome or Firefox,
				// matched case-insensitively, get UTF-8 bytes re-read as ISO-8859-1, and any other
				// agent, including a missing header, gets a fixed ASCII name.
				if(agent != null && (agent.indexOf("MSIE") != -1)){
					dFileName = URLEncoder.encode(dFileName, "UTF-8");
				}else if(agent != null && ((agent.toLowerCase().indexOf("chrome") != -1) || (agent.toLowerCase().indexOf("firefox") != -1))){
					// Re-reading the UTF-8 bytes as ISO-8859-1 maps each byte to one char, so the
					// header carries the raw UTF-8 bytes of the name.
					dFileName = new String(dFileName.getBytes("UTF-8"), "ISO-8859-1");
				} else{
					dFileName = "sfzzp.zip";
				}
				InputStream input = null;
				ZipOutputStream zipOut = null;
				response.setContentType("application/x-msdownload");
				response.setHeader("Content-Disposition", "attachment;filename=" + dFileName);
				OutputStream os = response.getOutputStream();
				zipOut = new ZipOutputStream(os);
				// Sets the charset for entry names, so the Chinese workbook names inside the
				// archive are stored as UTF-8.
				zipOut.setEncoding("UTF-8");
				int inexStart = 0;
				int indexEnd = 0;
				int fileIndex = 1;
				String fileName = null;
				List<Map<String,Object>> subList = null;
				// Each pass takes the next slice of at most size rows. indexEnd is clamped to the
				// list size so the last slice may be shorter, and moving inexStart to indexEnd
				// ends the loop once every row is used.
				while (inexStart < queryData.size()) {
					indexEnd = inexStart + size;
					if(indexEnd > queryData.size()){
						indexEnd = queryData.size();
					}
					// subList is a view over queryData, not a copy.
					subList = queryData.subList(inexStart, indexEnd);
					inexStart = indexEnd;
					fileName = "在线时长统计"+(fileIndex)+".xls";
					// Each slice becomes its own entry, numbered from 1. Opening the next entry
					// closes the previous one, so exportExcel must finish writing before the loop
					// advances.
					zipOut.putNextEntry(new ZipEntry(fileName));
					ExcelUtil.exportExcel("在线时长统计", zipOut, "001", subList,heanderNames.toArray(new String[0]),rowkeys.toArray(new String[0]));
					fileIndex ++;
				}
				// Closing zipOut writes the archive's central directory; it has to follow the last
				// entry and precede closing the response stream.
				zipOut.close();
				os.flush();
				os.close();
				return;
			}else{
				//单个文件导出
				String fileName = Util.toUtf8String("在线时长统计") + ".xls";
				
				response.setContentType("application/vnd.ms-excel");
				response.setHeader("Content-Disposition", "attachment;filename=" +fileName);
				ExcelUtil.exportExcel("在线时长统计", response.getOutputStream(), "001", queryData,heanderNames.toArray(new String[0]),rowkeys.toArray(new String[0]));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
