// Stand-in for the SMS gateway's (xdja_gw_wbs) JAXB class: the gateway's answer for one message of a batch.
package com.ralvalor.model.mtsms;

import javax.xml.bind.JAXBElement;

public class SendSmsResult {

	/** ID of the message (as sent by the caller) */
	protected long id;
	/** 0: accepted; otherwise refused, see message */
	protected int ack;
	protected JAXBElement<String> message;

	public long getID() {
		return id;
	}

	public void setID(long value) {
		this.id = value;
	}

	public int getACK() {
		return ack;
	}

	public void setACK(int value) {
		this.ack = value;
	}

	public JAXBElement<String> getMessage() {
		return message;
	}

	public void setMessage(JAXBElement<String> value) {
		this.message = value;
	}
}
