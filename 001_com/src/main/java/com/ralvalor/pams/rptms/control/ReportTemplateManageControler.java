/*
 * Spring MVC controller for managing report templates, held once per HTTP session. Its endpoints
 * fall into three kinds: navigation endpoints that return a view name taken from the request's
 * PageParam; JSON endpoints that list templates or the reports linked to one; and upload, edit,
 * replace and delete endpoints that delegate to ReportTemplateManageService and reply with a
 * ReturnResult whose code is "0" or "1". Upload and replace both build the same storage prefix:
 * the configured template directory, a separator, the person code, then "_". Both list endpoints
 * save an operation log with result 1 or 0 before writing their JSON.
 */
package com.ralvalor.pams.rptms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.rptms.bean.QueryReportTemplateBean;
import com.ralvalor.pams.rptms.bean.ReportBean;
import com.ralvalor.pams.rptms.bean.UploadItemsBean;
import com.ralvalor.pams.rptms.entity.Report;
import com.ralvalor.pams.rptms.entity.ReportTemplate;
import com.ralvalor.pams.rptms.service.ReportTemplateManageService;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.multipart.MultipartFile;

/**
 * 	File: ReportTemplateManageControler.java
 *	Title: 报表模板管理
 *	Description: 报表模板管理模块控制类
 */
@Controller
@Scope("session")
public class ReportTemplateManageControler extends BaseControler{

	/**
	 * Used through MessageManager.getProMessage to look up localized texts by key, such as the
	 * generic success and failure messages.
	 */
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	private ReportTemplateManageService reportTemplateManageService;
	@Autowired
	private SystemLogService systemLogService;
	/**
	 * Supplies configuration values; here only the "reportTemplateDir" storage root is read.
	 */
	@Autowired
	private SystemConfigPbService scps;
	/**
	 * Turns a report's type code into its display name within the "reportType" code category.
	 */
	@Autowired
	private CommonCodePbService commonCodePbService;
	
	private static final Logger log = LoggerFactory.getLogger(ReportTemplateManageControler.class);
	
