// Stand-in for the SMS gateway's (xdja_gw_wbs) JAXB class: the status report of one message sent.
package com.ralvalor.model.smsstatus;

import javax.xml.bind.JAXBElement;

public class SmsStatus {

	protected JAXBElement<String> smsIdentifier;
	protected JAXBElement<String> destAddress;
	protected JAXBElement<String> senderAddress;
	/** the gateway's own id of the message */
	protected JAXBElement<String> messageId;
	/** report status, e.g. DELIVRD */
	protected JAXBElement<String> reportStatus;
	protected int gatewayType;
	protected int messageType;
	/** when the gateway took the message (ms) */
	protected long submitTime;
	/** when the report came (ms) */
	protected long doneTime;

	public JAXBElement<String> getSMSIdentifier() { return smsIdentifier; }
	public void setSMSIdentifier(JAXBElement<String> value) { this.smsIdentifier = value; }
	public JAXBElement<String> getDestAddress() { return destAddress; }
	public void setDestAddress(JAXBElement<String> value) { this.destAddress = value; }
	public JAXBElement<String> getSenderAddress() { return senderAddress; }
	public void setSenderAddress(JAXBElement<String> value) { this.senderAddress = value; }
	public JAXBElement<String> getMessageId() { return messageId; }
	public void setMessageId(JAXBElement<String> value) { this.messageId = value; }
	public JAXBElement<String> getReportStatus() { return reportStatus; }
	public void setReportStatus(JAXBElement<String> value) { this.reportStatus = value; }
	public int getGatewayType() { return gatewayType; }
	public void setGatewayType(int value) { this.gatewayType = value; }
	public int getMessageType() { return messageType; }
	public void setMessageType(int value) { this.messageType = value; }
	public long getSubmitTime() { return submitTime; }
	public void setSubmitTime(long value) { this.submitTime = value; }
	public long getDoneTime() { return doneTime; }
	public void setDoneTime(long value) { this.doneTime = value; }
}
