/*
 * Carries a video-device query: a card hardware number, an incremental timestamp, and the page
 * number and size.
 */
package com.ralvalor.pams.scms.bean;


/**
 * 视频设备信息查询请求
 */
public class VideoReq {

	/**
	 * 卡硬件编号（按卡查询）
	 */
	private String cardId;

	/**
	 * 增量查询的时间戳
	 */
	private String latestTimestamp;

	/**
	 * 页码
	 */
	private String pageNum;

	/**
	 * 每页数量
	 */
	private String pageSize;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getLatestTimestamp() {
		return latestTimestamp;
	}

	public void setLatestTimestamp(String latestTimestamp) {
		this.latestTimestamp = latestTimestamp;
	}

	/**
	 * The page values are strings and are not parsed or range-checked here.
	 */
	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
