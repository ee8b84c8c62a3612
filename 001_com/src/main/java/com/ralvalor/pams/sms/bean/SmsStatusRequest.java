/*
 * Holds the parameters of one batch status-report query sent to the SMS gateway.
 */
package com.ralvalor.pams.sms.bean;

/**
 * 批量调用短信网关查询短信发送状态接口的请求实体类
 */
public class SmsStatusRequest {
	private String version;//接口版本号
	/**
	 * type and requestCount are primitives and default to 0, so a request built without their
	 * setters carries 0 for both.
	 */
	private int type;//查询类型
	private String smsIdentifier;//短信标识(为空时取未读取的状态报告)
	private int requestCount;//最多返回条数
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getSmsIdentifier() {
		return smsIdentifier;
	}
	public void setSmsIdentifier(String smsIdentifier) {
		this.smsIdentifier = smsIdentifier;
	}
	public int getRequestCount() {
		return requestCount;
	}
	public void setRequestCount(int requestCount) {
		this.requestCount = requestCount;
	}
}
