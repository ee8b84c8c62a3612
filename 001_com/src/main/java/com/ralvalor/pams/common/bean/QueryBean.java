/*
 * Holds the page number and page size of a list query exactly as submitted, as strings, so a value
 * that was never sent stays null until some caller parses it.
 */
package com.ralvalor.pams.common.bean;

import java.io.Serializable;

/**
 * 查询条件基类(列表查询提交的分页参数)
 */
public class QueryBean implements Serializable {

	private static final long serialVersionUID = 7149264128543975281L;

	/** 页码 */
	private String page;

	/** 每页条数 */
	private String rows;

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}
}
