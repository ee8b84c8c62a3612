/*
 * Request body for a batch send call to the SMS gateway: an interface version string and the list
 * of MtSms messages sent together.
 */
package com.ralvalor.pams.sms.bean;

import java.util.List;

/**
 * 批量调用短信网关发送短信接口的请求实体类
 */
public class SendSmsRequest {
	private String version;//接口版本号
	private List<MtSms> mtSmsList;//短信实体
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public List<MtSms> getMtSmsList() {
		return mtSmsList;
	}
	public void setMtSmsList(List<MtSms> mtSmsList) {
		this.mtSmsList = mtSmsList;
	}
}
