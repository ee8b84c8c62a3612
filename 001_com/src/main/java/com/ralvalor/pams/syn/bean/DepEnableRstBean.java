/*
 * Receives the reply to a department disable call as state and message strings; Jackson ignores
 * any other reply fields, and state is compared as text.
 */
package com.ralvalor.pams.syn.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 开发平台删除（停用）单位接口的返回结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DepEnableRstBean {

	/** 状态：1成功 */
	private String state;

	/** 信息 */
	private String message;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
