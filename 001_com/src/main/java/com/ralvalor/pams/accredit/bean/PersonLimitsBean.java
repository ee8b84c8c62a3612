/*
 * Holds the limit entries bound from JSON as a String array.
 */
package com.ralvalor.pams.accredit.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 人员的应用权限(厂商、应用、维度)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonLimitsBean {

	/** 权限项 */
	private String[] limits = new String[0];

	public String[] getLimits() {
		return limits;
	}

	/**
	 * Passing null replaces the default empty array, so callers then get null.
	 */
	public void setLimits(String[] limits) {
		this.limits = limits;
	}
}
