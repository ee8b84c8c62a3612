/*
 * Quartz job that reads the personstatecheck setting and runs
 * UserManageService.changePersonDepByState only when that setting is exactly "on". Both services
 * are fetched through BeanUtils.getBean on each run.
 */
package com.ralvalor.pams.bims.job;

import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 根据人员状态（逝世、退休）修改人员单位的定时任务，
 * 由系统配置 personstatecheck 开关控制是否执行。
 */
public class PersonStateCheckJob implements Job {
	
	private static final Logger log = LoggerFactory.getLogger(PersonStateCheckJob.class);
	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		log.info("修改逝世、退休人员单位定时器启动");
		SystemConfigPbService scps = (SystemConfigPbService) BeanUtils.getBean(SystemConfigPbService.class);
		try {
			// Any other value, null included, only logs at debug level and skips the update.
			if("on".equals(scps.getValueByCode("personstatecheck"))){
				UserManageService userManageService = (UserManageService) BeanUtils.getBean(UserManageService.class);
				userManageService.changePersonDepByState();
				log.debug("执行完修改逝世、退休人员单位job");
			}else{
				log.debug("修改逝世、退休人员单位的job开关未开启");
			}
		} catch (Exception e) {
			log.error("根据人员状态修改人员单位任务执行失败："+e.getMessage(),e);
		}
		

	}

}
