/*
 * Background sender that, while the "sendSms" setting is "on", drains SmsListCache every 4
 * seconds: the encrypted queue first, then the plain one. Each batch goes through
 * SmsOperator.sendSms, and the results are recorded with SendSmsService.updateSmsStatus. A failed
 * send puts the batch back in the cache for a later pass. Plain messages carry a send counter, so
 * they are retried only up to a limit.
 */
package com.ralvalor.pams.sms.service;

import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.sms.bean.MtSms;
import com.ralvalor.pams.sms.bean.SendSmsResult;
import com.ralvalor.pams.sms.util.SmsListCache;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendSmsThread extends Thread {
	private static final Logger log = LoggerFactory.getLogger(SendSmsThread.class);
	
	SystemConfigPbService scps = (SystemConfigPbService)BeanUtils.getBean(SystemConfigPbService.class);
	
	public void run() {
		while(scps.getValueByCode("sendSms").equals("on")){//判读是否开启短信发送线程
			SendSmsService sendSmsService = (SendSmsService) BeanUtils.getBean(SendSmsService.class);
			try {
				List<SendSmsResult> smsEncryResult = null;
				//加密短信发送
				List<MtSms> tempList = SmsListCache.get(true);
				try{
					smsEncryResult = SmsOperator.sendSms(tempList);
				}catch(Exception e){
					//将短信重新放到缓存池
					if(null != tempList){
						SmsListCache.add(tempList, true);
					}
				}	
				if(null != smsEncryResult){
					sendSmsService.updateSmsStatus(smsEncryResult, true);
				}
				
				//非加密短信发送
				List<SendSmsResult> smsResult = null;
				List<MtSms> tempList2 = SmsListCache.get(false);
				if(null != tempList2 && tempList2.size() > 0){
					for(MtSms temp:tempList2){
						temp.setSendNum(temp.getSendNum()+1);
					}
					try{
						smsResult  = SmsOperator.sendSms(tempList2);
					}catch(Exception e){
						if(null != tempList2 ){
							List<MtSms> retryList = new ArrayList<MtSms>();
							for(MtSms temp:tempList2){
								// sendNum is raised before each attempt, so a message is requeued
								// after failed attempts 1 through 10 and dropped when its eleventh
								// attempt fails.
								if(temp.getSendNum() > 10){ //发送超过10次仍失败的短信不再放回缓存
									continue;
								}else{
									retryList.add(temp);
								}
							}
							if(!retryList.isEmpty()){
								SmsListCache.add(retryList, false);
							}
						}
					}
				}
				if(smsResult!=null ){
					sendSmsService.updateSmsStatus(smsResult, false);
				}
				Thread.sleep(4*1000);
			} catch (Exception e) {
				// Anything that escapes the pass, such as a failing status update or an
				// interrupted sleep, triggers a 4-minute back-off before the loop checks the
				// setting again.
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
		log.info("启动短信发送线程...");
		super.start();
		log.info("短信发送线程启动成功");
	}
}
