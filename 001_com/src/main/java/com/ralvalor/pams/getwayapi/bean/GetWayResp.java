/*
 * Holds one gateway message as an event header string plus a single OnlineRecord payload, with
 * plain getters and setters.
 */
package com.ralvalor.pams.getwayapi.bean;

public class GetWayResp {
	//数据头
	private String event;
	
	//具体数据
	private OnlineRecord message;

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public OnlineRecord getMessage() {
		return message;
	}

	public void setMessage(OnlineRecord message) {
		this.message = message;
	}
	
}
