// Stand-in for the SMS gateway's (xdja_gw_wbs) JAXB class: the answer of getSmsStatus (the name is the gateway's).
package com.ralvalor.model.smsstatus;

import javax.xml.bind.JAXBElement;

public class GeSmsStatusResponse {

	protected JAXBElement<String> version;
	protected JAXBElement<ArrayOfSmsStatus> smsStatusList;

	public JAXBElement<String> getVersion() { return version; }
	public void setVersion(JAXBElement<String> value) { this.version = value; }
	public JAXBElement<ArrayOfSmsStatus> getSmsStatusList() { return smsStatusList; }
	public void setSmsStatusList(JAXBElement<ArrayOfSmsStatus> value) { this.smsStatusList = value; }
}
