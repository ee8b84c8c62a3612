/*
 * Maps local SMS and card-revoke beans to the remote service's generated model classes, and maps
 * the remote responses back. Outbound conversions get a package-specific factory from the
 * ObjectFactory singleton and wrap most fields through its create methods. Inbound conversions
 * unwrap those fields with getValue(). Public methods handle a whole request or response and pass
 * list items to private per-item helpers. The class holds no state, and each call builds fresh
 * factories and objects.
 */
package com.ralvalor.pams.sms.util;

import com.ralvalor.model.cardinforevoke.CardInfoRevokeRequest;
import com.ralvalor.model.cardinforevoke.CardInfoRevokeResponse;
import com.ralvalor.model.mtsms.ArrayOfMtSms;
import com.ralvalor.model.mtsms.SendSmsRequest;
import com.ralvalor.model.smsstatus.GetSmsStatusRequest;
import com.ralvalor.model.smsstatus.SmsStatus;
import com.ralvalor.pams.sms.bean.ARevokeRequest;
import com.ralvalor.pams.sms.bean.ARevokeResponse;
import com.ralvalor.pams.sms.bean.MtSms;
import com.ralvalor.pams.sms.bean.SendSmsResponse;
import com.ralvalor.pams.sms.bean.SendSmsResult;
import com.ralvalor.pams.sms.bean.SmsStatusRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ObjectConverterUtil
 * @Description: 对象转换工具类
 *
 */
public class ObjectConverterUtil {
    /**
     * 本地转远程对象
     * 
     * @param sendSmsRequest
     * @return
     */
    public static SendSmsRequest converteToRemoteSendSmsRequest(
            com.ralvalor.pams.sms.bean.SendSmsRequest sendSmsRequest) {
        // The remote request's setters take wrapper objects, so version and the message list go
        // through factory create methods rather than being set directly.
        com.ralvalor.model.mtsms.ObjectFactory factory = ObjectFactory.getInstance()
                .createMtSmsObjectFactory();
        SendSmsRequest request = factory.createSendSmsRequest();
        request.setVersion(factory.createSendSmsRequestVersion(sendSmsRequest
                .getVersion()));
        // If the local list is null or empty, the helper returns null, so the wrapper is created
        // around null rather than around an empty list.
        request.setMtSmsList(factory
                .createSendSmsRequestMtSmsList(
                        converteToRemoteMtSmsList(sendSmsRequest.getMtSmsList())));
        return request;
    }
    
    /**
     * 本地转远程对象
     * @param localRequest
     * @return
     */
    public static CardInfoRevokeRequest converteToARequest(ARevokeRequest localRequest){
        
        // Uses the card-revoke factory and wraps all three fields; the local getIccid() value
        // feeds the remote setIccId.
        com.ralvalor.model.cardinforevoke.ObjectFactory factory = ObjectFactory.getInstance().createAObjectFactory();
        CardInfoRevokeRequest request = factory.createCardInfoRevokeRequest();
        request.setVersion(factory.createCardInfoRevokeRequestVersion(localRequest.getVersion()));
        request.setIccId(factory.createCardInfoRevokeRequestIccId(localRequest.getIccid()));
        request.setMobile(factory.createCardInfoRevokeRequestMobile(localRequest.getMobile()));
        return request;
        
    }
    
    /**
     * Returns null for both a null list and an empty list. Otherwise it returns one converted
     * entry per input in the same order, and a null element throws NullPointerException inside
     * converteToRemoteMtSms.
     */
    private static ArrayOfMtSms converteToRemoteMtSmsList(
            List<MtSms> smsList) {
        if (null != smsList && smsList.size() > 0) {
            com.ralvalor.model.mtsms.ObjectFactory factory = ObjectFactory
                    .getInstance().createMtSmsObjectFactory();
            ArrayOfMtSms list = factory.createArrayOfMtSms();
            for (int i = 0; i < smsList.size(); i++) {
                MtSms sms = smsList.get(i);
                list.getMtSms().add(converteToRemoteMtSms(sms));
            }
            return list;
        }
        return null;
    }

    /**
     * Copies one local message field by field. Plain values are set directly and the others are
     * wrapped by the factory; the local uuid becomes the remote SMSIdentifier.
     */
    private static com.ralvalor.model.mtsms.MtSms converteToRemoteMtSms(
            MtSms sms) {
        com.ralvalor.model.mtsms.ObjectFactory factory = ObjectFactory
                .getInstance().createMtSmsObjectFactory();
        com.ralvalor.model.mtsms.MtSms mtSms = factory.createMtSms();
        mtSms.setID(sms.getId());
        mtSms.setEncryptFlag(sms.getEncryptFlag());
        mtSms.setDestAddress(factory.createMtSmsDestAddress(sms.getDestAddress()));
        mtSms.setGatewayType( sms.getGatewayType());
        mtSms.setLinkId(factory.createMtSmsLinkId(sms.getLinkId()));
        mtSms.setMessage(factory.createMtSmsMessage(sms.getMessage()));
        mtSms.setMessageType(sms.getMessageType());
        mtSms.setSenderAddress(factory.createMtSmsSenderAddress(sms.getSenderAddress()));
        mtSms.setServieId(factory.createMtSmsServieId(sms.getServieId()));
        mtSms.setSMSIdentifier(factory.createMtSmsSMSIdentifier(sms.getUuid()));
        mtSms.setDeliveryResultRequest(sms.getDeliveryResultRequest());
        mtSms.setFeeCode(sms.getFeeCode());
        mtSms.setFeeTerminalId(factory.createMtSmsFeeTerminalId(sms.getFeeTerminalId()));
        mtSms.setFeeTerminalType(sms.getFeeTerminalType());
        // Fee type is a string locally and an integer remotely. A null value leaves the remote
        // field unset, "2" becomes 2, and a non-numeric value such as "A" throws
        // NumberFormatException.
        if(sms.getFeeType()!=null){
            mtSms.setFeeType(Integer.parseInt(sms.getFeeType()));
        }
        mtSms.setFeeUserType(sms.getFeeUserType());
        mtSms.setFixedFee(sms.getFixedFee());
        // Send time is always set to 0 here rather than taken from the local message.
        mtSms.setSendTime(0L);
        return mtSms;
    }

