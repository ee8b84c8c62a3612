// Stand-in for com.ralvalor.drs.service.QueryRequest of the DRS client library: one query on a DRS table.
package com.ralvalor.drs.service;

public class QueryRequest {
	private String localTable;
	private String condition;
	private String localFields;
	private UserUnitInfo uuInfo;

	public String getLocalTable() {
		return localTable;
	}

	public void setLocalTable(String localTable) {
		this.localTable = localTable;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getLocalFields() {
		return localFields;
	}

	public void setLocalFields(String localFields) {
		this.localFields = localFields;
	}

	public UserUnitInfo getUuInfo() {
		return uuInfo;
	}

	public void setUuInfo(UserUnitInfo uuInfo) {
		this.uuInfo = uuInfo;
	}
}
