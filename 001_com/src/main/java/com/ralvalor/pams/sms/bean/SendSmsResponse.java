/*
 * Response of a batch send call to the SMS gateway, pairing the interface version string with the
 * list of SendSmsResult entries the call returns.
 */
package com.ralvalor.pams.sms.bean;

import java.util.List;

/**
 * 批量调用短信网关发送短信接口的响应实体类
 */
public class SendSmsResponse {
	private String version;//接口版本号
	private List<SendSmsResult> sendSmsResultList;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public List<SendSmsResult> getSendSmsResultList() {
		return sendSmsResultList;
	}
	public void setSendSmsResultList(List<SendSmsResult> sendSmsResultList) {
		this.sendSmsResultList = sendSmsResultList;
	}
}
