/*
 * Wraps the list of accredit targets read from JSON, ignoring unknown properties.
 */
package com.ralvalor.pams.accredit.bean;

import java.util.ArrayList;
import java.util.List;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用授权范围查询结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppUserAreaBean {

	/** 授权对象列表 */
	private List<AppUseArea> appUseArea = new ArrayList<AppUseArea>();

	public List<AppUseArea> getAppUseArea() {
		return appUseArea;
	}

	/**
	 * Replaces the initial empty list outright, so passing null makes getAppUseArea return null
	 * instead of an empty list.
	 */
	public void setAppUseArea(List<AppUseArea> appUseArea) {
		this.appUseArea = appUseArea;
	}
}
