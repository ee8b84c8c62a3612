/*
 * Produces JasperReports output for a report definition, while subclasses supply the exporter, the
 * file suffix and the content type. Every public overload ends in the four-argument OutputStream
 * version. It finds the jrxml path through the template service, compiles that file, fills it with
 * the parameter map and the data rows, and exports it to the stream. The HTTP variant first sets
 * the download headers, and the file variant opens and closes its own FileOutputStream. Checked
 * IOException, FileNotFoundException and JRException failures are logged and rethrown as
 * RuntimeException.
 */
package com.ralvalor.pams.rptms.service.impl;

import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.rptms.bean.ReportBean;
import com.ralvalor.pams.rptms.entity.ReportTemplate;
import com.ralvalor.pams.rptms.service.ReportManagerService;
import com.ralvalor.pams.rptms.service.ReportTemplateManageService;
import com.ralvalor.pams.rptms.service.ViewReportService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.ModelMap;

/**
 * @Package com.ralvalor.pams.rptms.service.impl 
 * @ClassName: ReportResultAbs 
 * @Description: 报表结果输出抽象类
 *
 */
@Service
public  abstract class ReportResultAbs {
	
	/**
	 * Used only by getReportFilePath, to turn a report's file id into a template entity with a
	 * disk path.
	 */
	@Autowired
	private ReportTemplateManageService reportTemplateManageService;
	
	/**
	 * Protected so subclasses can also load report definitions.
	 */
	@Autowired
	protected ReportManagerService reportManagerService;
	/**
	 * Supplies the data rows for a report, given the report and the parameter map.
	 */
	@Autowired
	protected ViewReportService viewReportService;
	
	/**
	 * Resolves the localized text thrown when a template file is missing on disk.
	 */
	@Autowired
	private ResourceBundleMessageSource message; 
	
	private static final Logger log = LoggerFactory.getLogger(ReportResultAbs.class);
	/**
	 * 
	 * @Title: output 
	 * @Description: 输出报表到输出流
	 * @return void    返回类型 
	 */
	@Transactional
	public void output(ModelMap modelMap,Map<String,Object> paramMap,String reportId,PageParam pageParam,HttpServletResponse response){
		// Loads the report definition by id, then hands it to the overload that writes the HTTP
		// response.
		ReportBean reportBean=reportManagerService.getReportById(reportId);
		output(modelMap,paramMap,reportBean,pageParam,response);
	}
	
	/**
	 * 
	 * @Title: output 
	 * @Description: 输出报表到响应
	 * @return void    返回类型 
	 * @throws   java.lang.RuntimeException
	 *                   导出失败时向上抛出
	 */
	@Transactional
	public void output(final ModelMap modelMap,Map<String,Object> paramMap,final ReportBean reportBean,final PageParam pageParam,final HttpServletResponse response){
		try {
    		// The third argument to getReportData is always null on this path.
    		List<Map<String,Object>> dataList = viewReportService.getReportData(reportBean, paramMap, null);//返回的数据List; 
			// Both headers are set before the response stream is obtained, because headers written
			// after output has been committed have no effect.
			response.setContentType(getContentType());//定义输出类型
			// The download name joins the report's file id and the subclass suffix, so file id T01
			// with suffix pdf gives "attachment;filename = T01.pdf".
			response.setHeader("Content-Disposition", "attachment;filename = "+reportBean.getReportFileId()+"."+getSubffix());//设定输出文件头
			// The servlet stream is not closed here.
			output(paramMap,reportBean,dataList,response.getOutputStream());
		} catch (IOException e) {
			log.error("\u5bfc\u51fa\u62a5\u8868\u5931\u8d25", e);
			// Wraps the failure as unchecked, which also makes the surrounding @Transactional roll
			// back by default.
			throw new RuntimeException("\u5bfc\u51fa\u62a5\u8868\u5931\u8d25:"+e.getMessage());
		}
	}
	@Transactional
	public void output(Map<String,Object> paramMap,final ReportBean reportBean,List<?> dataList,String outputFilePath){
		try {
			// FileOutputStream creates the file or truncates an existing one, and throws
			// FileNotFoundException if the path cannot be opened.
			File file = new File(outputFilePath);
			OutputStream outputStream = new FileOutputStream(file);
			try {
				output(paramMap,reportBean,dataList,outputStream);
			} finally {
				// Closing in finally releases the file handle even when the export throws. A close
				// failure is only logged, so any export error still propagates.
				try {
					outputStream.close();
				} catch (IOException e) {
					log.error("close output file stream error", e);
				}
			}
		} catch (FileNotFoundException e) {
			log.error("\u521b\u5efa\u6587\u4ef6\u8f93\u51fa\u6d41\u9519\u8bef", e);
			throw new RuntimeException("\u521b\u5efa\u6587\u4ef6\u8f93\u51fa\u6d41\u9519\u8bef\uff1a"+e.getMessage());
		}
	}
	
