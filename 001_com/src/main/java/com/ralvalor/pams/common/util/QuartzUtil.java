/*
 * Registers Quartz jobs on one process-wide scheduler that the class starts when it is loaded.
 * Every job is keyed by a caller-supplied string and gets one trigger named that string plus
 * _trigger in the default group. The start methods build a trigger, then either reschedule the
 * existing job under that trigger name or create the job with it, so calling them again replaces
 * the schedule instead of adding a second job. startAllJob maps stored task beans onto simple or
 * cron jobs, changeCycle puts a set of jobs on an every-N-hours cron, and getNextFireTime and
 * stopJob look jobs up by the same key.
 */
package com.ralvalor.pams.common.util;

import com.ralvalor.pams.common.bean.TimeTaskBean;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.SimpleTrigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定时器启动种种守护类
 *
 */
public final class QuartzUtil {
    protected static final Logger log = LoggerFactory.getLogger(QuartzUtil.class);

    /**
     * Shared by all methods. It stays null if the class-load start fails, in which case
     * checkExists tries to create it again.
     */
    private static Scheduler scheduler = null;

    static {
        // getDefaultScheduler uses the standard Quartz configuration, and the scheduler is started
        // at class load so triggers can fire as soon as jobs are added.
        try {
            scheduler = StdSchedulerFactory.getDefaultScheduler();
            scheduler.start();
        } catch (SchedulerException e) {
            log.error("定时任务调度器初始启动失败", e);
        }
    }

    private QuartzUtil() {
        // 将本类私有化,不允许外在实例
    }

    /**
     * 启动/更新 所有已启动的定时任务
     *
     * @param tasks
     *            所有Job
     */
    public static void startAllJob(List<TimeTaskBean> tasks) {
        log.debug("$$$$$$$$$$定时任务<开始>$$$$$$$$$$");
        try {
            // Restarts only a scheduler that reports being shut down; a null scheduler is left
            // alone here.
            startScheduler();

            for (TimeTaskBean task : tasks) {
                // 构造JOB中要使用到的Map
                JobDataMap dataMap = new JobDataMap();
                // Each task's trigger carries its id under the key timerTaskId.
                dataMap.put("timerTaskId", task.getId());

                // 启动按照简单时间方式或者表达式方式运行的定时报表
                try {
                    // 时间方式
                    if ("1".equals(task.getTimerType())) {
                        // timerType 1 means an interval schedule built from interval and freqtype,
                        // and 2 means a cron schedule; any other value starts nothing. The
                        // classpath must name a class implementing Job.
                        startSimpleJob(task.getId(), task.getStarttime(), (Class<? extends Job>) Class
                                .forName(task.getClasspath()), task.getInterval(), task.getFreqtype(), dataMap);
                    }
                    // 表达式方式
                    if ("2".equals(task.getTimerType())) {
                        startCronJob(task.getId(), task.getStarttime(),
                                (Class<? extends Job>) Class.forName(task.getClasspath()), task.getCron(), dataMap);
                    }
                } catch (Exception e) {
                    // A failure for one task, such as an unknown class or a bad cron expression,
                    // is logged, and the loop moves on to the next task.
                    log.error("$启动定时报表异常", e);
                }
            }
        } catch (Exception e) {
            log.error("$启动定时任务调度器失败", e);
            // Reached only by failures outside the per-task try, such as restarting the scheduler
            // or a null task list. These are rethrown unchecked with only the message.
            throw new RuntimeException ("启动定时任务调度器失败" + e.getMessage());
        }
        log.debug("$$$$$$$$$$定时任务<结束>$$$$$$$$$$");
    }

    /**
     * 启动单独某一个Job
     * @param jobKey
     * @param jobClazz
     * @param dataMap
     * @throws SchedulerException
     */
    public static void startJob (String jobKey, Class<? extends Job> jobClazz, JobDataMap dataMap) throws SchedulerException {
        // With no interval or repeat count set, the simple schedule fires once, and with no
        // startAt the trigger starts when it is built.
        TriggerBuilder<SimpleTrigger> builder = TriggerBuilder.newTrigger()
                .withIdentity(jobKey + "_trigger")
                .withSchedule(SimpleScheduleBuilder.simpleSchedule());

        if (dataMap != null && ! dataMap.isEmpty()) {
            builder.usingJobData(dataMap);
        }

        SimpleTrigger trigger = builder.build();

        // jobClazz only matters when the job is new. An existing job keeps its stored class and
        // gets the new trigger in place of the one with the same _trigger name.
        if(checkExists(jobKey)){
            scheduler.rescheduleJob(trigger.getKey(), trigger);
        } else {
            JobDetail job = JobBuilder.newJob(jobClazz).withIdentity(jobKey).build();
            scheduler.scheduleJob(job, trigger);
        }
    }

