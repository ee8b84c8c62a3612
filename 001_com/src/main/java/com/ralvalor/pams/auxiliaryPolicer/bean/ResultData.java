/*
 * Reports the outcome for one added officer, pairing the person ID and badge code with a flag and
 * a message. Flag is text, so compare it with "0", not 0.
 */
package com.ralvalor.pams.auxiliaryPolicer.bean;

/**
 * 新增辅助警员的单条结果
 */
public class ResultData {

	/**
	 * 人员 ID
	 */
	private String id;

	/**
	 * 警号
	 */
	private String code;

	/**
	 * 结果标志:0-成功;1-失败
	 */
	private String flag;

	/**
	 * 提示信息
	 */
	private String message;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
