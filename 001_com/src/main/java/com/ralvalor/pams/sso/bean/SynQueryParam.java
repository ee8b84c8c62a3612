/*
 * Holds the filters for a basic-data sync query as strings: the caller id, an update-time window,
 * paging, and optional card or person keys.
 */
package com.ralvalor.pams.sso.bean;

/**
 * 基础信息同步查询参数
 */
public class SynQueryParam {

	/** 第三方系统标识 */
	private String thirdId;

	/** 上次同步的时间戳 */
	private String lastTime;

	/** 截止时间戳 */
	private String endLastTime;

	/** 页码 */
	private String pageNo;

	/** 每页数量 */
	private String pageSize;

	/** 安全卡硬件编号 */
	private String cardNo;

	/** 安全卡类型 */
	private String cardType;

	/** 人员编号 */
	private String code;

	/** 人员ID */
	private String id;

	/** 安全卡使用类型 */
	private String useType;

	public String getThirdId() {
		return thirdId;
	}

	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}

	/**
	 * lastTime and endLastTime bound the update-time window. They are text and unchecked here, so
	 * a non-numeric value passes through unchanged.
	 */
	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getEndLastTime() {
		return endLastTime;
	}

	public void setEndLastTime(String endLastTime) {
		this.endLastTime = endLastTime;
	}

	/**
	 * Page number and size are also text. If pages count from 1, pageSize "20" with pageNo "3"
	 * covers records 41 to 60.
	 */
	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	/**
	 * The card type and use type are separate filter codes stored without validation.
	 */
	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}
}
