/*
 * Calls a SOAP gateway to send SMS in bulk, fetch delivery status, fetch inbound SMS and sync
 * security card data. Each request envelope is built as a string and posted through getHttpPost
 * and getResponseBody inherited from WebserviceClient. Each public call has a private parser that
 * reads the response with the inherited saxb builder, then walks Body, the method name plus
 * "Response", out, a list element and its item elements, matching every step by namespace URI.
 * Every public method catches all exceptions and returns null, so a transport error, a missing
 * element or an unparsable number discards the whole batch.
 */
package com.ralvalor.pams.webservice.client;

import com.ralvalor.pams.webservice.meta.CardInfoSyncResult;
import com.ralvalor.pams.webservice.meta.MoSms;
import com.ralvalor.pams.webservice.meta.MtSms;
import com.ralvalor.pams.webservice.meta.SendSmsResult;
import com.ralvalor.pams.webservice.meta.SmsStatus;

import java.io.StringReader;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @描述: 对接sqy42-a webservice
 */
public class CommonAClient extends WebserviceClient {
    private static final Logger log = LoggerFactory.getLogger(CommonAClient.class);

    /**
     * These namespaces are used only to match response elements. JDOM compares by URI, so the
     * empty prefixes need not agree with the prefixes the gateway writes.
     */
    private static Namespace NS_NS1 = Namespace.getNamespace("ns1", "http://www.ralvalor.com/service");
    private static Namespace NS_MTSMS = Namespace.getNamespace("", "http://mtsms.model.ralvalor.com");
    private static Namespace NS_STATUS = Namespace.getNamespace("", "http://smsstatus.model.ralvalor.com");
    private static Namespace NS_MOSMS = Namespace.getNamespace("", "http://mosms.model.ralvalor.com");
    private static Namespace NS_CARD = Namespace.getNamespace("", "http://cardinfosync.model.ralvalor.com");

    /**
     * Sent as the version element in every request this class builds.
     */
    private static String VERSION_1 = "1.0";

    /**
     * 群发短信，针对新sqy42-a
     *
     * @param url
     * @param smsList
     * @return
     */
    public static List<SendSmsResult> sendSms(String url, List<MtSms> smsList) {
        // A null or empty list sends nothing and returns null, the same result a failed call
        // gives.
        if (null != smsList && smsList.size() > 0) {
            log.debug("Start send sms, the number of sms is " + smsList.size() + ".");
            try {
                // Building and sending happen inside the try, so an HTTP or parse failure is
                // logged and reported as null instead of being thrown to the caller.
                HttpPost httpPost = getHttpPost(url);

                /* send post request */
                String soapRequestData = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://www.ralvalor.com/service\" xmlns:mts=\"http://mtsms.model.ralvalor.com\"><soapenv:Header/><soapenv:Body><ser:sendSms><ser:in0><mts:mtSmsList>";
                // Each MtSms becomes one mts:MtSms element inside mtSmsList, in list order.
                for (MtSms mtSms : smsList) {
                    soapRequestData += generateSoapInfo(mtSms);
                }
                soapRequestData += "</mts:mtSmsList>" +
                        "<mts:version>" + VERSION_1 + "</mts:version>" +
                        "</ser:in0>" +
                        "</ser:sendSms>" +
                        "</soapenv:Body>" +
                        "</soapenv:Envelope>";

                log.debug("soapRequestData:" + soapRequestData);
                // Passing "sendSms" makes the parser look for the sendSmsResponse element.
                return parseSendSmsSoapInfo(getResponseBody(httpPost, soapRequestData), "sendSms");
            } catch (Exception e) {
                log.error("Invoke new sqy42-a webservice send sms error!");
                log.error(e.getMessage(), e);
                return null;
            }
        } else {
            log.debug("The number of sms is 0.");
            return null;
        }
    }


