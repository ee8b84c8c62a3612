/*
 * Response of a batch query for message send status from the SMS gateway: the interface version
 * string and a list of SmsStatus entries.
 */
package com.ralvalor.pams.sms.bean;

import java.util.List;

/**
 * 批量调用短信网关查询短信发送状态接口的响应
 */
public class SmsStatusResponse {
	private String version;//接口版本号
	private List<SmsStatus> smsStatusList;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public List<SmsStatus> getSmsStatusList() {
		return smsStatusList;
	}
	public void setSmsStatusList(List<SmsStatus> smsStatusList) {
		this.smsStatusList = smsStatusList;
	}
}
