/*
 * JSON-mapped page of resource-application results with a state flag, a total count kept as text,
 * and this page's applications. total starts at "0" and data starts empty, so a reply that lacks
 * those fields still reads as an empty page.
 */
package com.ralvalor.pams.rsms.bean;

import java.util.ArrayList;
import java.util.List;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 资源申请查询结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResApplyQueryRst {

	/** 状态:1成功 */
	private String state;

	/** 总数 */
	private String total = "0";

	/** 本页申请 */
	private List<ResApplyBean> data = new ArrayList<ResApplyBean>();

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<ResApplyBean> getData() {
		return data;
	}

	public void setData(List<ResApplyBean> data) {
		this.data = data;
	}
}
