// Stand-in for the SMS gateway's (xdja_gw_wbs) JAXB class: one message sent down to a phone (MT SMS).
// Setters are what PAMS fills (sms/util/ObjectConverterUtil); getters are what the gateway reads.
package com.ralvalor.model.mtsms;

import javax.xml.bind.JAXBElement;

/**
 * Unlike a class generated by xjc, which has JAXB annotations and a getter and a setter for each
 * property, this stub has no annotations and no getters for encryptFlag, linkId, servieId,
 * deliveryResultRequest, sendTime or the fee fields.
 */
public class MtSms {

	protected long id;
	protected int encryptFlag;
	protected JAXBElement<String> destAddress;
	protected int gatewayType;
	protected JAXBElement<String> linkId;
	protected JAXBElement<String> message;
	protected int messageType;
	protected JAXBElement<String> senderAddress;
	protected JAXBElement<String> servieId;
	protected JAXBElement<String> smsIdentifier;
	protected int deliveryResultRequest;
	protected int feeCode;
	protected JAXBElement<String> feeTerminalId;
	protected int feeTerminalType;
	protected int feeType;
	protected int feeUserType;
	protected int fixedFee;
	protected long sendTime;

	public long getID() { return id; }
	public void setID(long value) { this.id = value; }
	public void setEncryptFlag(int value) { this.encryptFlag = value; }
	public JAXBElement<String> getDestAddress() { return destAddress; }
	public void setDestAddress(JAXBElement<String> value) { this.destAddress = value; }
	public int getGatewayType() { return gatewayType; }
	public void setGatewayType(int value) { this.gatewayType = value; }
	public void setLinkId(JAXBElement<String> value) { this.linkId = value; }
	public JAXBElement<String> getMessage() { return message; }
	public void setMessage(JAXBElement<String> value) { this.message = value; }
	public int getMessageType() { return messageType; }
	public void setMessageType(int value) { this.messageType = value; }
	public JAXBElement<String> getSenderAddress() { return senderAddress; }
	public void setSenderAddress(JAXBElement<String> value) { this.senderAddress = value; }
	public void setServieId(JAXBElement<String> value) { this.servieId = value; }
	public JAXBElement<String> getSMSIdentifier() { return smsIdentifier; }
	public void setSMSIdentifier(JAXBElement<String> value) { this.smsIdentifier = value; }
	public void setDeliveryResultRequest(int value) { this.deliveryResultRequest = value; }
	public void setFeeCode(int value) { this.feeCode = value; }
	public void setFeeTerminalId(JAXBElement<String> value) { this.feeTerminalId = value; }
	public void setFeeTerminalType(int value) { this.feeTerminalType = value; }
	public void setFeeType(int value) { this.feeType = value; }
	public void setFeeUserType(int value) { this.feeUserType = value; }
	public void setFixedFee(int value) { this.fixedFee = value; }
	public void setSendTime(long value) { this.sendTime = value; }
}
