/*
 * Reply to an authentication result notice, made of a version, a flag and a description, all held
 * as strings.
 */
package com.ralvalor.pams.enaas.bean;


/**
 * 身份认证结果通知应答
 */
public class ApproveResultResponse {

	/**
	 * 版本号
	 */
	private String version;

	/**
	 * 处理标志：1 成功，2 失败
	 */
	private String flag;

	/**
	 * 描述
	 */
	private String desc;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getFlag() {
		return flag;
	}

	/**
	 * flag is a string code, "1" or "2" per the field note, not a boolean, so compare it with
	 * equals.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
