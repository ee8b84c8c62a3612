// Stand-in for the JAXB ObjectFactory of the SMS gateway's (xdja_gw_wbs) client package
// com.ralvalor.model.cardinforevoke (revoking a security card): the members PAMS' sms/util uses.
package com.ralvalor.model.cardinforevoke;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class ObjectFactory {

	static final String NS = "http://cardinforevoke.model.ralvalor.com";

	private static JAXBElement<String> element(String name, Class<?> scope, String value) {
		return new JAXBElement<String>(new QName(NS, name), String.class, scope, value);
	}

	public CardInfoRevokeRequest createCardInfoRevokeRequest() {
		return new CardInfoRevokeRequest();
	}

	public JAXBElement<String> createCardInfoRevokeRequestVersion(String value) {
		return element("version", CardInfoRevokeRequest.class, value);
	}

	public JAXBElement<String> createCardInfoRevokeRequestIccId(String value) {
		return element("iccId", CardInfoRevokeRequest.class, value);
	}

	public JAXBElement<String> createCardInfoRevokeRequestMobile(String value) {
		return element("mobile", CardInfoRevokeRequest.class, value);
	}
}