	/**
	 * 
	 * @Title: output 
	 * @Description: 按报表ID输出报表到输出流
	 * @return void    返回类型 
	 */
	@Transactional
	public void output(Map<String,Object> paramMap,String reportId,OutputStream outputStream){
		// Same steps as the HTTP path but without headers; the caller owns and closes the stream.
		ReportBean reportBean=reportManagerService.getReportById(reportId);
		List<Map<String,Object>> returnObject = viewReportService.getReportData(reportBean, paramMap, null);//返回的数据List; 
		output(paramMap,reportBean,returnObject,outputStream);
	}
	/**
	 * 
	 * @Title: getJRExporter 
	 * @Description: 获得导出功能对象
	 * @return JRExporter    返回类型
	 */
	public abstract JRExporter getJRExporter();
	/**
	 * 
	 * @Title: getSubffix 
	 * @Description: 获得文件后缀
	 * @return String    返回类型 
	 */
	public abstract String getSubffix();
	/**
	 * 
	 * @Title: getContentType 
	 * @Description: 获得文件类型
	 * @return String    返回类型
	 */
	public abstract String getContentType();
	
	/**
	 * 
	 * @Title: getReportFilePath 
	 * @Description: 获得jrxml报表文件路径
	 * @return String    返回类型
	 */
	
	@Transactional
	public String getReportFilePath(ReportBean reportBean){
		// Stays null when the report has no file id, and that null is what gets returned.
		String templateFilePath=null;
		if(reportBean.getReportFileId()!=null){
			ReportTemplate temp=reportTemplateManageService.queryReportTemplateById(reportBean.getReportFileId());
			templateFilePath = temp.getFileAllPath();
			File file = new File(templateFilePath);
			// Checks the file on disk first, so a missing template raises the localized message
			// rather than a compiler error.
			if(!file.exists()){
				log.error("$\u62a5\u8868\u6587\u4ef6\u4e0d\u5b58\u5728:"+templateFilePath);
				throw new RuntimeException(MessageManager.getProMessage(message, "rptms.templateManage.error.filenotexist"));
			}
		}
		return templateFilePath;
	}
	
	/**
	 * 
	 * @Title: output 
	 * @Description: 编译、填充并导出报表到输出流
	 * @return void    返回类型 
	 */
	@Transactional
	public void output(Map<String,Object> paramMap,final ReportBean reportBean,List<?> dataList,OutputStream outputStream){
		try {
			String jrxmlPath=getReportFilePath(reportBean);
			// The jrxml is compiled again on every call; no compiled form is kept.
			JasperReport jasperReport = JasperCompileManager.compileReport(jrxmlPath);//生成报表对象
			// Each element of dataList becomes one detail row of the filled report, and paramMap
			// supplies the report parameters.
			JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,paramMap, new JRBeanCollectionDataSource((Collection<?>)dataList));
			// A new exporter is taken from the subclass each time; both parameters must be set
			// before exportReport runs.
			JRExporter exporter = getJRExporter();
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, outputStream) ;
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
			exporter.exportReport();
		} catch (JRException e) {
			log.error("\u5bfc\u51fa\u62a5\u8868\u5931\u8d25", e);
			throw new RuntimeException("\u5bfc\u51fa\u62a5\u8868\u5931\u8d25:"+e.getMessage());
		} 
	}	
}