    /**
     * Elements are written in the order shown. The message text goes through escapeXml, while
     * every other getter value is appended by plain string concatenation, so a null value is
     * written as the text null.
     */
    private static String generateSoapInfo(MtSms mtSms) {
        String result =
                "<mts:MtSms><mts:ID>" + mtSms.getId() + "</mts:ID>" +
                        "<mts:SMSIdentifier>" + mtSms.getUuid() + "</mts:SMSIdentifier>" +
                        "<mts:deliveryResultRequest>" + mtSms.getDeliveryResultRequest() + "</mts:deliveryResultRequest>" +
                        "<mts:destAddress>" + mtSms.getDestAddress() + "</mts:destAddress>" +
                        "<mts:encryptFlag>" + mtSms.getEncryptFlag() + "</mts:encryptFlag>" +
                        "<mts:feeCode>" + mtSms.getFeeCode() + "</mts:feeCode>" +
                        "<mts:feeTerminalId>" + mtSms.getFeeTerminalId() + "</mts:feeTerminalId>" +
                        "<mts:feeTerminalType>" + mtSms.getFeeTerminalType() + "</mts:feeTerminalType>" +
                        "<mts:feeType>" + mtSms.getFeeType() + "</mts:feeType>" +
                        "<mts:feeUserType>" + mtSms.getFeeUserType() + "</mts:feeUserType>" +
                        "<mts:fixedFee>" + mtSms.getFixedFee() + "</mts:fixedFee>" +
                        "<mts:gatewayType>" + mtSms.getGatewayType() + "</mts:gatewayType>" +
                        "<mts:linkId>" + mtSms.getLinkId() + "</mts:linkId>" +
                        "<mts:message>" + escapeXml(mtSms.getMessage()) + "</mts:message>" +
                        "<mts:messageType>" + mtSms.getMessageType() + "</mts:messageType>" +
                        "<mts:sendTime>" + mtSms.getSendTime() + "</mts:sendTime>" +
                        "<mts:senderAddress>" + mtSms.getSenderAddress() + "</mts:senderAddress>" +
                        "<mts:servieId>" + mtSms.getServieId() + "</mts:servieId>" +
                        "</mts:MtSms>";
        return result;
    }

