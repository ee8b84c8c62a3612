// Stand-in for the SMS gateway's (xdja_gw_wbs) JAXB class: a list of messages to send.
package com.ralvalor.model.mtsms;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfMtSms {

	protected List<MtSms> mtSms;

	/** The live list (JAXB style): callers add to it. */
	public List<MtSms> getMtSms() {
		if (mtSms == null) {
			mtSms = new ArrayList<MtSms>();
		}
		return mtSms;
	}
}
