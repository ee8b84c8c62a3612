/*
 * Turns gateway callbacks into stored on/off records and operation log entries. online and offline
 * put an OnlineRecord on one queue, and onlineFlowTimer puts one on a second queue. When the
 * switch SYSCONF_GATEWAY_ONLINE_ENABLE is "1", two worker threads each loop on one queue, look up
 * the card's Device and Person, and insert or update SafeClientOnOffRecord rows through GetWayDao.
 * updateOffLine calls the DAO directly on the caller's thread. gatewayMap holds card SN sets keyed
 * by gateway IP: allOffline empties one set, and isSecurityCardOnline scans all of them, locking
 * each set while it works on it.
 */
package com.ralvalor.pams.getwayapi.service.impl;

import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.getwayapi.bean.OnlineRecord;
import com.ralvalor.pams.getwayapi.dao.GetWayDao;
import com.ralvalor.pams.getwayapi.entity.SafeClientOnOffRecord;
import com.ralvalor.pams.getwayapi.service.OnlineService;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.syms.entity.SystemConfig;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Service;

@Service
public class OnlineServiceImpl implements OnlineService , InitializingBean, DisposableBean {

    private Logger logger = LoggerFactory.getLogger(getClass());

    // 上下线记录信息队列
    private final LinkedBlockingQueue<OnlineRecord> onlineRecordQueue = new LinkedBlockingQueue<OnlineRecord>();
    // 定时上传流量信息队列
    private final LinkedBlockingQueue<OnlineRecord> onlineRecordTimerQueue = new LinkedBlockingQueue<OnlineRecord>();

    @Resource
    private SystemLogService systemLogService;


    @Resource
    private GetWayDao getWayDao;

    /**
     * Created only when the switch is "1" and null otherwise, which is why destroy checks it.
     */
    private ExecutorService executorService;

    @Resource
    private SystemConfigService systemConfigService;
    @Resource
    private UserManageService userManageService;

	/**
	 * Access to each value set is synchronized on the set itself, so every reader or writer of a
	 * set must lock it the same way.
	 */
	private ConcurrentMap<String /*网关ip*/, Set<String>> gatewayMap = Maps.newConcurrentMap();
    
