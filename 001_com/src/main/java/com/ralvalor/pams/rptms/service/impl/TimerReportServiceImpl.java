/*
 * Saves, edits, lists and schedules timed report jobs. addTimerReport and updateTimerReport store
 * a ReportTimer with optional FTP output and condition rows, which getReportTimerConditionList
 * builds from a '#'-separated conditionValues string and the current HTTP session.
 * queryTimerReportsList turns stored timers into display beans and reads each next fire time from
 * QuartzUtil. startTimerReports turns those beans into TimeTaskBean entries and passes them to
 * QuartzUtil.startAllJob. changeState switches a timer between "1" and "0", either stopping its
 * job or rescheduling it through startTimerReports.
 */
package com.ralvalor.pams.rptms.service.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.bean.TimeTaskBean;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.QuartzUtil;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.rptms.bean.QueryReportTimerBean;
import com.ralvalor.pams.rptms.dao.TimerReportDao;
import com.ralvalor.pams.rptms.entity.FtpInfo;
import com.ralvalor.pams.rptms.entity.Report;
import com.ralvalor.pams.rptms.entity.ReportTimer;
import com.ralvalor.pams.rptms.entity.ReportTimerCondition;
import com.ralvalor.pams.rptms.service.ReportManagerService;
import com.ralvalor.pams.rptms.service.TimerReportService;
import com.ralvalor.pams.rptms.service.ViewReportService;
import com.ralvalor.pams.syms.service.CommonCodePbService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.quartz.SchedulerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 统计报表定时信息的业务服务实现。
 */
@Service
public class TimerReportServiceImpl implements TimerReportService {
	/**
	 * 统计报表定时的Job路径
	 */
	private static final String JOB_CLASS_PATH = "com.ralvalor.pams.rptms.job.TimerReportJob";

	/**
	 * 每月1日凌晨3点10分
	 */
	private static final String CRON_EVERY_MONTH = "0 10 3 1 * ?";

	@Autowired
	private TimerReportDao timerReportDao;

	@Autowired
	private BaseDao baseDao;

	@Autowired
	private CommonCodePbService commonCodePbService;

	@Autowired
	private ReportManagerService reportManagerService;

	@Autowired
	private ViewReportService viewReportService;

	@Autowired
	private ResourceBundleMessageSource message;

	private final static Logger log = LoggerFactory
	.getLogger(TimerReportServiceImpl.class);

	@Transactional
	@Override
	public String addTimerReport(ReportTimer reportTimer) {
		log.debug("##########保存定时报表信息<开始>##########");
		// Only handleType "2" keeps FTP details. The FtpInfo is created first so the timer can
		// refer to it when saved. Any other value drops whatever FTP data the form carried.
		if ("2".equals(reportTimer.getHandleType())) { // 输出目录为:ftp目录
			FtpInfo ftpInfo = reportTimer.getFtpInfo();
			baseDao.create(ftpInfo);
			reportTimer.setFtpInfo(ftpInfo);
		} else {
			reportTimer.setFtpInfo(null);
		}

		// Swaps the submitted report reference for the one loaded by its id, so the saved timer
		// points to the stored Report.
		Report report = reportManagerService.getReportById(reportTimer
				.getReport().getReportId());
		reportTimer.setReport(report);
		// The timer is saved before its conditions, because each condition row is linked to it
		// through setReportTimer.
		String timerReportId = timerReportDao.addTimerReport(reportTimer);

		// Parsing needs a non-null conditionValues and an active request, because
		// getReportTimerConditionList splits that string and reads the HTTP session.
		List<ReportTimerCondition> reportTimerConditionList = getReportTimerConditionList(reportTimer);
		if (reportTimerConditionList != null && reportTimerConditionList.size() > 0) {
			for (ReportTimerCondition reportTimerCondition : reportTimerConditionList) {
				reportTimerCondition.setReportTimer(reportTimer);
				baseDao.create(reportTimerCondition);
			}
		}
		log.debug("##########保存定时报表信息<结束>##########");
		return timerReportId;
	}

