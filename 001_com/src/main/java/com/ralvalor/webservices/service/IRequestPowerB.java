/*
 * Declares a SOAP web service contract with two operations, each taking a single string parameter
 * named in0; one returns a string and the other an int.
 */
package com.ralvalor.webservices.service;

import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public interface IRequestPowerB {

	public String clientVerifyStr(
			@WebParam(name = "in0", targetNamespace = "http://service.webservice.ralvalor.com/") String in0);

	public int clientVerify(
			@WebParam(name = "in0", targetNamespace = "http://service.webservices.ralvalor.com/") String in0);

}
