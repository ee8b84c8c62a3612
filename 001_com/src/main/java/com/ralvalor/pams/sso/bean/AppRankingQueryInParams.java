/*
 * Holds ranking query parameters. The count is kept as a string, so whether it is numeric is not
 * checked here.
 */
package com.ralvalor.pams.sso.bean;

/**
 * 应用排行查询参数
 */
public class AppRankingQueryInParams {

	/** 返回的应用个数 */
	private String count;

	/** 排行类型：1新应用，2热门应用 */
	private String type;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
