/*
 * Carries the outcome of an operation as a code, a message and an optional payload; all three
 * start as null until set.
 */
package com.ralvalor.pams.common.bean;

import java.io.Serializable;

/**
 * 操作返回结果
 */
public class ReturnResult implements Serializable {

	private static final long serialVersionUID = 202260129116146426L;

	/** 返回代码：0成功，1失败 */
	private String rtnCode;

	/** 返回信息 */
	private String rtnMsg;

	/** 返回数据 */
	private Object data;

	public String getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(String rtnCode) {
		this.rtnCode = rtnCode;
	}

	public String getRtnMsg() {
		return rtnMsg;
	}

	public void setRtnMsg(String rtnMsg) {
		this.rtnMsg = rtnMsg;
	}

	public Object getData() {
		return data;
	}

	/**
	 * data is typed Object, so any result can be attached; the setter stores the reference it is
	 * given.
	 */
	public void setData(Object data) {
		this.data = data;
	}
}
