/*
 * Holds one unit's usage counts, one per app.
 */
package com.ralvalor.pams.sso.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用使用情况中一个单位对各应用的使用次数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppUsageQueryOutResultContentCountList {

	/** 单位名称 */
	private String name;

	/** 各应用的使用次数，与appList顺序一致 */
	private String[] countList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Entry i pairs with app i; for example, with apps A and B and counts {"3","0"}, A was used
	 * three times and B never.
	 */
	public String[] getCountList() {
		return countList;
	}

	public void setCountList(String[] countList) {
		this.countList = countList;
	}
}
