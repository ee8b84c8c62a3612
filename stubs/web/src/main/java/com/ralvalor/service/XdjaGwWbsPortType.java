// Stand-in for the JAX-WS port type of the SMS gateway xdja_gw_wbs: the operations PAMS' sms/service/SmsOperator calls.
package com.ralvalor.service;

import com.ralvalor.model.mtsms.SendSmsRequest;
import com.ralvalor.model.mtsms.SendSmsResponse;
import com.ralvalor.model.smsstatus.GeSmsStatusResponse;
import com.ralvalor.model.smsstatus.GetSmsStatusRequest;

public interface XdjaGwWbsPortType {

	/** Sends a batch of messages; one result (ACK 0: accepted) per message. */
	SendSmsResponse sendSms(SendSmsRequest in0) throws ServiceException;

	/** The status reports of the messages sent: of one SMSIdentifier, or the ones not fetched yet. */
	GeSmsStatusResponse getSmsStatus(GetSmsStatusRequest in0) throws ServiceException;
}