    /**
     * 启动一个 SIMPLE JOB ， 以简单的时间间隔进行循环执行
     * @param jobKey
     * @param starttime
     * @param jobClazz
     * @param interval
     * @param freqtype
     * @param dataMap
     * @throws SchedulerException
     */
    public static void startSimpleJob(String jobKey,
                                      Date starttime,
                                      Class<? extends Job> jobClazz,
                                      int interval,
                                      int freqtype,
                                      JobDataMap dataMap) throws SchedulerException {
        log.info("$SimpleJob启动>>>");
        log.info("#jobKey：" + jobKey);
        log.info("#starttime:" + starttime);
        log.info("#jobClazz:" + jobClazz.getName());
        log.info("#interval:" + interval);
        log.info("#freqtype:" + freqtype);

        // 存在开始时间小于当前启动时间的情况
        Date now = new Date();
        // When Util.compare gives a negative result for starttime against now, the start moves to
        // now, so the trigger is built from the present moment.
        int i = Util.compare(starttime, now);
        if (i < 0) {
            starttime = now;
        }

        // 根据配置项目生成 TriggerBuilder 支持秒/分钟/小时三种维度
        TriggerBuilder<SimpleTrigger> builder = generateSimpleBuilder(jobKey, starttime, interval, freqtype);

        // 存在数据的情况下，放入数据
        if (dataMap != null && !dataMap.isEmpty()) {
            builder.usingJobData(dataMap);
        }

        SimpleTrigger trigger = builder.build();

        // Same replace-or-create rule as startJob.
        if(checkExists(jobKey)){
            log.info("$SimpleJob已存在");
            scheduler.rescheduleJob(trigger.getKey(), trigger);
        }else{
            log.info("$SimpleJob不存在");
            JobDetail job = JobBuilder.newJob(jobClazz).withIdentity(jobKey).build();
            scheduler.scheduleJob(job, trigger);
        }
        log.info("$SimpleJob启动<<<");
    }

    /**
     * 启动一个 CRON JOB ， 以表达式方式执行, 将不考虑启动用户的指定频率周期。
     * @param jobKey
     * @param starttime
     * @param jobClazz
     * @param cronExpression
     * @throws SchedulerException
     */
    public static void startCronJob(String jobKey,
                                       Date starttime,
                                       Class<? extends Job> jobClazz,
                                       String cronExpression,
                                       JobDataMap dataMap) throws SchedulerException, ParseException {
        log.info("$CronJob启动>>>");
        log.info("#jobKey：" + jobKey);
        log.info("#starttime:" + starttime);
        log.info("#jobClazz:" + jobClazz.getName());
        log.info("#cronExpression:" + cronExpression);

        //存在开始时间小于当前启动时间的情况
        Date now = new Date();
        int i = Util.compare(starttime, now);
        if (i < 0) {
            starttime = now;
        }

        // The cron expression decides the firing times, and startAt only keeps the first firing
        // from coming before starttime. An invalid expression makes cronSchedule throw.
        TriggerBuilder<CronTrigger> builder
                = TriggerBuilder.newTrigger().withIdentity(jobKey + "_trigger")
                .startAt(starttime)
                .withSchedule(CronScheduleBuilder.cronSchedule(cronExpression));

        if (dataMap != null && !dataMap.isEmpty()) {
            builder.usingJobData(dataMap);
        }

        CronTrigger trigger = builder.build();

        if(checkExists(jobKey)){
            log.info("$CronJob已存在");
            scheduler.rescheduleJob(trigger.getKey(), trigger);
        }else{
            log.info("$CronJob不存在");
            JobDetail job = JobBuilder.newJob(jobClazz).withIdentity(jobKey).build();
            scheduler.scheduleJob(job, trigger);
        }
        log.info("$CronJob启动<<<");
    }

    /**
     * 获取下一执行时间
     *
     * @param jobKey
     * @return
     * @throws SchedulerException
     */
    public static String getNextFireTime(String jobKey) throws SchedulerException {
        // Returns the trigger's next firing time, formatted by Util.getDate with the yyyy-MM-dd
        // HH:mm:ss pattern, or an empty string when no job has this key. The trigger is found
        // through the _trigger naming rule.
        if (checkExists(jobKey)) {
            // 获取 TriggerKey
            TriggerKey key = new TriggerKey(jobKey + "_trigger");

            // 获取 Trigger
            return Util.getDate("yyyy-MM-dd HH:mm:ss", scheduler.getTrigger(key).getNextFireTime());
        }

        return "";
    }


    /**
     * 停止并删除Job
     *
     * @param jobKey
     * @throws SchedulerException
     */
    public static void stopJob(String jobKey) throws SchedulerException {
        // deleteJob also removes the job's triggers, and an unknown key does nothing. This uses
        // the field directly, without the null or restart handling in checkExists.
        JobKey key = new JobKey(jobKey);
        if (scheduler.checkExists(key)) {
            scheduler.deleteJob(key);
            log.info("删除Job成功:" + key);
        }
    }


