// Stand-in for the SMS gateway's (xdja_gw_wbs) JAXB class: the request of sendSms (a batch of messages).
package com.ralvalor.model.mtsms;

import javax.xml.bind.JAXBElement;

public class SendSmsRequest {

	protected JAXBElement<String> version;
	protected JAXBElement<ArrayOfMtSms> mtSmsList;

	public JAXBElement<String> getVersion() {
		return version;
	}

	public void setVersion(JAXBElement<String> value) {
		this.version = value;
	}

	public JAXBElement<ArrayOfMtSms> getMtSmsList() {
		return mtSmsList;
	}

	public void setMtSmsList(JAXBElement<ArrayOfMtSms> value) {
		this.mtSmsList = value;
	}
}
