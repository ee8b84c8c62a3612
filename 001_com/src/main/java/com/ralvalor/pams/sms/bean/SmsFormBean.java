/*
 * Binds the JSON form posted from the page for sending an SMS. The Jackson annotation skips
 * unknown properties, so extra page fields do not fail binding.
 */
package com.ralvalor.pams.sms.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 短信下发表单(页面以JSON提交)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SmsFormBean {
	/**
	 * Both recipient fields hold raw comma-separated text; this bean does no splitting or
	 * trimming.
	 */
	private String toId;//接收人ID(逗号分隔)
	private String toDepId;//接收部门ID(逗号分隔，含下级部门人员)
	private String message;//短信内容
	public String getToId() {
		return toId;
	}
	public void setToId(String toId) {
		this.toId = toId;
	}
	public String getToDepId() {
		return toDepId;
	}
	public void setToDepId(String toDepId) {
		this.toDepId = toDepId;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
