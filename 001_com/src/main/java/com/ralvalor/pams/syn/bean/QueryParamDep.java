/*
 * Carries one department id as a query parameter.
 */
package com.ralvalor.pams.syn.bean;

/**
 * 单位查询参数
 */
public class QueryParamDep {

	/** 单位ID */
	private String depId;

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}
}
