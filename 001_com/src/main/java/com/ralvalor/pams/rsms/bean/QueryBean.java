/*
 * Filter holder for resource and resource-application listings. Every filter, the dates included,
 * is kept as text.
 */
package com.ralvalor.pams.rsms.bean;

/**
 * 资源及资源申请查询条件
 */
public class QueryBean {

	/** 审核状态:01待审核 */
	private String resRatify;

	/** 关键字(资源名称) */
	private String keyWord;

	/** 创建时间起(yyyy-MM-dd) */
	private String createDateStart;

	/** 创建时间止(yyyy-MM-dd) */
	private String createDateEnd;

	public String getResRatify() {
		return resRatify;
	}

	/**
	 * Takes a status code such as "01" for pending. The value is text, not a number, so the
	 * leading zero matters.
	 */
	public void setResRatify(String resRatify) {
		this.resRatify = resRatify;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getCreateDateStart() {
		return createDateStart;
	}

	public void setCreateDateStart(String createDateStart) {
		this.createDateStart = createDateStart;
	}

	public String getCreateDateEnd() {
		return createDateEnd;
	}

	public void setCreateDateEnd(String createDateEnd) {
		this.createDateEnd = createDateEnd;
	}
}