	@Override
	public List<QueryReportTimerBean> queryTimerReportsList(QueryReportTimerBean queryTimerReportBean, Page page) {
		// The page argument is passed straight to the dao; startTimerReports passes null.
		List<ReportTimer> reportTimerList = timerReportDao.queryTimerReportsByHql(queryTimerReportBean, page);
		List<QueryReportTimerBean> queryReportTimerBeanList = new ArrayList<QueryReportTimerBean>();
		for (ReportTimer reportTimer : reportTimerList) {
			QueryReportTimerBean queryReportTimerBean = new QueryReportTimerBean();
			queryReportTimerBean.setId(reportTimer.getId());
			// Each stored timer must have a report, or this line throws NullPointerException.
			queryReportTimerBean.setReportName(reportTimer.getReport()
					.getReportName());
			queryReportTimerBean.setStrStartTime(Util.getDate(
					"yyyy-MM-dd HH:mm:ss", reportTimer.getStartTime()));
			queryReportTimerBean.setStartTime(reportTimer.getStartTime());
			queryReportTimerBean.setTimerType(reportTimer.getTimerType());
			queryReportTimerBean.setTimerTypeName(commonCodePbService
					.getCodeNameByCode(reportTimer.getTimerType(), "timerType"));
			queryReportTimerBean.setReportForm(reportTimer.getReportForm());
			try {
				// The timer id doubles as the scheduler job id, as in startTimerReports. A
				// SchedulerException aborts the whole listing as a RuntimeException with a
				// localized message.
				queryReportTimerBean.setNextRunTime(QuartzUtil
						.getNextFireTime(reportTimer.getId()));
			} catch (SchedulerException e) {
				log.error(MessageManager.getProMessage(message,
						"rptms.timerReport.error.getNextRunTime"), e);
				throw new RuntimeException(MessageManager.getProMessage(
						message, "rptms.timerReport.error.getNextRunTime"));
			}
			queryReportTimerBean.setStateName(commonCodePbService
					.getCodeNameByCode(reportTimer.getState(),
							"timerReportState"));
			queryReportTimerBean.setState(reportTimer.getState());
			queryReportTimerBean.setExecuteCycle(reportTimer.getExecuteCycle());
			queryReportTimerBean.setCron(reportTimer.getCron());
			queryReportTimerBeanList.add(queryReportTimerBean);
		}
		return queryReportTimerBeanList;
	}

	/**
	 * The bean works as a query filter for queryTimerReportsList; changeState passes one with only
	 * the id set, which reschedules a single timer.
	 */
	@Override
	public void startTimerReports(QueryReportTimerBean queryReportTimerBean) {
		log.debug("$$$$$$$$$$$启动定时报表<开始>$$$$$$$$$$$");
		// 获取定时任务列表,并将其放于定时列表中
		List<QueryReportTimerBean> queryReportTimerBeanList = queryTimerReportsList(
				queryReportTimerBean, null);
		List<TimeTaskBean> timerTaskList = new ArrayList<TimeTaskBean>();
		if (null == queryReportTimerBeanList
				|| queryReportTimerBeanList.size() == 0) {
			log.debug("$无定时报表......");
		} else {
			for (QueryReportTimerBean queryReportTimer : queryReportTimerBeanList) {
				TimeTaskBean timerTask = new TimeTaskBean();
				timerTask.setId(queryReportTimer.getId());
				timerTask.setStarttime(queryReportTimer.getStartTime());
				// Every task gets status 2 and the same JOB_CLASS_PATH, so timers differ only by
				// id, name, start time and schedule.
				timerTask.setStatus(2);
				timerTask.setName(queryReportTimer.getReportName());
				timerTask.setClasspath(JOB_CLASS_PATH);
				// timerType "2" uses the stored cron as-is. Otherwise executeCycle picks a repeat
				// interval: "1" gives 1, "2" gives 24 and "3" gives 24*7=168. Any other cycle,
				// including null, falls back to CRON_EVERY_MONTH, which fires at 03:10 on day 1 of
				// each month.
				if ("2".equals(queryReportTimer.getTimerType())) {
					timerTask.setTimerType("2"); // cron表达式
					timerTask.setCron(queryReportTimer.getCron());
				} else {
					timerTask.setTimerType("1"); // 简单调度
					String executeCycle = queryReportTimer.getExecuteCycle();
					if ("1".equals(executeCycle)) { // 小时
						timerTask.setInterval(1);
						timerTask.setFreqtype(3);
					} else if ("2".equals(executeCycle)) { // 天
						timerTask.setInterval(24);
						timerTask.setFreqtype(3);
					} else if ("3".equals(executeCycle)) { // 周
						timerTask.setInterval(24 * 7);
						timerTask.setFreqtype(3);
					} else {
						timerTask.setTimerType("2"); // cron表达式
						timerTask.setCron(CRON_EVERY_MONTH);
					}
				}

				timerTaskList.add(timerTask);
			}
			// 启动所有的定时任务
			QuartzUtil.startAllJob(timerTaskList);
		}
		log.debug("$$$$$$$$$$$启动定时报表<结束>$$$$$$$$$$$");
	}