    /**
     * 从当前时间起，启动Job，每frequency小时执行
     *
     * @param frequency 频率，时间格式
     * @throws SchedulerException
     */
    public static void changeCycle(Map<String,Class> jobMap,
                                   int frequency,
                                   JobDataMap dataMap) throws SchedulerException, ParseException {
        TriggerBuilder<CronTrigger> builder = null;
        CronTrigger trigger = null;
        // 开始时间为当前
        Date now = new Date();

        // 获取jobKey
        Set<String> jobKeys = jobMap.keySet();

        // 设置频率
        String cron = "0 0 0/" + frequency + " * * ?";

        // The cron built above fires at second 0, minute 0 of every frequency-th hour counted from
        // midnight. Frequency 6 gives 00:00, 06:00, 12:00 and 18:00, and frequency 5 gives 00:00
        // through 20:00 and then starts again at midnight. Every job in jobMap gets this same
        // schedule starting now, and the two branches differ only in attaching dataMap when it has
        // entries.
        if (dataMap != null && ! dataMap.isEmpty()) {
            for (String jobKey : jobKeys) {
                builder = TriggerBuilder.newTrigger().withIdentity(jobKey + "_trigger")
                        .startAt(now).withSchedule(CronScheduleBuilder.cronSchedule(cron));
                builder.usingJobData(dataMap);
                trigger = builder.build();

                // 启动定时任务
                if(scheduler.checkExists(new JobKey(jobKey))) {
                    scheduler.rescheduleJob(trigger.getKey(), trigger);
                }else{
                    // jobMap's value is the Job class, used only when the job does not exist yet.
                    JobDetail job = JobBuilder.newJob(jobMap.get(jobKey)).withIdentity(jobKey).build();
                    scheduler.scheduleJob(job, trigger);
                }
            }

        } else {
            for (String jobKey : jobKeys) {
                builder = TriggerBuilder.newTrigger().withIdentity( jobKey + "_trigger" )
                        .startAt(now).withSchedule(CronScheduleBuilder.cronSchedule(cron));

                trigger = builder.build();
                // 启动定时任务
                if(scheduler.checkExists(new JobKey(jobKey))) {
                    scheduler.rescheduleJob( trigger.getKey(), trigger );
                }else{
                    JobDetail job = JobBuilder.newJob( jobMap.get(jobKey)).withIdentity(jobKey).build();
                    scheduler.scheduleJob(job, trigger);
                }
            }
        }
    }

    /**
     * 根据频率、间隔类型，生成相应的TriggerBuilder
     *
     * @param jobKey
     * @param starttime
     * @param interval
     * @param freqtype 1：秒，2：分钟，3：小时
     * @return
     */
    private static TriggerBuilder<SimpleTrigger> generateSimpleBuilder(
            String jobKey, Date starttime, int interval, int freqtype) {
        TriggerBuilder<SimpleTrigger> builder = null;

        // freqtype picks the unit of interval: 1 is seconds, 2 is minutes and 3 is hours, each
        // repeating forever from starttime. For example, interval 15 with freqtype 2 fires every
        // 15 minutes. Any other freqtype returns null.
        switch (freqtype) {
            case 1:
                builder = TriggerBuilder.newTrigger().withIdentity(jobKey + "_trigger")
                        .startAt(starttime).withSchedule(
                                SimpleScheduleBuilder.simpleSchedule()
                                        .withIntervalInSeconds(interval)
                                        .repeatForever());
                break;
            case 2:
                builder = TriggerBuilder.newTrigger().withIdentity(jobKey + "_trigger")
                        .startAt(starttime).withSchedule(
                                SimpleScheduleBuilder.simpleSchedule()
                                        .withIntervalInMinutes(interval)
                                        .repeatForever());
                break;
            case 3:
                builder = TriggerBuilder.newTrigger().withIdentity(jobKey + "_trigger")
                        .startAt(starttime).withSchedule(
                                SimpleScheduleBuilder.simpleSchedule()
                                        .withIntervalInHours(interval)
                                        .repeatForever());
                break;
            default:
                break;
        }

        return builder;
    }

    /**
     * 判断 Job 是否存在
     *
     * @param jobKey
     * @return
     * @throws SchedulerException
     */
    private static boolean checkExists(String jobKey) throws SchedulerException {
        // Creates and starts the scheduler on demand when the class-load attempt left it null; if
        // this attempt fails too, the error is only logged.
        if(scheduler == null){
            try {
                scheduler =StdSchedulerFactory.getDefaultScheduler();
                scheduler.start();
            } catch (SchedulerException e) {
                log.error("定时任务调度器初始启动失败", e);
            }
        }

        // 启动 定时任务调度服务
        if (scheduler != null && scheduler.isShutdown()) {
            // Same restart check as startScheduler, applied before every existence lookup.
            scheduler.start();
        }

        // Existence is judged by the job key, not by the trigger.
        return scheduler.checkExists(new JobKey(jobKey));
    }


    /**
     * 启动定时任务调度服务
     * @throws SchedulerException
     */
    private static void startScheduler() throws SchedulerException {
        if (scheduler != null && scheduler.isShutdown()) {
            scheduler.start();
        }
    }

    /**
     * 停止定时任务调度
     * @throws SchedulerException
     */
    private static void stopScheduler() throws SchedulerException {
        // Only a started scheduler is shut down, and the no-argument shutdown does not wait for
        // running jobs.
        if (scheduler != null && scheduler.isStarted()) {
            scheduler.shutdown();
        }
    }
}
