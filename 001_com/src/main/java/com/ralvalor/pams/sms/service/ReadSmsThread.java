/*
 * Background poller that keeps the shared SmsListCache supplied with plain (non-encrypted)
 * outgoing messages while the "readSms" system setting equals "on". On each pass it fetches a
 * batch through SendSmsService.getSmsList(false), but only when the cache holds fewer than 80
 * entries. It then sleeps 4 seconds; an exception during the pass instead causes a 4-minute
 * back-off.
 */
package com.ralvalor.pams.sms.service;

import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.sms.bean.MtSms;
import com.ralvalor.pams.sms.util.SmsListCache;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadSmsThread extends Thread {
	private static final Logger log = LoggerFactory.getLogger(ReadSmsThread.class);
	
	SystemConfigPbService scps = (SystemConfigPbService)BeanUtils.getBean(SystemConfigPbService.class);
	
	public void run() {
		
		// The setting is read again on every pass, so switching it off ends the thread after the
		// current sleep.
		while(scps.getValueByCode("readSms").equals("on")){//判读是否开启读取短信线程
			log.debug("进入ReadSmsThread");
			SendSmsService sendSmsService = (SendSmsService) BeanUtils.getBean(SendSmsService.class);
			try {
				//非加密短信读取
				if(SmsListCache.size() < 80){
					List<MtSms> smsListEncry = sendSmsService.getSmsList(false);
					if(null != smsListEncry){
						SmsListCache.add(smsListEncry, false);
					}
					log.debug("SmsListCache.size():" + SmsListCache.size());
				}
				try{
					Thread.sleep(4000);
				}catch(InterruptedException ie){
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				try{
					Thread.sleep(4*60*1000);
				}catch(InterruptedException ie){
					
				}
			}
		}
	}
	
	/* (非 Javadoc)
	 * @see java.lang.Thread#start()
	 */
	@Override
	public synchronized void start() {
		log.info("启动短信读取线程...");
		super.start();
		log.info("短信读取线程启动成功");
	}
}
