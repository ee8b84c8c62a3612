// Stand-in for the SMS gateway's (xdja_gw_wbs) JAXB class: the request revoking a security card (by ICCID/mobile).
package com.ralvalor.model.cardinforevoke;

import javax.xml.bind.JAXBElement;

public class CardInfoRevokeRequest {

	protected JAXBElement<String> version;
	protected JAXBElement<String> iccId;
	protected JAXBElement<String> mobile;

	public JAXBElement<String> getVersion() { return version; }
	public void setVersion(JAXBElement<String> value) { this.version = value; }
	public JAXBElement<String> getIccId() { return iccId; }
	public void setIccId(JAXBElement<String> value) { this.iccId = value; }
	public JAXBElement<String> getMobile() { return mobile; }
	public void setMobile(JAXBElement<String> value) { this.mobile = value; }
}
