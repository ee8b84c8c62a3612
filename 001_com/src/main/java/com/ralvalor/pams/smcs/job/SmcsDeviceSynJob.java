/*
 * Quartz job that incrementally reports in-use security card devices by last-update timestamp. It
 * reads the lower bound from the SMCS_JOB_TIMESTAMP setting and the upper bound from the device
 * table's maximum. It then queries devices between them through DeviceService and hands them to
 * SmcsService. The stored timestamp advances to the upper bound only after a successful report or
 * when nothing needed reporting, so a failed upload leaves the window for the next run to resend.
 * The SMCS_DEVICE_SWITCH setting gates the whole run.
 */
package com.ralvalor.pams.smcs.job;

import com.alibaba.fastjson.JSON;
import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.scms.bean.QueryForm;
import com.ralvalor.pams.scms.dao.DeviceDao;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.smcs.bean.SmcsResult;
import com.ralvalor.pams.smcs.service.SmcsService;
import com.ralvalor.pams.syms.entity.SystemConfig;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * 集中管控安全卡信息(设备信息)的增量上报任务
 *
 */

public class SmcsDeviceSynJob implements Job{
    private static final Logger log = LoggerFactory.getLogger(SmcsDeviceSynJob.class);

    /**
     * 安全卡的日志的增量上报
     */
    public void execute(JobExecutionContext context) throws JobExecutionException {
        log.debug("安全卡信息上报集中管控定时上报任务启动");
        SystemConfigService systemConfigService = (SystemConfigService) BeanUtils.getBean(SystemConfigService.class);

        // Only the exact string on enables the job. A null or any other value ends the run before
        // any query.
        String switchOn = systemConfigService.getValueByCode("SMCS_DEVICE_SWITCH");
        if(!"on".equals(switchOn)) {
            log.debug("未启用安全卡日志上报");
            return;
        }
        SmcsService smcsService = (SmcsService) BeanUtils.getBean(SmcsService.class);
        DeviceService deviceService = (DeviceService) BeanUtils.getBean(DeviceService.class);
        QueryForm form = new QueryForm();
        form.setCardState("3");//"使用中"的安全卡
        form.setControlDeps("8888888888");//数据源为厅局级单位的卡
        form.setControlPolice("all");//数据源为厅局级单位的卡

        //读取上次数据同步的时间戳
        String minLastUpdateTimeStr = null;
        SystemConfig systemConfig = systemConfigService.getByCode("SMCS_JOB_TIMESTAMP");
        // A missing setting or an empty value starts the window at 0, covering every recorded
        // device update.
        if(systemConfig == null || StringUtils.isEmpty(systemConfig.getValue())) {
            log.debug("t_system_config中未获取到上次更新的时间戳，默认为0");
            minLastUpdateTimeStr = "0";
        } else {
            minLastUpdateTimeStr = systemConfig.getValue();
        }

        if(!isInteger(minLastUpdateTimeStr)) {      //如果时间戳不能转为时间戳
            log.error("t_system_config中获取到上次更新的时间戳非数字，默认为0");
            minLastUpdateTimeStr = "0";
        }

        // Parsed after the fallback above, e.g. a stored value of 1700 becomes the lower bound
        // 1700.
        Long minLastUpdateTime = Long.parseLong(minLastUpdateTimeStr);
        form.setMinLastUpdateTime(minLastUpdateTime);

        //读取此次需要更新的时间戳
        DeviceDao deviceDao = (DeviceDao) BeanUtils.getBean(DeviceDao.class);
        // The upper bound is fixed before the device query, so the value stored at the end matches
        // the window that was actually queried.
        Long maxLastUpdateTime = deviceDao.getMaxLastUpdateTime();
        if(maxLastUpdateTime == null) {     //如果当前未有任何幅卡需要上报
            maxLastUpdateTime = 0L;
        }
        form.setMaxLastUpdateTime(maxLastUpdateTime);

        log.debug("本次更新的时间戳为：{}", maxLastUpdateTime);

        // For example, with a stored 250 and a current maximum of 250, the run stops here and
        // leaves the stored timestamp untouched.
        if(maxLastUpdateTime <= minLastUpdateTime) {        //起始时间戳大于或者等于终止时间戳，无安全卡需要更新
            log.debug("未有新增数据，无需增量更新。时间戳起止：{}", minLastUpdateTime + "--" + maxLastUpdateTime);
            return;
        }


        // Filtered by the card state, control unit and both timestamp bounds set on the form
        // above.
        List<Device> deviceList = deviceService.query(form, null);
        log.debug("时间戳起止：{}的同步，增量更新记录数为:{}条" , minLastUpdateTime + "--" + maxLastUpdateTime, deviceList.size());
        if(!CollectionUtils.isEmpty(deviceList)) {
            SmcsResult smcsResult = smcsService.deviceSave(deviceList);
            // A null result or code "0" counts as failure. Returning here skips the timestamp
            // update, so the same window is sent again on the next run.
            if(smcsResult == null || "0".equals(smcsResult.getCode())) {
                log.error("安全卡集中管控增量上报失败, 失败原因：{}", JSON.toJSONString(smcsResult));
                //本次上报失败，终止后续任务
                return;
            }

        } else {
            log.debug("需要上报的安全卡记录数为0，无需上报");
        }

        if(systemConfig == null) {      //安全卡首次上报，增加时间戳配置
            systemConfig = new SystemConfig();
            systemConfig.setId(UUID.randomUUID().toString());
            systemConfig.setCode("SMCS_JOB_TIMESTAMP");
            systemConfig.setName("安全卡上报集中管控增量更新时间戳");
            systemConfig.setNote("如果集中管控没有上报的安全卡数据此项为0，否则为已上报数据最大时间戳");
            // The new record stores the upper bound just covered and is attached under the
            // SMCS_INFO parent setting.
            systemConfig.setValue(maxLastUpdateTime.toString());
            SystemConfig parentSystemConfig = systemConfigService.getByCode("SMCS_INFO");
            systemConfig.setpSystemConfig(parentSystemConfig);
            systemConfigService.save(systemConfig);
            log.debug("新增安全卡上报增量更新时间戳");
        } else {        //设置新的起始时间戳
            // For example, after reporting the window 100 to 250 the value becomes 250, and the
            // next run starts from 250.
            systemConfig.setValue(maxLastUpdateTime.toString());
            systemConfigService.update(systemConfig);
            log.debug("更新安全卡上报增量更新时间戳");
        }
        log.info("安全卡信息上报集中管控定时上报任务结束");
    }

    /**
     * Accepts an optional + or - sign followed by decimal digits, e.g. 123 and -5 pass while 12a
     * fails.
     */
    private static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }
}
