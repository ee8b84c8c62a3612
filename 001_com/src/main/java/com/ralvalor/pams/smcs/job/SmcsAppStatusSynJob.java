/*
 * Quartz job that, on each run, reads the SMCS_APP_STATUS_SWITCH system setting and asks
 * SmcsService to report app status only when that setting is exactly "on". Services are looked up
 * through BeanUtils at run time rather than injected into the job instance.
 */
package com.ralvalor.pams.smcs.job;

import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.smcs.service.SmcsService;
import com.ralvalor.pams.syms.service.SystemConfigService;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>集中管控上报应用相关信息</p>
 */
public class SmcsAppStatusSynJob implements Job {
    private static final Logger log = LoggerFactory.getLogger(SmcsAppStatusSynJob.class);

    /**
     * <p>定时任务，实现应用状态（各种应用相关指标及应用启停的状态等信息）信息的定时上报</p>
     */
    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        log.info("应用状态上报集中管控定时器定时器启动");
        SystemConfigService systemConfigService = (SystemConfigService) BeanUtils.getBean(SystemConfigService.class);

        String switchOn = systemConfigService.getValueByCode("SMCS_APP_STATUS_SWITCH");
        // A null value or any other string ends the run. The comparison is case-sensitive, so ON
        // also disables it.
        if(!"on".equals(switchOn)) {
            log.debug("应用状态上报集中管控的开关未开启");
            return;
        }
        SmcsService smcsService = (SmcsService) BeanUtils.getBean(SmcsService.class);
        smcsService.appSaveStatus();
        log.debug("执行完应用状态上报集中管控的job");
    }
}
