// Stand-in for the SMS gateway's (xdja_gw_wbs) JAXB class: the request of getSmsStatus.
package com.ralvalor.model.smsstatus;

import javax.xml.bind.JAXBElement;

public class GetSmsStatusRequest {

	/** the most reports to return (0: all) */
	protected int reqCount;
	protected JAXBElement<String> version;
	/** kind of query (kept by the gateway, which answers by SMSIdentifier when given) */
	protected int type;
	/** SMSIdentifier of the message asked about; empty: the reports not fetched yet */
	protected JAXBElement<String> smsIdentifier;

	public int getReqCount() { return reqCount; }
	public void setReqCount(int value) { this.reqCount = value; }
	public JAXBElement<String> getVersion() { return version; }
	public void setVersion(JAXBElement<String> value) { this.version = value; }
	public int getType() { return type; }
	public void setType(int value) { this.type = value; }
	public JAXBElement<String> getSMSIdentifier() { return smsIdentifier; }
	public void setSMSIdentifier(JAXBElement<String> value) { this.smsIdentifier = value; }
}
