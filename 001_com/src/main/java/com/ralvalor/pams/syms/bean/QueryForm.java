/*
 * Holds card-registration query filters as three strings; both dates stay unparsed text, so
 * parsing, range checks and empty-value handling fall to whatever code reads them.
 */
package com.ralvalor.pams.syms.bean;

/**
 * 卡片入库登记查询条件
 */
public class QueryForm {

	/** 卡号 */
	private String cardNumber;

	/** 产生日期起 yyyy-MM-dd */
	private String startDate;

	/** 产生日期止 yyyy-MM-dd */
	private String endDate;

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
