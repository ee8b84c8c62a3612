/*
 * Static wrapper around the SOAP gateway client: a web-service port is built once from the
 * "smsGatewayUrl" config entry and shared by every caller. sendSms and getSmsStatus convert local
 * request beans to the remote types with ObjectConverterUtil, call the port and convert the
 * replies back. When a remote call fails, the port is rebuilt from the same URL so that the next
 * call starts with a fresh client.
 */
package com.ralvalor.pams.sms.service;

import com.ralvalor.model.mtsms.SendSmsResponse;
import com.ralvalor.model.smsstatus.GeSmsStatusResponse;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sms.bean.MtSms;
import com.ralvalor.pams.sms.bean.SendSmsRequest;
import com.ralvalor.pams.sms.bean.SendSmsResult;
import com.ralvalor.pams.sms.bean.SmsStatus;
import com.ralvalor.pams.sms.bean.SmsStatusRequest;
import com.ralvalor.pams.sms.util.ObjectConverterUtil;
import com.ralvalor.service.ServiceException;
import com.ralvalor.service.XdjaGwWbs;
import com.ralvalor.service.XdjaGwWbsPortType;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.xml.namespace.QName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmsOperator {
	
	private static final QName SERVICE_NAME = new QName("http://www.gateway.example/service", "xdja_gw_wbs");
	
	private static XdjaGwWbsPortType client = null;
	
	private static final Logger log = LoggerFactory.getLogger(SmsOperator.class);
	
	static{
		// If the configured URL is malformed, client stays null until a failed sendSms call
		// rebuilds it.
		try {
			XdjaGwWbs s = new XdjaGwWbs(new URL(Util.getConfigFile("smsGatewayUrl")),SERVICE_NAME);
			client = s.getXdjaGwWbsHttpPort();
                    
		} catch (MalformedURLException ex) {
			
		}
	}
	
	/**
	 * 发送短信
	 * @param smsList 待发送的短信列表
	 * @return
	 */
	public static List<SendSmsResult> sendSms(List<MtSms> smsList) throws Exception{
		if(null == smsList || smsList.size() <=0)
			return null;
		
		SendSmsRequest localRequest = new SendSmsRequest();
		localRequest.setVersion("1.0");
		localRequest.setMtSmsList(smsList);
		
		SendSmsResponse sendSmsResponse = null;
		
		try{
			sendSmsResponse = client.sendSms(ObjectConverterUtil.converteToRemoteSendSmsRequest(localRequest));
		}catch(Exception e){
			try{
				XdjaGwWbs s = new XdjaGwWbs(new URL(Util.getConfigFile("smsGatewayUrl")),SERVICE_NAME);
				client = s.getXdjaGwWbsHttpPort();
			}catch(Exception ex){
				
			}
			// The original exception is rethrown after the rebuild so that callers such as
			// SendSmsThread can requeue the batch.
			throw e;
		}
		
		// Null is returned for an empty input, a missing response or a reply that fails to
		// convert; callers treat null as nothing to record.
		if(null != sendSmsResponse){
			try {
				return ObjectConverterUtil.converToLocalSendSmsResponse(sendSmsResponse).getSendSmsResultList();
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}
	
	/**
	 * 获取短信状态
	 * @param localRequest	获取短信状态的请求包
	 * @return	返回短信状态的列表
	 */
	public static List<SmsStatus> getSmsStatus(SmsStatusRequest localRequest){
		try {			
			if(localRequest == null)
				return null;
			if(null == client)
				return null;
			
			GeSmsStatusResponse remoteResponse = client.getSmsStatus(ObjectConverterUtil.converteToRemoteSmsStatusRequest(localRequest));
			if(remoteResponse == null){
				return null;
			}
			
			return ObjectConverterUtil.convereteToLocalSmsStatusList((remoteResponse.getSmsStatusList().getValue()).getSmsStatus());
			
		} catch (ServiceException e) {
			// Only a ServiceException leads to the rebuild and the null result; other runtime
			// failures propagate to the caller.
			try {
				XdjaGwWbs s = new XdjaGwWbs(new URL(Util.getConfigFile("smsGatewayUrl")),SERVICE_NAME);
				client = s.getXdjaGwWbsHttpPort();
			} catch (Exception ex) {
				
			}
			return null;
		}
	}
}