	@Transactional
	@Override
	public void updateTimerReport(ReportTimer reportTimer) {
		log.debug("$$$$$$$$$$$更新定时报表<开始>$$$$$$$$$$$");
		String reportTimerId = reportTimer.getId();
		// The stored timer is edited in place, so fields not copied below keep their stored
		// values. An unknown id yields null and the next line throws.
		ReportTimer reportTimerOld = timerReportDao.queryTimerReportById(reportTimerId);
		
		try {
			// strStartTime must match yyyy-MM-dd HH:mm:ss. A parse failure is rethrown with the
			// same message key used for next-run-time errors.
			reportTimerOld.setStartTime(Util.parseDate(reportTimer.getStrStartTime(), "yyyy-MM-dd HH:mm:ss"));
		} catch (Exception e) {
			log.error("$定时日期格式化错误", e);
			throw new RuntimeException(MessageManager.getProMessage(message, "rptms.timerReport.error.getNextRunTime"));
		}
		reportTimerOld.setTimerType(reportTimer.getTimerType());
		reportTimerOld.setExecuteCycle(reportTimer.getExecuteCycle());
		reportTimerOld.setCron(reportTimer.getCron());
		reportTimerOld.setReportForm(reportTimer.getReportForm());
		reportTimerOld.setHandleType(reportTimer.getHandleType());
		reportTimerOld.setNote(reportTimer.getNote());
		// Any edit sets the state to "1", the value changeState treats as running.
		reportTimerOld.setState("1");

		// Here only handleType "1" clears FTP. Any other value, including null, keeps or creates
		// an FTP record, unlike addTimerReport, which tests for "2". newFtpInfo must then be
		// non-null.
		if ("1".equals(reportTimer.getHandleType())) { // 本地
			reportTimerOld.setFtpInfo(null);
		} else {
			log.info("$Ftp信息封装<<<");
			// ftp
			FtpInfo newFtpInfo = reportTimer.getFtpInfo();
			
			// With no stored FTP record, a new one is created from the submitted values, including
			// the creator id. Otherwise the existing record is overwritten field by field and its
			// creator id stays unchanged.
			if (reportTimerOld.getFtpInfo() == null) {
				FtpInfo ftpInfo = new FtpInfo();
				ftpInfo.setUrl(newFtpInfo.getUrl());
				ftpInfo.setPort(newFtpInfo.getPort());
				ftpInfo.setUsername(newFtpInfo.getUsername());
				ftpInfo.setPassword(newFtpInfo.getPassword());
				ftpInfo.setPath(newFtpInfo.getPath());
				ftpInfo.setCreatorId(newFtpInfo.getCreatorId());
				baseDao.create(ftpInfo);
				
				reportTimerOld.setFtpInfo(ftpInfo);
			} else {
				reportTimerOld.getFtpInfo().setUrl(newFtpInfo.getUrl());
				reportTimerOld.getFtpInfo().setPort(newFtpInfo.getPort());
				reportTimerOld.getFtpInfo().setUsername(newFtpInfo.getUsername());
				reportTimerOld.getFtpInfo().setPassword(newFtpInfo.getPassword());
				reportTimerOld.getFtpInfo().setPath(newFtpInfo.getPath());
			}
			 
			// 不记录账号和密码
			log.info("#>FTP信息:" + reportTimerOld.getFtpInfo().getUrl() + ":" + reportTimerOld.getFtpInfo().getPort()
					+ " " + reportTimerOld.getFtpInfo().getPath());
			log.info("$Ftp信息封装<<<");
		}
		
		log.info("$报表参数信息封装>>>");
		// Submitted values are keyed by id-and-name so they can be matched against the stored
		// conditions.
		Map<String, String> conditionMap = new HashMap<String, String>();
		List<ReportTimerCondition> reportTimerConditionList = getReportTimerConditionList(reportTimer);
		for (ReportTimerCondition reportTimerCondition : reportTimerConditionList) {
			conditionMap.put(reportTimerCondition.getConditionIdAndName(), reportTimerCondition.getConditionValue());
		}
		
		List<ReportTimerCondition> reportTimerConditionOldList = reportTimerOld.getReportTimerConditionList();
		List<ReportTimerCondition> reportTimerConditionNewList = new ArrayList<ReportTimerCondition>();
		// Merges stored and submitted conditions. A stored row whose key is still submitted keeps
		// its row and takes the new value; a stored row not submitted is left out of the new list.
		// Each visited key is removed from the map, so only new keys remain for the loop below.
		// Example: stored {A,B} and submitted {B,C}: B is updated, A is dropped and C is added
		// below.
		if (reportTimerConditionOldList != null && reportTimerConditionOldList.size() > 0) {
			for (ReportTimerCondition reportTimerCondition : reportTimerConditionOldList) {
				String conditionValue = conditionMap.get(reportTimerCondition.getConditionIdAndName());
				if (conditionValue!=null) {
					reportTimerCondition.setConditionValue(conditionValue);
					reportTimerConditionNewList.add(reportTimerCondition);
				}
				conditionMap.remove(reportTimerCondition.getConditionIdAndName());
			}
		}
		
		// 将新增的封装
		Iterator<Map.Entry<String, String>> iter = conditionMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			String val = entry.getValue();
			
			// New rows get type "normal", whatever type getReportTimerConditionList worked out
			// from the session.
			ReportTimerCondition reportTimerCondition = new ReportTimerCondition();
			reportTimerCondition.setReportTimer(reportTimerOld);
			reportTimerCondition.setType("normal");
			reportTimerCondition.setConditionIdAndName(key);
			reportTimerCondition.setConditionValue(val);
			reportTimerConditionNewList.add(reportTimerCondition);
		}
		
