// Stand-in for the SMS gateway's (xdja_gw_wbs) JAXB class: the answer of sendSms.
package com.ralvalor.model.mtsms;

import javax.xml.bind.JAXBElement;

public class SendSmsResponse {

	protected JAXBElement<String> version;
	protected JAXBElement<ArrayOfSendSmsResult> sendSmsResultList;

	public JAXBElement<String> getVersion() {
		return version;
	}

	public void setVersion(JAXBElement<String> value) {
		this.version = value;
	}

	public JAXBElement<ArrayOfSendSmsResult> getSendSmsResultList() {
		return sendSmsResultList;
	}

	public void setSendSmsResultList(JAXBElement<ArrayOfSendSmsResult> value) {
		this.sendSmsResultList = value;
	}
}
