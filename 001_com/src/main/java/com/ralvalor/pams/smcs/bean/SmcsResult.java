/*
 * Holds the reply from the central management interface, read from its JSON. Unknown JSON
 * properties are skipped instead of failing the read, so new fields in the reply do not break
 * parsing.
 */
package com.ralvalor.pams.smcs.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 集中管控接口的返回结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SmcsResult {

	/** 结果代码：0失败 */
	private String code;

	/** 结果信息 */
	private String message;

	/** 结果数据（登录时为票据） */
	private String result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
