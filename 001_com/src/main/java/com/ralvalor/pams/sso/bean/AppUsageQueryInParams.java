/*
 * Holds the unit ID and statistics type for an app usage query, both as unchecked strings.
 */
package com.ralvalor.pams.sso.bean;

/**
 * 应用使用情况查询参数
 */
public class AppUsageQueryInParams {

	/** 单位ID */
	private String deptId;

	/** 统计类型 */
	private String type;

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
