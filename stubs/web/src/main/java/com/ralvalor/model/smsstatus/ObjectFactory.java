// Stand-in for the JAXB ObjectFactory of the SMS gateway's (xdja_gw_wbs) client package com.ralvalor.model.smsstatus
// (the status reports of the messages sent): creates the objects and their optional (nillable) fields.
package com.ralvalor.model.smsstatus;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Unlike an xjc ObjectFactory, this stub has no JAXB annotations and no create methods for
 * GetSmsStatusRequest or its version element; the rest only wrap values in JAXBElements.
 */
public class ObjectFactory {

	static final String NS = "http://smsstatus.model.ralvalor.com";

	private static <T> JAXBElement<T> element(String name, Class<T> type, Class<?> scope, T value) {
		return new JAXBElement<T>(new QName(NS, name), type, scope, value);
	}

	public GeSmsStatusResponse createGeSmsStatusResponse() {
		return new GeSmsStatusResponse();
	}

	public ArrayOfSmsStatus createArrayOfSmsStatus() {
		return new ArrayOfSmsStatus();
	}

	public SmsStatus createSmsStatus() {
		return new SmsStatus();
	}

	public JAXBElement<String> createGeSmsStatusResponseVersion(String value) {
		return element("version", String.class, GeSmsStatusResponse.class, value);
	}

	public JAXBElement<ArrayOfSmsStatus> createGeSmsStatusResponseSmsStatusList(ArrayOfSmsStatus value) {
		return element("smsStatusList", ArrayOfSmsStatus.class, GeSmsStatusResponse.class, value);
	}

	public JAXBElement<String> createGetSmsStatusRequestSMSIdentifier(String value) {
		return element("SMSIdentifier", String.class, GetSmsStatusRequest.class, value);
	}

	public JAXBElement<String> createSmsStatusSMSIdentifier(String value) {
		return element("SMSIdentifier", String.class, SmsStatus.class, value);
	}

	public JAXBElement<String> createSmsStatusDestAddress(String value) {
		return element("destAddress", String.class, SmsStatus.class, value);
	}

	public JAXBElement<String> createSmsStatusSenderAddress(String value) {
		return element("senderAddress", String.class, SmsStatus.class, value);
	}

	public JAXBElement<String> createSmsStatusMessageId(String value) {
		return element("messageId", String.class, SmsStatus.class, value);
	}

	public JAXBElement<String> createSmsStatusReportStatus(String value) {
		return element("reportStatus", String.class, SmsStatus.class, value);
	}
}
