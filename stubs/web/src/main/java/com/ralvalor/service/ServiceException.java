// Stand-in for the fault of the SMS gateway's (xdja_gw_wbs) port type: the gateway refused a request.
package com.ralvalor.service;

public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}
}