    @Override
	public void afterPropertiesSet() throws Exception {
    	// 是否启动该服务
        SystemConfig monitorEnable = systemConfigService.getByCode("SYSCONF_GATEWAY_ONLINE_ENABLE");
		if(monitorEnable!=null && "1".equals(monitorEnable.getValue())){

					// Exactly two threads, one for each endless loop below. With a single thread,
					// the second task would never start, because the first loop holds its thread
					// until it is interrupted.
					executorService = Executors.newFixedThreadPool(2);
                    executorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            storeRecordToLogms();
                        }
                    });
                    executorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            storeRecordForTimer();
                        }
                    });
        }
	}


    @Override
    public void allOffline(String ip){
        // An IP with no entry returns null, and the call does nothing.
        Set<String> snSet = gatewayMap.get(ip);
        if (snSet != null) {
            String[] deletes = null;
            // 首先增加 锁
            synchronized (snSet) {
                deletes = snSet.toArray(new String[0]);
                snSet.clear();
            }
            if (deletes != null && deletes.length > 0) {
                Date searchTime = new Date();
                for (String s : deletes) {
                }
            }
        }
    }

    @Override
    public void offline(String ip, String sn, String uploaded, String downloaded, String onlineTime, String port, String gatewayUrl) {
        // add on an unbounded queue never blocks, so the gateway callback returns at once and the
        // database work happens on a worker thread; false marks this as an offline event.
        onlineRecordQueue.add(new OnlineRecord(ip, sn, uploaded, downloaded, onlineTime, false, port, gatewayUrl));
    }

    @Override
    public void online(String ip, String sn, String onlineTime, String port, String gatewayUrl) {
        // An online event has no traffic counts, so uploaded and downloaded are null and the flag
        // is true.
        onlineRecordQueue.add(new OnlineRecord(ip, sn, null, null, onlineTime, true, port, gatewayUrl));
    }

    @Override
    public void destroy() throws Exception {
        // shutdownNow interrupts both workers, and take() then throws InterruptedException, which
        // ends their loops.
        if (executorService!=null&&!executorService.isShutdown()){
            executorService.shutdownNow();
        }
    }

    /**
     * Runs forever on a pool thread, one record at a time. It resolves the card's first Device and
     * its Person. For an online event it inserts an open record unless the DAO lookup finds one.
     * For an offline event it closes the found record or saves an already-closed one. Each path
     * that saves ends by writing an operation log entry.
     */
    private void storeRecordToLogms() {
        logger.debug("》》》》》》》》》》》启动上下线监听队列处理");
        while (!Thread.currentThread().isInterrupted()) {
            try {
                OnlineRecord record = onlineRecordQueue.take();
                if (record != null) {
                    String state = record.isOnline() ? "上线" : "下线";
                    List<Device> devices  = getWayDao.getBySn(record.getSn());
                    // When several devices share an SN, only the first is used; an empty list
                    // gives null.
                    Device device = Iterables.getFirst(devices,null);
                    if (device != null) {
                    	Person person = userManageService.queryPersonById(device.getPersonId());
                    	if (person == null) {
                            logger.warn("找不到" + state + "通知sn:" + record.getSn() + ",device:"+device.getId()+"对应的用户信息!");
                            // The record is dropped here and never retried.
                            continue;
                        }
                        if(record.isOnline()){
                        	SafeClientOnOffRecord scr = getWayDao.getSafeClientOnOffRecordOfOnlineLast(person.getId(),
                        			record.getSn(), record.getIp(), record.getPort(),record.getGatewayUrl());
                        	// If the lookup by person, SN, IP, port and gateway URL returns a
                        	// record, the notice is treated as a repeat and dropped, with no log
                        	// entry.
                        	if(scr != null){
                        		continue;
                        	}
                        	scr = new SafeClientOnOffRecord();
                        	scr.setPersonId(person.getId());
                        	scr.setSn(device.getSn());
                        	// "0" marks the record as online; both offline paths set "1".
                        	scr.setOfflineFlag("0");
                        	if(record.getOnlineTime()!=null){
                        		try {
                        			// onlineTime is in seconds and counts back from now: "120"
                        			// gives an on time 120000 ms before now. Text such as "abc"
                        			// throws NumberFormatException, and the on time becomes now.
                        			long otl = Long.parseLong(record.getOnlineTime());
									scr.setOnTime(new Date(new Date().getTime()-otl*1000)); 
								} catch (Exception e) {
									scr.setOnTime(new Date());
								}
                        	}else{
                        		scr.setOnTime(new Date());
                        	}
                        	scr.setIp(record.getIp());
                        	scr.setPort(record.getPort());
                        	scr.setCardType(device.getType());
                        	scr.setGatewayUrl(record.getGatewayUrl());

                        	getWayDao.saveSafeClientOnOffRecord(scr);
                        	// Operation type 0 with action SAFE_CLIENT_ONLINE; the offline branch
                        	// logs type 5 with SAFE_CLIENT_OFFLINE.
                        	systemLogService.saveOperateLog(
									person.getCode(),
									person.getName(),
									person.getDepartment().getCode(),
									person.getDepartment().getName(),
									record.getIp(), 		//IP地址
									0,				//操作类型
									1,				//日志类型
									"",				//logo
									record.getSn(),				//group
									"",				//模块
									"SAFE_CLIENT_ONLINE",	//操作
									"安全客户端上线"	 //操作描述
							);

                        	continue;
                        }else{
	                        SafeClientOnOffRecord scr = getWayDao.getSafeClientOnOffRecordOfOnlineLast(person.getId(),
	                        		record.getSn(), record.getIp(),record.getPort(),record.getGatewayUrl());
	                        // With no matching record, the offline event is stored as a single row
	                        // that already has both an on time and an off time.
	                        if(scr == null){
	                    		// 没有上线记录时补建一条已下线记录
	                        	scr = new SafeClientOnOffRecord();
	                        	scr.setPersonId(person.getId());
	                        	scr.setSn(device.getSn());
	                        	if(record.getOnlineTime()!=null){
	                        		try {
	                        			long otl = Long.parseLong(record.getOnlineTime());
										scr.setOnTime(new Date(new Date().getTime()-otl*1000)); 
									} catch (Exception e) {
										scr.setOnTime(new Date());
									}
	                        	}else{
	                        		scr.setOnTime(new Date());
	                        	}
	                        	scr.setCardType(device.getType());
	                        	scr.setOffTime(new Date());
	                        	scr.setDownloaded(record.getDownloaded());
	                        	scr.setUploaded(record.getUploaded());
	                        	scr.setGatewayUrl(record.getGatewayUrl());
	                        	scr.setOfflineFlag("1");
	                        	
	                        	getWayDao.saveSafeClientOnOffRecord(scr);
	                        }else{
	                        	// A matching record is closed in place: off time set to now, final
	                        	// traffic copied, flag set to "1", then updated.
	                        	scr.setCardType(device.getType());
	                        	scr.setOffTime(new Date());
	                        	scr.setDownloaded(record.getDownloaded());
	                        	scr.setUploaded(record.getUploaded());
	                        	scr.setGatewayUrl(record.getGatewayUrl());
	                        	scr.setOfflineFlag("1");
	                        	getWayDao.updateSafeClientOnOffRecord(scr);
	                        }
	                        
	                        systemLogService.saveOperateLog(
									person.getCode(),
									person.getName(),
									person.getDepartment().getCode(),
									person.getDepartment().getName(),
									record.getIp(), 		//IP地址
									5,				//操作类型
									1,				//日志类型
									"",				//logo
									record.getSn(),				//group
									"",				//模块
									"SAFE_CLIENT_OFFLINE",	//操作
									"安全客户端下线"	 //操作描述
							);
                        }

                    }else{
                    	// An SN with no Device is logged and the record is dropped.
                    	logger.warn("找不到" + state + "通知sn:" + record.getSn() + "对应的Device信息!");
                    }
                }
            } catch (InterruptedException e) {
                logger.error("store storeRecordToLogms thread be interrupted", e);
                // Restoring the interrupt flag makes the while condition false, so the loop exits
                // after this pass.
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                // Any other failure is logged, and the loop goes on with the next record, so one
                // bad record cannot stop the worker.
                logger.error("storeRecordToLogms thread error", e);
            }
        }
        logger.info("storeRecordToLogms thread stop ...");
    }
    /**
     * 定时处理，刷新更新上传下载流量
     */
    private void storeRecordForTimer(){
    	logger.debug("》》》》》》》》》》》启动定时同步下线人员队列处理");
        // Drains flow reports. It updates the matching record if there is one; otherwise it
        // creates an online record that already holds traffic, plus an online log entry.
        while (!Thread.currentThread().isInterrupted()) {
            try {
                OnlineRecord record = onlineRecordTimerQueue.take();
                if (record != null) {
                    // This lookup takes no person id, so it runs before the Device and Person are
                    // resolved; a match skips those lookups.
                    SafeClientOnOffRecord scr = getWayDao.getSafeClientOnOffRecordOfOnlineLast(
                    		record.getSn(), record.getIp(),record.getPort(),record.getGatewayUrl());
                    if(scr != null){
                    	// Same seconds-to-date conversion as the online path: "60" gives now minus
                    	// 60000 ms, and text that is not a number gives now.
                    	if(record.getOnlineTime()!=null){
                    		try {
                    			long otl = Long.parseLong(record.getOnlineTime());
                    			scr.setOnTime(new Date(new Date().getTime()-otl*1000)); 
							} catch (Exception e) {
								scr.setOnTime(new Date());
							}
                    	}else{
                    		scr.setOnTime(new Date());
                    	}
                    	scr.setUploaded(record.getUploaded());
                    	scr.setDownloaded(record.getDownloaded());
                    	// The off time moves to now on every report, so it holds the time of the
                    	// latest report while the flag stays unchanged.
                    	scr.setOffTime(new Date());
                    	getWayDao.updateSafeClientOnOffRecord(scr);
                    	continue;
                    }
                    List<Device> devices  = getWayDao.getBySn(record.getSn());
                    Device device = Iterables.getFirst(devices,null);
                    if (device != null) {
                    	Person person = userManageService.queryPersonById(device.getPersonId());
                    	if (person == null) {
                            logger.warn("找不到已上线通知sn:" + record.getSn() + ",device:"+device.getId()+"对应的用户信息!");
                            continue;
                        }
                    	// Created only when no record matched; it starts with flag "0" but already
                    	// carries traffic and an off time.
                    	scr = new SafeClientOnOffRecord();
                    	scr.setPersonId(person.getId());
                    	scr.setSn(device.getSn());
                        scr.setOfflineFlag("0");
                    	if(record.getOnlineTime()!=null){
                    		try {
                    			long otl = Long.parseLong(record.getOnlineTime());
                    			scr.setOnTime(new Date(new Date().getTime()-otl*1000)); 
							} catch (Exception e) {
								scr.setOnTime(new Date());
							}
                    	}else{
                    		scr.setOnTime(new Date());
                    	}
                    	scr.setIp(record.getIp());
                    	scr.setPort(record.getPort());
                    	scr.setCardType(device.getType());
                    	scr.setGatewayUrl(record.getGatewayUrl());
                    	scr.setUploaded(record.getUploaded());
                    	scr.setDownloaded(record.getDownloaded());
                    	scr.setOffTime(new Date());
                    	getWayDao.saveSafeClientOnOffRecord(scr);
                    	systemLogService.saveOperateLog(
                    			person.getCode(),
                    			person.getName(),
                    			person.getDepartment().getCode(),
                    			person.getDepartment().getName(),
                    			record.getIp(), 		//IP地址
                    			0,				//操作类型
                    			1,				//日志类型
                    			"",				//logo
                    			record.getSn(),				//group
                    			"",				//模块
                    			"SAFE_CLIENT_ONLINE",	//操作
                    			"安全客户端上线"	 //操作描述
                    			);
                    }
                }
            } catch (InterruptedException e) {
                // Same shutdown handling as the other worker: the restored flag ends the loop.
                logger.error("store storeRecordForTimer thread be interrupted", e);
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                logger.error("storeRecordForTimer thread error", e);
            }
        }
        logger.info("storeRecordToLogms thread stop ...");
    }
    
    
    /**
     * Returns true as soon as any gateway's set contains the SN; each set is locked only while it
     * is searched.
     */
    public boolean isSecurityCardOnline(String sn) {
    	boolean result = false;
		for(Set<String> one:gatewayMap.values()) {
			synchronized(one) {
				if(one.contains(sn)) {
					result = true;
					break;
				}
			}

		}
    	return result;
    }

    /**
     * Package-private entry that puts a record on the same queue online and offline use, so it
     * goes through storeRecordToLogms.
     */
    void testInsertRecord(OnlineRecord record){
        onlineRecordQueue.add(record);
    }

	@Override
	public void updateOffLine(List<String> snList , Date reqDate,String gatewayUrl) {
		// Not queued: the DAO update runs on the caller's thread, and any exception reaches the
		// caller.
		getWayDao.updateOffLine(snList,reqDate,gatewayUrl);
		
	}


	@Override
	public void onlineFlowTimer(String ip, String sn, String uploaded,
			String downloaded, String onlineTime, String port, String gatewayUrl) {
		// Goes to the timer queue; storeRecordForTimer does not read the false online flag.
		onlineRecordTimerQueue.add(new OnlineRecord(ip, sn, uploaded, downloaded, onlineTime, false, port, gatewayUrl));
		
	}
}
