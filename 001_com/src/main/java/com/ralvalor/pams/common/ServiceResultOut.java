/*
 * Carries the outcome of a service call as a flag string and a message string, with no checks on
 * either value.
 */
package com.ralvalor.pams.common;

import java.io.Serializable;

/**
 * 服务调用返回结果
 */
public class ServiceResultOut implements Serializable {

	private static final long serialVersionUID = 6709176519402008874L;

	/** 返回标识：succ成功，error失败 */
	private String rtnFlag;

	/** 返回信息 */
	private String rtnMsg;

	public String getRtnFlag() {
		return rtnFlag;
	}

	public void setRtnFlag(String rtnFlag) {
		this.rtnFlag = rtnFlag;
	}

	public String getRtnMsg() {
		return rtnMsg;
	}

	public void setRtnMsg(String rtnMsg) {
		this.rtnMsg = rtnMsg;
	}
}
