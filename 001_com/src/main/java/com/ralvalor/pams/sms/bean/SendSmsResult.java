/*
 * Holds the gateway's outcome for one SMS, matched to a stored row through id. Both id and ack are
 * primitives, so when they are unset they read as 0.
 */
package com.ralvalor.pams.sms.bean;

/**
 * 短信网关对单条下发短信的处理结果
 */
public class SendSmsResult {
	private long id;//短信ID(与表主键一致)
	private int ack;//0 网关已接收，其他 失败
	private String message;//结果描述
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getAck() {
		return ack;
	}
	public void setAck(int ack) {
		this.ack = ack;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