		// The rebuilt list replaces the stored one before the timer is saved.
		reportTimerOld.setReportTimerConditionList(reportTimerConditionNewList);
		log.info("$报表参数信息封装<<<");
		
		timerReportDao.updateTimerReport(reportTimerOld);
		log.debug("$$$$$$$$$$$更新定时报表<结束>$$$$$$$$$$$");
	}

	@Override
	public ReportTimer queryTimerReportById(String id) {
		return timerReportDao.queryTimerReportById(id);
	}

	@Transactional
	@Override
	public void deleteReportTimer(ReportTimer reportTimer) {
		timerReportDao.deleteReportTimer(reportTimer);
	}

	@Transactional
	@Override
	public void changeState(String id, String state) {
		log.debug("更改定时报表状态方法changeState开始...");
		// The caller passes the current state. A missing id yields null, and the later setState
		// throws.
		ReportTimer reportTimer = timerReportDao.queryTimerReportById(id);
		// A current state of "1" means running, so the job is stopped first and the stored state
		// is set to "0" only if stopping succeeds.
		if ("1".equals(state)) { // 启动=>暂停
			try {
				QuartzUtil.stopJob(id);
			} catch (SchedulerException e) {
				log.error(MessageManager.getProMessage(message,
						"rptms.timerReport.error.stopError"), e);
				throw new RuntimeException(MessageManager.getProMessage(
						message, "rptms.timerReport.error.stopError"));
			}
			reportTimer.setState("0");
		} else { // 暂停=>启动
			QueryReportTimerBean queryReportTimerBean = new QueryReportTimerBean();
			queryReportTimerBean.setId(id);
			// Reschedules this timer alone through the id filter; the state is set to "1" only
			// after scheduling returns without error.
			startTimerReports(queryReportTimerBean);
			reportTimer.setState("1");
		}
		timerReportDao.updateTimerReport(reportTimer);
	}
	
	/**
	 * Example input "a_timer=1#a_timer=2#b_timer" yields condition a with value "1,2" and
	 * condition b with value "NULL". Repeated keys are joined with commas in input order.
	 */
	@Override
	public List<ReportTimerCondition> getReportTimerConditionList(ReportTimer reportTimer) {
		log.info("$报表参数处理>>>");
		List<ReportTimerCondition> reportTimerConditionList = new ArrayList<ReportTimerCondition>();
		// 将所有参数和值放入其中(将 param=value1#param=value2 转成 param:value1,value2 的格式,无值的参数记为NULL)
		String conditionValues = reportTimer.getConditionValues();
		Map<String, String> map = new HashMap<String, String>();
		String[] conditionValueStrs = conditionValues.split("#");
		for (String conditionValue : conditionValueStrs) {
			String[] conditionValueArray = conditionValue.split("=");
			// A part with more than one '=', such as "x=1=2", splits into three pieces and is
			// stored as "NULL", just like a part with no value.
			if (conditionValueArray.length == 2) {
				String vlue = map.get(conditionValueArray[0]);
				if(null != vlue)
					map.put(conditionValueArray[0], vlue+","+conditionValueArray[1]);
				else
					map.put(conditionValueArray[0], conditionValueArray[1]);
			} else {
				map.put(conditionValueArray[0], "NULL");
			}
		}

		// A HashMap is used, so the returned conditions do not follow the order of the input
		// string.
		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey(); // ID+NAME+_timer
			String val = entry.getValue();
			
			ReportTimerCondition reportTimerCondition = new ReportTimerCondition();
			// replaceAll treats "_timer" as a regex and removes every occurrence, not just a
			// trailing one.
			String idAndName = key.replaceAll("_timer", "");
			// RequestContextHolder returns null outside a request-bound thread, so this line
			// throws there. getSession() creates a session if none exists.
			HttpSession session = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest().getSession();
			String sessionFlag = (String)session.getAttribute(idAndName);

			// A session attribute stored under the id-and-name with value "datebox" marks the
			// condition as type "sql"; every other value, or none, gives "normal".
			if ("datebox".equals(sessionFlag)) {
				reportTimerCondition.setType("sql");
			} else {
				reportTimerCondition.setType("normal");
			}
			reportTimerCondition.setConditionIdAndName(idAndName);
			reportTimerCondition.setConditionValue(val);
			reportTimerConditionList.add(reportTimerCondition);
		}
		log.info("$报表参数处理<<<");
		return reportTimerConditionList;
	}
}
