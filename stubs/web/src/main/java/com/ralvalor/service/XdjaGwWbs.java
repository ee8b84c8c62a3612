// Stand-in for the JAX-WS service class of the SMS gateway xdja_gw_wbs (generated from its WSDL). The gateway is
// not dialled over the network: the port handed out is the in-process gateway stubs.smsgw.SmsGateway (one for the
// whole JVM), which keeps the messages sent and answers their status from them. The WSDL address PAMS passes (its
// setting smsGatewayUrl, pointing at this machine) and the service name are not needed by it.
package com.ralvalor.service;

import java.net.URL;

import javax.xml.namespace.QName;

import stubs.smsgw.SmsGateway;

public class XdjaGwWbs {

	/**
	 * Ignores both arguments; unlike a JAX-WS Service, reads no WSDL.
	 */
	public XdjaGwWbs(URL wsdlLocation, QName serviceName) {
	}

	public XdjaGwWbsPortType getXdjaGwWbsHttpPort() {
		return SmsGateway.getInstance();
	}
}
