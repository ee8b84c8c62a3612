/*
 * Wraps a pams-api reply whose row data arrives as a single JSON string, left unparsed here.
 */
package com.ralvalor.pams.common.data;

import java.io.Serializable;

/**
 * PAMS接口(pams-api)的响应
 */
public class ResponseBean implements Serializable {

	private static final long serialVersionUID = 8098053063198946247L;

	/** 数据行(JSON) */
	private String rows;

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}
}
