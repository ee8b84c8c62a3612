/*
 * JSON-mapped outcome of saving a resource grant. The state is compared as text, unknown
 * properties are ignored, and both fields stay null when the reply lacks them.
 */
package com.ralvalor.pams.rsms.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 资源授权保存结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResSaveRst {

	/** 状态:1成功,0失败 */
	private String state;

	/** 结果说明 */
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
