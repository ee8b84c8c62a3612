/*
 * A startup servlet that prepares background work when the container initializes it. It first sets
 * the report template root from the web root and starts the timer reports. It then schedules five
 * Quartz jobs through QuartzUtil.startSimpleJob, and finally starts the SMS read and send threads
 * when their system configuration switches are "on". Each SMS step has its own try block, so one
 * failing does not stop the other. A failure in any earlier step skips everything after it, but
 * the outer catch keeps init itself from failing.
 */
package com.ralvalor.pams.common.initServlet;

import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.common.util.QuartzUtil;
import com.ralvalor.pams.rptms.bean.QueryReportTemplateBean;
import com.ralvalor.pams.rptms.bean.QueryReportTimerBean;
import com.ralvalor.pams.rptms.service.TimerReportService;
import com.ralvalor.pams.sms.service.ReadSmsThread;
import com.ralvalor.pams.sms.service.SendSmsThread;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServlet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 系统初始化类,用于初始化一些需要初始化的属性等
 */
public class AllInit extends HttpServlet {

	private static final long serialVersionUID = -7988361043336506243L;

	private static final Logger log = LoggerFactory.getLogger(AllInit.class);

	/**
	 * Order matters: the report root path must be set before the timer reports start, since they
	 * use the template directory.
	 */
	public void init() {
		log.info("##########系统初始化<开始>##########");
		try {
			// 报表模板根目录
			QueryReportTemplateBean.ROOT_PATH = getServletContext().getRealPath("/");
			
			TimerReportService timerReportService = (TimerReportService)BeanUtils.getBean(TimerReportService.class); 
			// 启动定时报表任务
			QueryReportTimerBean queryReportTimerBean = new QueryReportTimerBean();
			// The query bean passed to startTimerReports carries state "1".
			queryReportTimerBean.setState("1");
			timerReportService.startTimerReports(queryReportTimerBean);

			
			//---------------------UserBillDelJob任务,从下一天凌晨2点开始---------------------
			/*下一天凌晨2点*/
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			// A start at 15:30 gives 02:00:00 on the next day. A start at 01:00 also moves to the
			// next day, skipping that same day's 02:00. Milliseconds keep their current value.
			cal.add(Calendar.DAY_OF_YEAR, 1);
			cal.set(Calendar.HOUR_OF_DAY, 2);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			Date date = cal.getTime();
			//开始定时器
			QuartzUtil.startSimpleJob("000", date, (Class)Class.forName("com.ralvalor.pams.sso.job.UserBillDelJob"), 24, 3, null);


			/*人员状态检查任务调度*/
			SystemConfigPbService scps = (SystemConfigPbService)BeanUtils.getBean(SystemConfigPbService.class); 
			//开始时间
			Date nowDate = new Date();
			//开始定时器
			QuartzUtil.startSimpleJob("person0", nowDate, (Class)Class.forName("com.ralvalor.pams.bims.job.PersonStateCheckJob"), 30, 2, null);
			
			/*应用状态同步定时任务*/
			//开始时间
			Date nowDate3 = new Date();
			//开始定时器
			QuartzUtil.startSimpleJob("appStatusSyn", nowDate3, (Class)Class.forName("com.ralvalor.pams.smcs.job.SmcsAppStatusSynJob"), 30, 2, null);
			/*设备同步定时任务*/
			//开始时间
			Date nowDate4 = new Date();
			//开始定时器
			QuartzUtil.startSimpleJob("deviceSyn", nowDate4, (Class)Class.forName("com.ralvalor.pams.smcs.job.SmcsDeviceSynJob"), 30, 2, null);
			/*第三方同步定时任务*/
			//开始时间
			Date nowDate2 = new Date();
			//开始定时器
			QuartzUtil.startSimpleJob("synThirdData", nowDate2, (Class)Class.forName("com.ralvalor.pams.synthird.job.SynThirdJob"), 30, 2, null);

			/* 启动短信接收线程 */
			try{
				// Only the exact value "on" starts the thread; any other value, or null, leaves it
				// off.
				if ("on".equals(scps.getValueByCode("readSms"))) {
					log.debug("开启启动短信读取线程");
					ReadSmsThread readThread = new ReadSmsThread();
					// The thread is a daemon, so it does not keep the JVM running at shutdown.
					readThread.setDaemon(true);
					readThread.start();
				}else{
					log.debug("短信读取线程未开启");
				}
			}catch (Exception e) {
				log.error("启动短信读取线程失败：" + e.getMessage(), e);
			}


			/* 启动短信发送线程 */
			try{
				if ("on".equals(scps.getValueByCode("sendSms"))) {
					log.debug("开始启动短信发送线程");
					SendSmsThread sendThread = new SendSmsThread();
					sendThread.setDaemon(true);
					sendThread.start();
				}else{
					log.debug("短信发送线程开关未开启");
				}
			}catch (Exception e) {
				log.error("启动短信发送线程失败：" + e.getMessage(), e);
			}

		} catch (Exception e) {
			// Startup errors are logged and not rethrown, so the servlet still loads even when
			// jobs or threads did not start.
			log.error("#系统初始化失败：", e);
		}
		log.info("##########系统初始化<结束>##########");
	}
}