    /**
     * 远程转本地对象
     * 
     * @param remoteResponse
     * @return
     */
    public static SendSmsResponse converToLocalSendSmsResponse(
            com.ralvalor.model.mtsms.SendSmsResponse remoteResponse) {
        // getValue() is called on the version and result-list wrappers without a check, so a null
        // wrapper throws NullPointerException. An empty result list becomes null on the local
        // side.
        SendSmsResponse response = new SendSmsResponse();
        response.setVersion(remoteResponse.getVersion().getValue());
        response.setSendSmsResultList(converteToLocalSendSmsResult(remoteResponse.getSendSmsResultList().getValue().getSendSmsResult()));
        return response;
    }
    
    /**
     * 远程转本地对象
     * @param remoteResponse
     * @return
     */
    public static ARevokeResponse converToLocalResponse(CardInfoRevokeResponse remoteResponse){
        
        // Version and message are unwrapped with getValue(), so a null wrapper from the remote
        // side throws NullPointerException; ACK is copied as is.
        ARevokeResponse response = new ARevokeResponse();
        response.setVersion(remoteResponse.getVersion().getValue());
        response.setMessage(remoteResponse.getMessage().getValue());
        response.setAck(remoteResponse.getACK());
        return response;
    }

    /**
     * Single-result overload, chosen by the parameter type; it shares its name with the list
     * version below.
     */
    private static SendSmsResult converteToLocalSendSmsResult(
            com.ralvalor.model.mtsms.SendSmsResult remoteResult) {
        SendSmsResult result = new SendSmsResult();
        result.setId(remoteResult.getID());
        result.setAck(remoteResult.getACK());
        result.setMessage(remoteResult.getMessage().getValue());
        return result;
    }

    /**
     * Returns null for a null or empty list, and otherwise returns the converted results in input
     * order.
     */
    private static List<SendSmsResult> converteToLocalSendSmsResult(
            List<com.ralvalor.model.mtsms.SendSmsResult> resultList) {
        if (resultList != null && resultList.size() > 0) {
            List<SendSmsResult> list = new ArrayList<>();
            if (resultList != null && resultList.size() > 0) {
                for (int i = 0; i < resultList.size(); i++) {
                    list.add(converteToLocalSendSmsResult(resultList
                            .get(i)));
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Request count and type are copied directly, while version and identifier are wrapped by the
     * SMS-status factory.
     */
    public static GetSmsStatusRequest converteToRemoteSmsStatusRequest(
            SmsStatusRequest localRequest) {
        com.ralvalor.model.smsstatus.ObjectFactory factory = ObjectFactory
                .getInstance().createSmsStatusObjectFactory();
        GetSmsStatusRequest remoteRequest = new GetSmsStatusRequest();
        remoteRequest.setReqCount(localRequest.getRequestCount());
        remoteRequest.setVersion(factory.createGeSmsStatusResponseVersion(localRequest.getVersion()));
        remoteRequest.setType(localRequest.getType());
        remoteRequest.setSMSIdentifier(
                factory.createGetSmsStatusRequestSMSIdentifier(localRequest.getSmsIdentifier()));
        return remoteRequest;
    }

    /**
     * 远程转本地对象
     * 
     * @param smsStatusList
     * @return
     */
    public static List<com.ralvalor.pams.sms.bean.SmsStatus> convereteToLocalSmsStatusList(
            List<SmsStatus> smsStatusList) {
        // Unlike the send-result list, a null input gives null but an empty input gives an empty
        // list. A null element adds a null entry, because converteToLocalSmsStatus returns null
        // for it.
        List<com.ralvalor.pams.sms.bean.SmsStatus> statusList = null;
        if (smsStatusList != null) {
            com.ralvalor.pams.sms.bean.SmsStatus status = null;
            statusList = new ArrayList<>();
            for (int i = 0; i < smsStatusList.size(); i++) {
                status = converteToLocalSmsStatus(smsStatusList
                        .get(i));
                statusList.add(status);
            }
        }

        return statusList;
    }

    private static com.ralvalor.pams.sms.bean.SmsStatus converteToLocalSmsStatus(
            SmsStatus smsStatus) {
        // Wrapped remote fields are unwrapped with getValue(), so any null wrapper throws
        // NullPointerException; done time, submit time, gateway type and message type are copied
        // directly.
        com.ralvalor.pams.sms.bean.SmsStatus status = null;
        if (smsStatus != null) {
            status = new com.ralvalor.pams.sms.bean.SmsStatus();
            status.setDestAddress(smsStatus.getDestAddress().getValue());
            status.setDoneTime(smsStatus.getDoneTime());
            status.setGatewayType(smsStatus.getGatewayType());
            status.setMessageId(smsStatus.getMessageId().getValue());
            status.setMessageType(smsStatus.getMessageType());
            status.setReportStatus(smsStatus.getReportStatus().getValue());
            status.setSenderAddress(smsStatus.getSenderAddress().getValue());
            status.setSmsIdentifier(smsStatus.getSMSIdentifier()
                    .getValue());
            status.setSubmitTime(smsStatus.getSubmitTime());
        }
        return status;
    }
}
