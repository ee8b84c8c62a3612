/*
 * Holds the reply to a card revocation: interface version, result text and an int result code.
 * Because ack is a primitive, an unset ack reads as 0, the value its field note treats as success.
 */
package com.ralvalor.pams.sms.bean;

/**
 * 安全卡注销(吊销)响应实体类
 */
public class ARevokeResponse {
	private String version;//接口版本号
	private String message;//结果描述
	private int ack;//结果 0成功，其他失败
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getAck() {
		return ack;
	}
	public void setAck(int ack) {
		this.ack = ack;
	}
}
