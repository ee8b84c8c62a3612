/*
 * Carries three string fields for a message push request, on top of whatever PnRequestBean holds.
 * The Jackson annotation makes deserialization skip JSON properties that have no matching field
 * instead of failing on them.
 */
package com.ralvalor.pams.tims.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MsgPushFormBean extends PnRequestBean{

	private String toId;

	private String messageSource;
	
	private String toDepId;

	public String getToId() {
		return toId;
	}

	public void setToId(String toId) {
		this.toId = toId;
	}

	public String getMessageSource() {
		return messageSource;
	}

	public void setMessageSource(String messageSource) {
		this.messageSource = messageSource;
	}

	public String getToDepId() {
		return toDepId;
	}

	public void setToDepId(String toDepId) {
		this.toDepId = toDepId;
	}
	
}
