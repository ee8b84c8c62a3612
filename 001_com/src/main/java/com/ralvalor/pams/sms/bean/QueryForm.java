/*
 * Holds SMS search criteria as six plain strings; nothing here parses or checks them.
 */
package com.ralvalor.pams.sms.bean;

/**
 * 短信查询条件
 */
public class QueryForm {
	private String content;//短信内容
	private String receiver;//接收号码
	private String sender;//发送人警号
	/**
	 * The date bounds stay as text, and the yyyy-MM-dd form is not checked here, so a malformed or
	 * null value reaches whatever builds the query unchanged.
	 */
	private String startDate;//生成时间起(yyyy-MM-dd)
	private String endDate;//生成时间止(yyyy-MM-dd)
	/**
	 * The send flag is a free string rather than a fixed set of values, so any text is accepted.
	 */
	private String state;//发送标志
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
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
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
}
