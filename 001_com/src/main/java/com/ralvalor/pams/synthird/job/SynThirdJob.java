/*
 * Quartz job that reads the SYN_THIRD_START_LZ setting and runs the third-party department and
 * person sync only when the setting is on, logging failures rather than rethrowing them.
 */
package com.ralvalor.pams.synthird.job;

import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.synthird.service.SynThirdService;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  第三方人员单位信息同步定时器
 */
public class SynThirdJob implements Job {

    private static final Logger log = LoggerFactory.getLogger(SynThirdJob.class);

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        log.info("第三方人员单位信息同步定时器启动");
        SystemConfigPbService systemConfigPbService = (SystemConfigPbService) BeanUtils.getBean(SystemConfigPbService.class);
        try {
          String value= systemConfigPbService.getValueByCode("SYN_THIRD_START_LZ");
          // Only the exact value "on" enables the sync; a null, "ON" or any other value just logs
          // that the switch is off.
          if("on".equals(value)){
              SynThirdService synThirdService = (SynThirdService) BeanUtils.getBean(SynThirdService.class);
              synThirdService.synThird();
              log.debug("第三方人员单位信息同步执行完毕");
          }else{
              log.debug("第三方人员单位信息同步开关未开启");
          }
        } catch (Exception e) {
            // Failures are logged and swallowed, so the job completes without throwing a
            // JobExecutionException.
            log.error("第三方人员单位信息同步执行失败："+e.getMessage(),e);
        }

    }

}
