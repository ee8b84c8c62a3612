package com.ralvalor.pams.accredit.bean;

import java.util.List;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 授权用的应用列表(一页)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppInfoPage {

	/** 总数 */
	private int total;

	/** 本页应用 */
	private List<AppInfo> rows;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<AppInfo> getRows() {
		return rows;
	}

	public void setRows(List<AppInfo> rows) {
		this.rows = rows;
	}
}
