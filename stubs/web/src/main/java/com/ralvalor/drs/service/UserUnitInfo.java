// Stand-in for com.ralvalor.drs.service.UserUnitInfo of the DRS client library: who asks (police officer and unit).
package com.ralvalor.drs.service;

public class UserUnitInfo {
	private String policeName;
	private String policeSfzh;
	private String unitCode;
	private String unitName;

	public String getPoliceName() {
		return policeName;
	}

	public void setPoliceName(String policeName) {
		this.policeName = policeName;
	}

	public String getPoliceSfzh() {
		return policeSfzh;
	}

	public void setPoliceSfzh(String policeSfzh) {
		this.policeSfzh = policeSfzh;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
}
