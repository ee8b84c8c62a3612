/*
 * Runs a scheduled report export as a Quartz job and never rethrows its errors. It reads the timer
 * id from the merged job data and loads the timer definition with its report and conditions. Each
 * condition becomes a report parameter; a condition of type "sql" first runs against the report's
 * datasource. The report's form picks the export service bean through a common code of kind
 * "reportExpType". The file is written under ROOT_PATH and, for handle type "2", uploaded by FTP
 * and then deleted locally.
 */
package com.ralvalor.pams.rptms.job;

import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.common.util.FtpUpload;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.rptms.bean.QueryReportTemplateBean;
import com.ralvalor.pams.rptms.entity.FtpInfo;
import com.ralvalor.pams.rptms.entity.Report;
import com.ralvalor.pams.rptms.entity.ReportTimer;
import com.ralvalor.pams.rptms.entity.ReportTimerCondition;
import com.ralvalor.pams.rptms.service.ReportResultService;
import com.ralvalor.pams.rptms.service.TimerReportService;
import com.ralvalor.pams.rptms.service.ViewReportUtils;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodeService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定时报表任务执行类
 */
public class TimerReportJob implements Job
{
	
	/**
	 * One static logger shared by every run of this job class.
	 */
	private static final Logger log = LoggerFactory.getLogger(TimerReportJob.class);
	
	/**
	 * 1、获取定时任务参数
	 * 2、封装条件字段
	 * 3、生成报表文件到本地
	 * 4、按处理方式上传FTP并删除本地文件
	 */
	@Override
	public void execute(JobExecutionContext jobCtx)
	{
		log.info("&&&&&&&&&&定时任务执行<开始>&&&&&&&&&&");
		try
		{
			// The merged map combines JobDetail and trigger data, so the id can be supplied by
			// either one when the job is scheduled.
			String timerTaskId = (String) jobCtx.getMergedJobDataMap().get("timerTaskId");
			// Services are fetched by type through BeanUtils on every run instead of being held in
			// fields.
			TimerReportService timerReportService = (TimerReportService) BeanUtils.getBean(TimerReportService.class);
			ViewReportUtils viewReportUtils = (ViewReportUtils) BeanUtils.getBean(ViewReportUtils.class);
			CommonCodeService commonCodeService = (CommonCodeService) BeanUtils.getBean(CommonCodeService.class);
			ReportTimer reportTimer = timerReportService.queryTimerReportById(timerTaskId);
			Report report = reportTimer.getReport();
			List<ReportTimerCondition> reportTimerConditionList = reportTimer.getReportTimerConditionList();
			String handleType = reportTimer.getHandleType();
			String saveLocation = reportTimer.getSaveLocation();
			// The report form is used twice: as the file extension and, at the common-code lookup,
			// as the key that picks the export service.
			String suffix = reportTimer.getReportForm();
			
			//生产文件名称:'当前毫秒数'_'报表名称'.'导出类型'
			String fileName = System.currentTimeMillis()+"_"+report.getReportName()+"."+suffix;
			
			// Keys come from getConditionIdAndName, so a later condition with the same key
			// overwrites an earlier one.
			Map<String,Object> allParams  = new HashMap<String,Object>();
			for (ReportTimerCondition condition : reportTimerConditionList)
			{
				String conditionValue = condition.getConditionValue();
				// For "sql" conditions the stored value is SQL text, and its single result as a
				// String becomes the parameter; any other type is passed on unchanged.
				if("sql".equals(condition.getType()))
				{
					conditionValue = viewReportUtils.queryForObject(report.getDatasourceId(),conditionValue,String.class);
				}
				allParams.put(condition.getConditionIdAndName(), conditionValue);
			}
			CommonCode commonCode = commonCodeService.getByCode(suffix, "reportExpType");
			// The code's note holds a bean name, trimmed of surrounding whitespace, which selects
			// the ReportResultService implementation for this format.
			ReportResultService reportResultService = (ReportResultService) BeanUtils.getBean(commonCode.getNote().trim());
			// The path is plain concatenation, e.g. ROOT_PATH + "daily" + separator +
			// "1700000000000_Sales.xls"; FileOutputStream does not create missing directories.
			File file = new File(QueryReportTemplateBean.ROOT_PATH+saveLocation+File.separator+fileName);
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			log.info("#>定时报表ID："+reportTimer.getId()+">报表ID："+report.getReportId()+">报表参数信息："+Util.toJsonStr(allParams));
			try
			{
				reportResultService.output(allParams, report.getReportId(), fileOutputStream);
			} finally
			{
				// Closing in finally flushes and releases the file even when output fails, and
				// before any upload reads it.
				fileOutputStream.close();
			}
			log.info("&报表已生成到本地："+file.getAbsolutePath());
			// Only handle type "2" uploads and removes the file; any other value leaves the report
			// on local disk.
			if("2".equals(handleType))
			{
				FtpInfo ftpInfo = reportTimer.getFtpInfo();
				FtpUpload ftpUpload = new FtpUpload(ftpInfo.getUrl(),ftpInfo.getUsername(),ftpInfo.getPassword(), ftpInfo.getPort(), ftpInfo.getPath());
				FileInputStream inputStream = new FileInputStream(file);
				ftpUpload.upMyFile(fileName, inputStream);
				// Deletion runs only after upMyFile returns; if the upload throws, the file stays
				// and the catch below logs the error.
				file.delete();
				log.info("&本地报表文件已删除");
			}
		} catch (Exception e)
		{
			// Every failure is only logged, so Quartz sees the run as finished normally.
			log.error("&生成定时报表出错",e);
		}
		log.info("&&&&&&&&&&定时任务执行<结束>&&&&&&&&&&");
	}
	
}
