/*
 * Binds the flag and message returned by an accredit operation. Flag is kept as a String, so
 * callers compare it as text, for example "0" rather than the number 0.
 */
package com.ralvalor.pams.accredit.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 统一授权服务的操作结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReturnObj {

	/** 结果:0成功,其他失败 */
	private String flag;

	/** 结果说明 */
	private String msg;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