	/**
	 * 跳转到报表模板管理页面
	 * */
	@RequestMapping(value={"/rptms/ReportTemplateManageControler/index.do"})
	public String index(HttpServletRequest request, HttpServletResponse response, ModelMap map, PageParam page) {
		// Default view, kept only if setMenuInfo throws; in that case the model also gets errMsg,
		// the failure text plus ":" and the exception message.
		String sendUrl = "error/error";
		try {
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			// menuLinkPage is read only after setMenuInfo has returned normally.
			sendUrl = menuLinkPage;
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message, "common.message.operate.fail") + e.getMessage(), e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.message.operate.fail") + ":" + e.getMessage());
		}
		return sendUrl;
	}
	
	/**
	 * 加载报表模板列表
	 * */
    @RequestMapping(value= {"/rptms/ReportTemplateManageControler/queryReportTemplates.do"})
    public void queryReportTemplates(HttpServletRequest request, HttpServletResponse response, ModelMap map, QueryReportTemplateBean queryReportTemplateBean, PageParam pageParam) {
    	/**组装返回结果**/
    	int operateResult = 1;
    	// Stays empty on any failure, so the client then receives neither total nor rows.
    	Map<String,Object> result = new HashMap<String,Object>();
    	try {
			// page and rows arrive as strings. A non-numeric value throws NumberFormatException,
			// which the catch below turns into operateResult 0. total is read from page after the
			// service call.
			Page page = new Page(Integer.parseInt(pageParam.getPage()), Integer.parseInt(pageParam.getRows()));
			//发起服务调用
			List<QueryReportTemplateBean> reportTemplateList =  reportTemplateManageService.queryReportTemplateList(queryReportTemplateBean, page);
			//组装返回结果
			result.put("total", page.getTotal());
			result.put("rows",reportTemplateList);
			log.info(Util.toJsonStr(result));
		} catch (Exception e) {
			// The failure is recorded in the operation log below, which is saved whether the query
			// succeeded or not.
			operateResult = 0;
			log.error("获取单位信息列表出现异常",e);
		}
		//保存系统操作日志
    	systemLogService.saveOperateLog(person.getCode(), person.getName(),
        		person.getDepartment().getCode(), person.getDepartment().getName(),
        		operator.getLoginIp(), 1, operateResult,
        		"", "", "", menuCode, menuName);
        //返回结果写输出流
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }
	
	/**
	 * 跳转到模板新增页面
	 * */
	@RequestMapping(value={"/rptms/ReportTemplateManageControler/toAddTemplate.do"})
	public String toAddTemplate(Model model, PageParam page) {
		// The view to render is chosen by the caller through PageParam.sendUrl.
		return page.getSendUrl();
	}

	/**
	 * 新增模板
	 * */
	@RequestMapping(value= {"/rptms/ReportTemplateManageControler/addTemplate.do"})
	public void addTemplate(UploadItemsBean uploadItems, HttpServletRequest request, HttpServletResponse response,PageParam pageParam) {
		ReturnResult rtnResult = new ReturnResult();
		try {
			//获取存放模板的文件目录
			String templateDir = scps.getValueByCode("reportTemplateDir");
			//获取保存模板路径；例如：D:\pams\reporttemplate\admin_XX单位办公安全信息登记表
			StringBuffer path = new StringBuffer(templateDir);
			// Must run before person is read on the next line, because the storage prefix uses the
			// person's code.
			setOperator(request);
			// With templateDir D:\pams\reporttemplate and person code admin, the prefix becomes
			// D:\pams\reporttemplate\admin_.
			path.append(File.separator).append(person.getCode()).append("_");
			ReportTemplate reportTemplate = new ReportTemplate();
			reportTemplate.setName(uploadItems.getName());
			reportTemplate.setNote(uploadItems.getNote());
			reportTemplate.setCreatorId(person.getId());
			//循环遍历获取报表模板jrxml文件路径和报表预览图路径
			String pictureExtension = null;
			// A .jrxml file, matched case-insensitively, is treated as the template. Any other
			// extension is taken as the preview picture, and if several are sent the last one's
			// extension wins.
			for(MultipartFile file : uploadItems.getFileData()){
				String fileName = file.getOriginalFilename();
				String extension= FilenameUtils.getExtension(fileName);
				if("jrxml".equalsIgnoreCase(extension)){
					// The base name must start with a letter, contain only letters, digits and
					// underscores, end with a letter or digit, and be at least two characters
					// long. So "Sales_2" passes, while "2Sales", "Sales_" and "a" are rejected.
					if(!fileName.substring(0, fileName.lastIndexOf(".")).matches("^([A-Z]|[a-z])+([a-z]|[A-Z]|[0-9]|_)*([A-Z]|[0-9]|[a-z])$")) {
						//模板文件名称中只允许包含字母、数字、下划线，字母开始
						throw new RuntimeException(MessageManager.getProMessage(message, "rptms.templateManage.error.addrtfilenamenotright"));
					}
					// The path buffer is extended in place, so the picture path built below reuses
					// the template's base name.
					path.append(fileName.substring(0, fileName.lastIndexOf(".")));
					// The template lives in a folder named after itself. For Sales.jrxml the
					// buffer is D:\pams\reporttemplate\admin_Sales, and the file path becomes
					// D:\pams\reporttemplate\admin_Sales\admin_Sales.jrxml.
					reportTemplate.setFilePath(path.toString() + File.separator + path.toString().substring(path.toString().lastIndexOf(File.separator)+1) + "." + extension);
				}else{
					pictureExtension = extension;
				}
			}
			// Set only when a non-jrxml file was uploaded. It uses the same folder and base name
			// with the picture's extension, for example admin_Sales\admin_Sales.png.
			if(pictureExtension != null){
				reportTemplate.setPicturePath(path.toString() + File.separator + path.toString().substring(path.toString().lastIndexOf(File.separator)+1) + "." + pictureExtension);
			}
			//上传报表模板文件保存之前先校验xml格式是否正确
			reportTemplateManageService.validateRt(reportTemplate.getFilePath());
			//实际保存操作
			reportTemplateManageService.addTemplate(uploadItems, reportTemplate);
			// Reached only if both validateRt and addTemplate returned normally; any exception
			// from either lands in the catch and yields code 1.
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		} catch (Exception e) {
			log.error("上传文件出现异常:"+e.getMessage(),e);
			rtnResult.setRtnCode("1");
			// The exception message is appended straight after the generic failure text, with no
			// separator.
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+e.getMessage());
		}
		Util.writeUtf8Text1(response, Util.toJsonStr(rtnResult));
	}
	
	/**
	 * 跳转报表模板修改页面
	 * */
	@RequestMapping("/rptms/ReportTemplateManageControler/toEditTemplate.do")
	public String toEditTemplate(HttpServletRequest request, HttpServletResponse response, ModelMap map, String id, PageParam page){
	    // Stays null if the lookup throws, and the view then receives a null reportTemplate.
	    ReportTemplate reportTemplate=null;
	    try {			
	    	reportTemplate = reportTemplateManageService.queryReportTemplateById(id);
		}catch (Exception e) {
		    log.error("查询模板出现错误:"+e.getMessage(),e);
		}
		map.put("reportTemplate", reportTemplate);
		return page.getSendUrl();
	}
	
	
	/**
	 * 修改模板信息(名字、说明)
	 * */
	@RequestMapping(value= {"/rptms/ReportTemplateManageControler/updateTemplate.do"})
	public void updateTemplate(HttpServletRequest request, HttpServletResponse response,ReportTemplate reportTemplate){
		ReturnResult rtnResult = new ReturnResult();
		try {			
			// Only name and note are copied onto the stored entity, so any other fields bound from
			// the request are ignored. If the lookup returns null, the setter throws and the
			// client gets code 1.
			ReportTemplate reportTemplateOld = reportTemplateManageService.queryReportTemplateById(reportTemplate.getId());
			reportTemplateOld.setName(reportTemplate.getName());
			reportTemplateOld.setNote(reportTemplate.getNote());
			reportTemplateManageService.updateReportTemplate(reportTemplateOld);
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail")+e.getMessage());
		}
		Util.writeUtf8Text1(response, Util.toJsonStr(rtnResult));
	}
	
	/**
	 * 删除报表模板
	 * */
	@RequestMapping(value= {"/rptms/ReportTemplateManageControler/deleteTemplate.do"})
	public void deleteTemplate(HttpServletRequest request, HttpServletResponse response, String id){
		ReturnResult rtnResult = new ReturnResult();
		try {			
			// The loaded entity, not the raw id, is handed to the delete call.
			ReportTemplate reportTemplateOld = reportTemplateManageService.queryReportTemplateById(id);			
			 reportTemplateManageService.deleteReportTemplate(reportTemplateOld);		
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail")+e.getMessage());
		}
		Util.writeUtf8Text1(response, Util.toJsonStr(rtnResult));
	}

	/**
	 * 查看报表预览图
	 */
	@RequestMapping(value={"/rptms/ReportTemplateManageControler/viewReportStyle.do"})
	public void viewReportStyle(HttpServletRequest request,HttpServletResponse response, String id){
		//默认图片路径
		String fileNotFoundPic = request.getSession().getServletContext().getRealPath("css/themes/default/system/images/zwtp-500-390.jpg");
		// This lookup sits outside the try, so an exception from it propagates out of the handler.
		ReportTemplate reportTemplateOld = reportTemplateManageService.queryReportTemplateById(id);
		FileInputStream in = null;
		try {
			if(reportTemplateOld!=null){
				// The stored picture is opened only when it exists on disk; otherwise in stays
				// null and the placeholder is used.
				File file = new File(reportTemplateOld.getPictureAllPath());
				if (file.exists()) {
					in = new FileInputStream(file);
				}
			}
		} catch (Exception e) {
			log.error("读取报表预览文件失败"+e.getMessage(),e);
		}		
		// Falls back to a placeholder image resolved under the web application root. If that file
		// is missing too, in stays null and nothing is written.
		if (in == null) {
			//读取文件不存在，设置默认图片显示“图片暂无”
			try {
				in = new FileInputStream(new File(fileNotFoundPic));					
			} catch (FileNotFoundException e1) {
				log.error(e1.getMessage(), e1);
			}				
		}
		byte[] b = new byte[1024];
		int len = -1;
		try {
			OutputStream os = response.getOutputStream();
			int i=0;
			// Copies 1024-byte chunks until read returns -1; the null check skips copying when no
			// stream could be opened.
			while(in != null && (i=in.read(b)) > 0) {
			    os.write(b, 0, i);
		     }
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		} finally {
			// The input stream is closed whether copying succeeded or failed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					log.error(e.getMessage(), e);
				}
			}
		}
	}
	
	/**
	 * 跳转到模板关联报表列表页面
	 * */
	@RequestMapping(value= {"/rptms/ReportTemplateManageControler/toGetReports.do"})
	public String toGetReports(HttpServletRequest request, HttpServletResponse response, ModelMap map, PageParam page) {
		// The view name again comes from PageParam.sendUrl.
		return page.getSendUrl();
	}
	
	/**
	 * 获取模板关联的报表列表
	 * */
	@RequestMapping(value= {"/rptms/ReportTemplateManageControler/getReports.do"})
	public void getReports(HttpServletRequest request, HttpServletResponse response, String id) {
		/**组装返回结果**/
		int operateResult = 1;
		Map<String,Object> result = new HashMap<String,Object>();
		try {
			ReportTemplate reportTemplate = reportTemplateManageService.queryReportTemplateById(id);
			// The reports are taken from the template's own reportList. A null template or list
			// throws, which is logged and recorded as operateResult 0.
			List<Report> reportList = reportTemplate.getReportList();
			List<ReportBean> reportBeanList = new ArrayList<ReportBean>();
			for(Report report : reportList){
				ReportBean reportBean = new ReportBean();
				reportBean.setReportName(report.getReportName());
				// The create date is formatted with the pattern yyyy-MM-dd HH:mm:ss for display.
				reportBean.setStrCreateTime(Util.getDate("yyyy-MM-dd HH:mm:ss", report.getCreateDate()));
				reportBean.setReportType(commonCodePbService.getCodeNameByCode(report.getReportType(),"reportType"));
				reportBeanList.add(reportBean);
			}
			// total is the full list size, because this endpoint does no paging.
			result.put("total", reportBeanList.size());
			result.put("rows", reportBeanList);
		} catch (Exception e) {
			operateResult = 0;
			log.error("获取模板关联的报表出现异常"+e.getMessage(),e);
		}
		//保存系统操作日志
	    systemLogService.saveOperateLog(person.getCode(), person.getName(),
	    	person.getDepartment().getCode(),person.getDepartment().getName(),
	    	operator.getLoginIp(), 1, operateResult,"", "", "", menuCode, menuName);
	    //返回结果写输出流
	    Util.writeUtf8Text(response, Util.toJsonStr(result));
	}
	

	/**
	 * 下载报表模板
	 * */
	@RequestMapping(value= {"/rptms/ReportTemplateManageControler/getReportTemplate.do"})
	public void getReportTemplate(HttpServletRequest request, HttpServletResponse response, String id){		
		// The lookup is outside any try, so a null template or file path throws out of the
		// handler.
		ReportTemplate reportTemplateOld = reportTemplateManageService.queryReportTemplateById(id);		
		// Splits the stored path at its last File.separator.
		// D:\pams\reporttemplate\admin_Sales\admin_Sales.jrxml gives fileName admin_Sales.jrxml
		// and dir D:\pams\reporttemplate\admin_Sales, which only works when the stored path uses
		// the platform separator.
		String fileName = reportTemplateOld.getFilePath().substring(reportTemplateOld.getFilePath().lastIndexOf(File.separator)+1);
		String dir = reportTemplateOld.getFilePath().substring(0, reportTemplateOld.getFilePath().lastIndexOf(File.separator));
		download(fileName, request, response, dir);
	}
	
	/**
	 * 跳转替换模板页面
	 * */
	@RequestMapping(value= {"/rptms/ReportTemplateManageControler/toReplaceTemplate.do"})
	public String toReplaceTemplate(ModelMap map, PageParam page, String id) {
		// Left null if the lookup throws, and the view then receives a null reportTemplate.
		ReportTemplate reportTemplate = null;
		try {			
	    	reportTemplate = reportTemplateManageService.queryReportTemplateById(id);
		}catch (Exception e) {
		    log.error("查询模板出现错误:"+e.getMessage(),e);
		}
		map.put("reportTemplate", reportTemplate);
		return page.getSendUrl();
	}
	
	/**
	 * 替换模板
	 * */
	@RequestMapping(value= {"/rptms/ReportTemplateManageControler/replaceTemplate.do"})
	public void replaceTemplate(HttpServletRequest request, HttpServletResponse response,UploadItemsBean uploadItemsBean){
		ReturnResult rtnResult = new ReturnResult();
		try {			
			ReportTemplate reportTemplateOld = reportTemplateManageService.queryReportTemplateById(uploadItemsBean.getId());
			//第一步：获取存放模板的文件目录
			String templateDir = scps.getValueByCode("reportTemplateDir");
			//第二步：获取保存模板路径；例如：D:\pams\reporttemplate\admin_XX单位办公安全信息登记表
			StringBuffer path = new StringBuffer(templateDir);
			// Sets the session's operator before person.getCode() is read for the prefix.
			setOperator(request);
			path.append(File.separator).append(person.getCode()).append("_");
			// The service receives the prefix (directory, person code, "_") together with the
			// stored entity and the uploaded items.
			reportTemplateManageService.replaceReportTemplate(uploadItemsBean,reportTemplateOld,path);
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail")+e.getMessage());
		}
		Util.writeUtf8Text1(response, Util.toJsonStr(rtnResult));
	}
	
	
	
	/**
	 * Resolves dir through the servlet context's getRealPath, appends the file name, and streams
	 * that file as an attachment. When the file is missing it writes a script message instead;
	 * errors are only logged.
	 */
	private void download(String filename,HttpServletRequest request,HttpServletResponse response,String dir){
		String path = request.getSession().getServletContext().getRealPath(dir);		
		String filepath = path + File.separator + filename;		
		File file = null;
	    OutputStream os =null;
	    BufferedInputStream fin=null;
		try {			
			// Headers are set before the output stream is taken. The content type is switched to
			// text/plain in the missing-file branch.
			response.setContentType("application/x-msdownload");
			// The raw file name is placed in the Content-Disposition header.
			response.setHeader("Content-Disposition", "attachment; filename=" + filename);
			file = new File(filepath);
			os = response.getOutputStream();
			if (file.exists()) {
				fin =new BufferedInputStream(new FileInputStream(file));				
				if( fin != null ) {
		            byte[] b = new byte[2048];
		            int i=0;
		            while((i=fin.read(b)) > 0) {
		               os.write(b, 0, i);
		            }
		        }
				os.flush();
				os.close();
				fin.close();
				// Setting both streams to null keeps the finally block from closing them a second
				// time.
				os =null;
				fin =null;
			} else {
			    response.setContentType("text/plain;charset=UTF-8");
			    // The body is a script snippet that shows an alert and then sends the browser to
			    // index.do, relative to the current path.
			    os.write("<script type=text/javascript>alert('您下载的文件已经不存在，请联系管理员重新上传，\\n请点击确定继续下载！');window.location.href='index.do';</script>".getBytes("UTF-8"));
			}
		} catch (Exception e) {
		    log.error(e.getMessage(), e);
		}finally{
		    try {
			if(os != null){
				os.close();
			    }
		        if(fin != null){
		            fin.close();
			}
		        file = null;
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}
	
	
}
