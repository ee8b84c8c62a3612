// Stand-in for the SMS gateway's (xdja_gw_wbs) JAXB class: a list of status reports.
package com.ralvalor.model.smsstatus;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfSmsStatus {

	protected List<SmsStatus> smsStatus;

	/** The live list (JAXB style). */
	public List<SmsStatus> getSmsStatus() {
		if (smsStatus == null) {
			smsStatus = new ArrayList<SmsStatus>();
		}
		return smsStatus;
	}
}
