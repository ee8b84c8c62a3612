// Stand-in for the JAXB ObjectFactory of the SMS gateway's (xdja_gw_wbs) client package com.ralvalor.model.mtsms
// (messages sent down to phones): creates the request/response objects and their optional (nillable) fields.
package com.ralvalor.model.mtsms;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class ObjectFactory {

	static final String NS = "http://mtsms.model.ralvalor.com";

	private static <T> JAXBElement<T> element(String name, Class<T> type, Class<?> scope, T value) {
		return new JAXBElement<T>(new QName(NS, name), type, scope, value);
	}

	public SendSmsRequest createSendSmsRequest() {
		return new SendSmsRequest();
	}

	public ArrayOfMtSms createArrayOfMtSms() {
		return new ArrayOfMtSms();
	}

	public MtSms createMtSms() {
		return new MtSms();
	}

	public SendSmsResponse createSendSmsResponse() {
		return new SendSmsResponse();
	}

	public ArrayOfSendSmsResult createArrayOfSendSmsResult() {
		return new ArrayOfSendSmsResult();
	}

	public SendSmsResult createSendSmsResult() {
		return new SendSmsResult();
	}

	public JAXBElement<String> createSendSmsRequestVersion(String value) {
		return element("version", String.class, SendSmsRequest.class, value);
	}

	public JAXBElement<ArrayOfMtSms> createSendSmsRequestMtSmsList(ArrayOfMtSms value) {
		return element("mtSmsList", ArrayOfMtSms.class, SendSmsRequest.class, value);
	}

	public JAXBElement<String> createSendSmsResponseVersion(String value) {
		return element("version", String.class, SendSmsResponse.class, value);
	}

	public JAXBElement<ArrayOfSendSmsResult> createSendSmsResponseSendSmsResultList(ArrayOfSendSmsResult value) {
		return element("sendSmsResultList", ArrayOfSendSmsResult.class, SendSmsResponse.class, value);
	}

	public JAXBElement<String> createSendSmsResultMessage(String value) {
		return element("MESSAGE", String.class, SendSmsResult.class, value);
	}

	public JAXBElement<String> createMtSmsDestAddress(String value) {
		return element("destAddress", String.class, MtSms.class, value);
	}

	public JAXBElement<String> createMtSmsLinkId(String value) {
		return element("linkId", String.class, MtSms.class, value);
	}

	public JAXBElement<String> createMtSmsMessage(String value) {
		return element("message", String.class, MtSms.class, value);
	}

	public JAXBElement<String> createMtSmsSenderAddress(String value) {
		return element("senderAddress", String.class, MtSms.class, value);
	}

	public JAXBElement<String> createMtSmsServieId(String value) {
		return element("servieId", String.class, MtSms.class, value);
	}

	public JAXBElement<String> createMtSmsSMSIdentifier(String value) {
		return element("SMSIdentifier", String.class, MtSms.class, value);
	}

	public JAXBElement<String> createMtSmsFeeTerminalId(String value) {
		return element("feeTerminalId", String.class, MtSms.class, value);
	}
}
