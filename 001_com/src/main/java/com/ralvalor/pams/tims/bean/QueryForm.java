/*
 * Holds the criteria for searching message push records: title, content, receiver and sender
 * names, and a send date range. Each field is a plain String that starts null and has no checks.
 * The dates stay as yyyy-MM-dd text for whichever query reads them.
 */
package com.ralvalor.pams.tims.bean;

/**
 * 消息推送记录查询条件
 */
public class QueryForm {

	/** 标题 */
	private String title;

	/** 内容 */
	private String context;

	/** 接收人姓名 */
	private String receiver;

	/** 发送人姓名 */
	private String sender;

	/** 发送日期起(yyyy-MM-dd) */
	private String startDate;

	/** 发送日期止(yyyy-MM-dd) */
	private String endDate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContext() {
		return context;
	}

	/**
	 * The field is spelled context, and it is the only text filter on the message body.
	 */
	public void setContext(String context) {
		this.context = context;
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
}
