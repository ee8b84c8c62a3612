// Stand-in for the SMS gateway's (xdja_gw_wbs) JAXB class: the results of a sendSms batch.
package com.ralvalor.model.mtsms;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfSendSmsResult {

	protected List<SendSmsResult> sendSmsResult;

	/** The live list (JAXB style). */
	public List<SendSmsResult> getSendSmsResult() {
		if (sendSmsResult == null) {
			sendSmsResult = new ArrayList<SendSmsResult>();
		}
		return sendSmsResult;
	}
}