    /**
     * 转义XML特殊字符，null按"null"输出
     */
    private static String escapeXml(Object value) {
        // String.valueOf turns null into "null". The ampersand is replaced first so the ampersands
        // of the entities added afterwards are not escaped again; for example "a<b & c" becomes
        // "a&lt;b &amp; c".
        String text = String.valueOf(value);
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @SuppressWarnings("unchecked")
    private static List<SendSmsResult> parseSendSmsSoapInfo(String soapInfo, String method) throws Exception {
        List<SendSmsResult> list = new ArrayList<SendSmsResult>();
        // saxb and NS_SOAP come from WebserviceClient. The whole response body is parsed into a
        // document before any element is read.
        Document doc = saxb.build(new StringReader(soapInfo));
        log.debug("response soap info:" + soapInfo);
        // If any element along this path is absent, getChild returns null and the next call
        // throws. sendSms then returns null for the batch.
        List<Element> elementList = doc.getRootElement().getChild("Body", NS_SOAP).getChild(method + "Response", NS_NS1)
                .getChild("out", NS_NS1).getChild("sendSmsResultList", NS_MTSMS).getChildren("SendSmsResult", NS_MTSMS);
        // One SendSmsResult is produced per SendSmsResult element, in document order; an empty
        // list element gives an empty list.
        for (Iterator iterator = elementList.iterator(); iterator.hasNext(); ) {
            SendSmsResult sendSmsResult = new SendSmsResult();
            Element element = (Element) iterator.next();
            String ack = element.getChildText("ACK", NS_MTSMS);
            String id = element.getChildText("ID", NS_MTSMS);
            String message = element.getChildText("MESSAGE", NS_MTSMS);
            // ACK and ID must be numeric text. For example, ACK 0 and ID 17 with no MESSAGE give
            // ack 0, id 17 and an empty message. A missing ACK or ID throws NumberFormatException
            // and fails the whole batch.
            sendSmsResult.setAck(Integer.parseInt(ack));
            sendSmsResult.setId(Long.parseLong(id));
            sendSmsResult.setMessage(message == null ? "" : message);
            list.add(sendSmsResult);
        }
        return list;
    }

    /**
     * 获取短信网关的发送短信返回状态，针对新sqy42-a
     *
     * @param url
     * @param type
     * @param smsIdentifier
     * @param reqCount
     * @return
     */
    public static List<SmsStatus> getSmsStatus(String url, String type, String smsIdentifier, String reqCount) {

        try {
            // smsIdentifier, reqCount and type are inserted as given, without escaping, so they
            // must already be valid XML text.
            HttpPost httpPost = getHttpPost(url);

            /* send post request */
            String soapRequestData = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://www.ralvalor.com/service\" xmlns:sms=\"http://smsstatus.model.ralvalor.com\"><soapenv:Header/><soapenv:Body><ser:getSmsStatus><ser:in0><sms:SMSIdentifier>" + smsIdentifier + "</sms:SMSIdentifier>" +
                    "<sms:reqCount>" + reqCount + "</sms:reqCount>" +
                    "<sms:type>" + type + "</sms:type>" +
                    "<sms:version>" + VERSION_1 + "</sms:version></ser:in0></ser:getSmsStatus></soapenv:Body></soapenv:Envelope>";

            log.debug("soapRequestData:" + soapRequestData);
            return parseGetSmsStatusSoapInfo(getResponseBody(httpPost, soapRequestData), "getSmsStatus");
        } catch (Exception e) {
            log.error("Invoke new sqy42-a webservice get sms status error!");
            log.error(e.getMessage(), e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<SmsStatus> parseGetSmsStatusSoapInfo(String soapInfo, String method) throws Exception {
        List<SmsStatus> list = new ArrayList<SmsStatus>();
        Document doc = saxb.build(new StringReader(soapInfo));
        log.debug("response soap info:" + soapInfo);
        List<Element> elementList = doc.getRootElement().getChild("Body", NS_SOAP).getChild(method + "Response", NS_NS1)
                .getChild("out", NS_NS1).getChild("smsStatusList", NS_STATUS).getChildren("SmsStatus", NS_STATUS);
        // One SmsStatus is produced per SmsStatus element, in document order.
        for (Iterator iterator = elementList.iterator(); iterator.hasNext(); ) {
            SmsStatus smsStatus = new SmsStatus();
            Element element = (Element) iterator.next();
            String smsIdentifier = element.getChildText("SMSIdentifier", NS_STATUS);
            String destAddress = element.getChildText("destAddress", NS_STATUS);
            String doneTime = element.getChildText("doneTime", NS_STATUS);
            String gatewayType = element.getChildText("gatewayType", NS_STATUS);
            String messageId = element.getChildText("messageId", NS_STATUS);
            String messageType = element.getChildText("messageType", NS_STATUS);
            String reportStatus = element.getChildText("reportStatus", NS_STATUS);
            String senderAddress = element.getChildText("senderAddress", NS_STATUS);
            String submitTime = element.getChildText("submitTime", NS_STATUS);
            // Text fields stay null when their element is absent.
            smsStatus.setSmsIdentifier(smsIdentifier);
            smsStatus.setDestAddress(destAddress);
            // doneTime and submitTime are parsed as long, and gatewayType and messageType as int.
            // A missing or non-numeric value throws, and getSmsStatus returns null.
            smsStatus.setDoneTime(Long.parseLong(doneTime));
            smsStatus.setGatewayType(Integer.parseInt(gatewayType));
            smsStatus.setMessageId(messageId);
            smsStatus.setMessageType(Integer.parseInt(messageType));
            smsStatus.setReportStatus(reportStatus);
            smsStatus.setSenderAddress(senderAddress);
            smsStatus.setSubmitTime(Long.parseLong(submitTime));
            list.add(smsStatus);
        }
        return list;
    }

    /**
     * 获取指定数量的上行短信，针对新sqy42-a
     *
     * @param url
     * @param reqCount
     * @return
     */
    public static List<MoSms> getMoSms(String url, String reqCount) {
        try {
            // reqCount is inserted into the envelope as given, without escaping.
            HttpPost httpPost = getHttpPost(url);

            /* send post request */
            String soapRequestData =
                    "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://www.ralvalor.com/service\" xmlns:mos=\"http://mosms.model.ralvalor.com\"><soapenv:Header/><soapenv:Body><ser:getMoSms><ser:in0><mos:reqCount>" + reqCount + "</mos:reqCount>" +
                            "<mos:version>" + VERSION_1 + "</mos:version></ser:in0></ser:getMoSms></soapenv:Body></soapenv:Envelope>";

            log.debug("soapRequestData:" + soapRequestData);
            return parseGetMoSmsSoapInfo(getResponseBody(httpPost, soapRequestData), "getMoSms");
        } catch (Exception e) {
            log.error("Invoke new sqy42-a webservice get request sms error!");
            log.error(e.getMessage(), e);
            return null;
        }
    }


    @SuppressWarnings("unchecked")
    private static List<MoSms> parseGetMoSmsSoapInfo(String soapInfo, String method) throws Exception {
        List<MoSms> list = new ArrayList<MoSms>();
        Document doc = saxb.build(new StringReader(soapInfo));
        log.debug("response soap info:" + soapInfo);
        List<Element> elementList = doc.getRootElement().getChild("Body", NS_SOAP).getChild(method + "Response", NS_NS1)
                .getChild("out", NS_NS1).getChild("moSmsList", NS_MOSMS).getChildren("MoSms", NS_MOSMS);
        // One MoSms is produced per MoSms element, in document order.
        for (Iterator iterator = elementList.iterator(); iterator.hasNext(); ) {
            MoSms moSms = new MoSms();
            Element element = (Element) iterator.next();
            String destAddress = element.getChildText("destAddress", NS_MOSMS);
            String encryFlag = element.getChildText("encryFlag", NS_MOSMS);
            String gatewayType = element.getChildText("gatewayType", NS_MOSMS);
            String linkId = element.getChildText("linkId", NS_MOSMS);
            String message = element.getChildText("message", NS_MOSMS);
            String messageFormat = element.getChildText("messageFormat", NS_MOSMS);
            String receiveTime = element.getChildText("receiveTime", NS_MOSMS);
            String senderAddress = element.getChildText("senderAddress", NS_MOSMS);
            moSms.setDestAddress(destAddress);
            moSms.setEncryFlag(encryFlag);
            moSms.setGatewayType(gatewayType);
            // Only linkId gets a default: an absent element becomes an empty string. The other
            // absent text fields stay null.
            moSms.setLinkId(linkId == null ? "" : linkId);
            moSms.setMessage(message);
            moSms.setMessageFormat(messageFormat);
            // receiveTime is read as milliseconds since the epoch into a java.sql.Date, so "0"
            // gives the epoch instant. A missing receiveTime throws NumberFormatException and
            // fails the batch.
            moSms.setDate(new Date(Long.parseLong(receiveTime)));
            moSms.setSenderAddress(senderAddress);
            list.add(moSms);
        }
        return list;
    }

    /**
     * 安全件信息同步
     * @param url
     * @param reqCount
     * @return
     */
    public static List<CardInfoSyncResult> cardInfoSync(String url, String reqCount) {
        try {
            // reqCount is inserted unescaped, as in the other requests.
            HttpPost httpPost = getHttpPost(url);

            /* send post request */
            String soapRequestData = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://www.ralvalor.com/service\" xmlns:car=\"http://cardinfosync.model.ralvalor.com\"><soapenv:Header/><soapenv:Body><ser:cardInfoSync><ser:in0><car:reqCount>" + reqCount + "</car:reqCount>" +
                    "<car:version>" + VERSION_1 + "</car:version></ser:in0></ser:cardInfoSync></soapenv:Body></soapenv:Envelope>";

            log.debug("soapRequestData:" + soapRequestData);
            return parseCardInfoSyncSoapInfo(getResponseBody(httpPost, soapRequestData), "cardInfoSync");
        } catch (Exception e) {
            log.error("Invoke new sqy42-a webservice synchronize authenticate card info error!");
            log.error(e.getMessage(), e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<CardInfoSyncResult> parseCardInfoSyncSoapInfo(String soapInfo, String method) throws Exception {
        List<CardInfoSyncResult> list = new ArrayList<CardInfoSyncResult>();
        Document doc = saxb.build(new StringReader(soapInfo));
        log.debug("response soap info:" + soapInfo);
        List<Element> elementList = doc.getRootElement().getChild("Body", NS_SOAP).getChild(method + "Response", NS_NS1)
                .getChild("out", NS_NS1).getChild("cardInfoList", NS_CARD).getChildren("CardInfo", NS_CARD);
        // One CardInfoSyncResult is produced per CardInfo element, in document order.
        for (Iterator iterator = elementList.iterator(); iterator.hasNext(); ) {
            CardInfoSyncResult cardInfoSyncResult = new CardInfoSyncResult();
            Element element = (Element) iterator.next();
            String iccId = element.getChildText("iccId", NS_CARD);
            String mobile = element.getChildText("mobile", NS_CARD);
            String state = element.getChildText("state", NS_CARD);
            String type = element.getChildText("type", NS_CARD);
            cardInfoSyncResult.setIccId(iccId);
            cardInfoSyncResult.setMobile(mobile);
            cardInfoSyncResult.setState(state);
            // type must be numeric text, while iccId, mobile and state are kept as text. A missing
            // type fails the whole sync, and cardInfoSync returns null.
            cardInfoSyncResult.setType(Integer.parseInt(type));
            list.add(cardInfoSyncResult);
        }
        return list;
    }

    /**
     * Manual check that calls cardInfoSync once with reqCount "0" against a fixed gateway URL. It
     * prints each card's fields, or an error line when the call returned null.
     */
    public static void main(String[] args) {
        String url = "http://203.0.113.10/GSGW/services/xdja_gw_wbs?wsdl";
        List<CardInfoSyncResult> resultList = cardInfoSync(url, "0");
        if (resultList == null) {
            System.out.println("Invoke new sqy42-a webservice get synchronize authenticate card info error!");
        } else {
            System.out.println("-----------------------------");
            for (CardInfoSyncResult cardInfoSyncResult : resultList) {
                System.out.println(cardInfoSyncResult.getIccId());
                System.out.println(cardInfoSyncResult.getMobile());
                System.out.println(cardInfoSyncResult.getState());
                System.out.println(cardInfoSyncResult.getType());
                System.out.println("*************************");
            }
        }
    }
}
