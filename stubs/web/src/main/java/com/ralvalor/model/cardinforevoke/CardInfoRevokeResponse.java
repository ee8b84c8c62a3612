// Stand-in for the SMS gateway's (xdja_gw_wbs) JAXB class: the answer to a card revocation.
package com.ralvalor.model.cardinforevoke;

import javax.xml.bind.JAXBElement;

public class CardInfoRevokeResponse {

	protected JAXBElement<String> version;
	protected JAXBElement<String> message;
	/** 0: done; otherwise refused, see message */
	protected int ack;

	public JAXBElement<String> getVersion() { return version; }
	public void setVersion(JAXBElement<String> value) { this.version = value; }
	public JAXBElement<String> getMessage() { return message; }
	public void setMessage(JAXBElement<String> value) { this.message = value; }
	public int getACK() { return ack; }
	public void setACK(int value) { this.ack = value; }
}
