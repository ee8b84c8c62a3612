/*
 * Extends the shared Page type with a state code and the list of rows for the current page, so one
 * object carries both the paging fields and the data back to the caller.
 */
package com.ralvalor.pams.wzmh.bean;

import com.ralvalor.pams.common.util.Page;

import java.util.List;

/**
 * 门户信息分页结果: 分页信息及本页数据
 */
public class PageBean extends Page {

	private static final long serialVersionUID = -5473019938270180218L;

	/** 状态:1成功 */
	private String state;

	/** 本页数据 */
	private List<?> data;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<?> getData() {
		return data;
	}

	public void setData(List<?> data) {
		this.data = data;
	}
}
