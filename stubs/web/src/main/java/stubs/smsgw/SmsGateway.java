// Stand-in for the SMS gateway server xdja_gw_wbs (the operator-side gateway PAMS hands its messages to), run
// in-process behind the stand-in client classes com.ralvalor.service.XdjaGwWbs / XdjaGwWbsPortType. It keeps every
// message it accepts (with a status report, as a phone network sends back once the message is delivered) and
// answers getSmsStatus from them: by SMSIdentifier, or else the reports not fetched yet, oldest first.
package stubs.smsgw;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.ralvalor.model.mtsms.ArrayOfMtSms;
import com.ralvalor.model.mtsms.ArrayOfSendSmsResult;
import com.ralvalor.model.mtsms.MtSms;
import com.ralvalor.model.mtsms.SendSmsRequest;
import com.ralvalor.model.mtsms.SendSmsResponse;
import com.ralvalor.model.mtsms.SendSmsResult;
import com.ralvalor.model.smsstatus.ArrayOfSmsStatus;
import com.ralvalor.model.smsstatus.GeSmsStatusResponse;
import com.ralvalor.model.smsstatus.GetSmsStatusRequest;
import com.ralvalor.model.smsstatus.SmsStatus;
import com.ralvalor.service.ServiceException;
import com.ralvalor.service.XdjaGwWbsPortType;

public final class SmsGateway implements XdjaGwWbsPortType {

	private static final SmsGateway INSTANCE = new SmsGateway();

	private final com.ralvalor.model.mtsms.ObjectFactory mt = new com.ralvalor.model.mtsms.ObjectFactory();

	private final com.ralvalor.model.smsstatus.ObjectFactory st = new com.ralvalor.model.smsstatus.ObjectFactory();

	/** every report, in the order the messages came */
	private final List<SmsStatus> reports = new ArrayList<SmsStatus>();

	/** the reports not fetched yet */
	private final LinkedList<SmsStatus> unread = new LinkedList<SmsStatus>();

	private long nextMessageId = 1;

	private SmsGateway() {
	}

	public static SmsGateway getInstance() {
		return INSTANCE;
	}

	@Override
	public synchronized SendSmsResponse sendSms(SendSmsRequest in0) throws ServiceException {
		String version = value(in0 == null ? null : in0.getVersion());
		if (version == null) {
			throw new ServiceException("version is required");
		}
		ArrayOfMtSms list = in0.getMtSmsList() == null ? null : in0.getMtSmsList().getValue();
		if (list == null || list.getMtSms().isEmpty()) {
			throw new ServiceException("mtSmsList is empty");
		}
		ArrayOfSendSmsResult results = mt.createArrayOfSendSmsResult();
		for (MtSms sms : list.getMtSms()) {
			SendSmsResult result = mt.createSendSmsResult();
			result.setID(sms.getID());
			String dest = value(sms.getDestAddress());
			String text = value(sms.getMessage());
			if (dest == null || !dest.matches("\\+?\\d{3,21}")) {
				result.setACK(1);
				result.setMessage(mt.createSendSmsResultMessage("invalid destAddress: " + dest));
			} else if (text == null || text.isEmpty()) {
				result.setACK(2);
				result.setMessage(mt.createSendSmsResultMessage("empty message"));
			} else {
				long now = System.currentTimeMillis();
				SmsStatus report = st.createSmsStatus();
				report.setSMSIdentifier(st.createSmsStatusSMSIdentifier(value(sms.getSMSIdentifier())));
				report.setDestAddress(st.createSmsStatusDestAddress(dest));
				report.setSenderAddress(st.createSmsStatusSenderAddress(value(sms.getSenderAddress())));
				report.setMessageId(st.createSmsStatusMessageId(String.valueOf(nextMessageId++)));
				report.setReportStatus(st.createSmsStatusReportStatus("DELIVRD"));
				report.setGatewayType(sms.getGatewayType());
				report.setMessageType(sms.getMessageType());
				report.setSubmitTime(now);
				report.setDoneTime(now);
				reports.add(report);
				unread.add(report);
				result.setACK(0);
				result.setMessage(mt.createSendSmsResultMessage("success"));
			}
			results.getSendSmsResult().add(result);
		}
		SendSmsResponse response = mt.createSendSmsResponse();
		response.setVersion(mt.createSendSmsResponseVersion(version));
		response.setSendSmsResultList(mt.createSendSmsResponseSendSmsResultList(results));
		return response;
	}

	@Override
	public synchronized GeSmsStatusResponse getSmsStatus(GetSmsStatusRequest in0) throws ServiceException {
		String version = value(in0 == null ? null : in0.getVersion());
		if (version == null) {
			throw new ServiceException("version is required");
		}
		String id = value(in0.getSMSIdentifier());
		ArrayOfSmsStatus list = st.createArrayOfSmsStatus();
		if (id != null && !id.isEmpty()) {
			for (SmsStatus report : reports) {
				if (id.equals(report.getSMSIdentifier().getValue())) {
					list.getSmsStatus().add(report);
				}
			}
		} else {
			while (!unread.isEmpty() && (in0.getReqCount() <= 0 || list.getSmsStatus().size() < in0.getReqCount())) {
				list.getSmsStatus().add(unread.removeFirst());
			}
		}
		GeSmsStatusResponse response = st.createGeSmsStatusResponse();
		response.setVersion(st.createGeSmsStatusResponseVersion(version));
		response.setSmsStatusList(st.createGeSmsStatusResponseSmsStatusList(list));
		return response;
	}

	private static String value(javax.xml.bind.JAXBElement<String> element) {
		return element == null ? null : element.getValue();
	}
}
