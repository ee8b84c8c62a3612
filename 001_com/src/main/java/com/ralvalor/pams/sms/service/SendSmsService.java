/*
 * Used by the SMS threads to claim pending messages and to write gateway results back; isEncry
 * selects which store.
 */
package com.ralvalor.pams.sms.service;

import com.ralvalor.pams.sms.bean.MtSms;
import com.ralvalor.pams.sms.bean.SendSmsResult;

import java.util.List;

public interface SendSmsService {
    
    public void updateSmsStatus(List<SendSmsResult> resultList,boolean isEncry);
    
    public List<MtSms> getSmsList(boolean isEncry);
    
}
