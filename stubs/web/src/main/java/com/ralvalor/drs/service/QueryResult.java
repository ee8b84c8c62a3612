// Stand-in for com.ralvalor.drs.service.QueryResult of the DRS client library: state (0 done, 1 failed), error, rows.
package com.ralvalor.drs.service;

import java.util.ArrayList;
import java.util.List;

public class QueryResult {
	private int state;
	private String errMsg;
	private List<Data[]> rows = new ArrayList<Data[]>();

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public List<Data[]> getRows() {
		return rows;
	}
}
