/*
 * Reply from the push service, read by Jackson, which ignores unknown keys.
 */
package com.ralvalor.pams.tims.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 推送服务的结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PnResult {

	/** 状态:0成功,1失败 */
	private int state;

	/** 结果说明 */
	private String msg;

	/**
	 * state is an int, so a reply without a state key keeps the default 0, which reads as success.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
