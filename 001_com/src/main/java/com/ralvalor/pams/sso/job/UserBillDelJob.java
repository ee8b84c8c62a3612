/*
 * Purges expired user bills as a Quartz job. It reads the validity window in minutes from the
 * system config code sso_bill_indate and falls back to 120 when that value does not parse as an
 * int. It then asks UserBillService to delete every bill whose effectivedate is earlier than now
 * minus that window.
 */
package com.ralvalor.pams.sso.job;

import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.sso.service.UserBillService;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserBillDelJob implements Job {
    private static final Logger log = LoggerFactory
            .getLogger(UserBillDelJob.class);

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        log.info("定时删除票据定时器启动");
        UserBillService userBillService = (UserBillService) BeanUtils.getBean(UserBillService.class);
        SystemConfigService confService = (SystemConfigService) BeanUtils.getBean(SystemConfigService.class);
        String inDateStr = confService.getValueByCode("sso_bill_indate");
        int i_inDate = 120;
        try {
            i_inDate = Integer.parseInt(inDateStr);
        } catch (NumberFormatException e) {
            // 配置无效时使用默认的120分钟
        }

        // For the default 120 minutes, 120*60*1000 = 7,200,000 ms is subtracted from the current
        // epoch milliseconds. The product is computed in int before being widened, so it fits for
        // windows up to 35,791 minutes.
        Date now = new Date();
        // 当前时间的毫秒值
        long nowtime = now.getTime();
        // 当前时间毫秒值前i分钟（为有效时间）
        long l_effectivedate = nowtime - i_inDate * 60 * 1000;
        // The cutoff is passed as a decimal string of epoch milliseconds, matching the
        // string-typed effectivedate column.
        userBillService.deleteByEffectivedate(Long.toString(l_effectivedate));
    }
}
