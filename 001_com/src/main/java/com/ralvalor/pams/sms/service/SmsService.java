/*
 * Service for composing outgoing messages from a JSON form, paging through stored ones and
 * screening content against a keyword list.
 */
package com.ralvalor.pams.sms.service;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.sms.bean.QueryForm;
import com.ralvalor.pams.sms.entity.Sms;

import java.util.List;

public interface SmsService {
    
    public void saveSmsFormBean(String formBean,Person sender);
    
    public List<Sms> query(QueryForm form,Page page);
    
    public boolean checkKeyword(String content);
    
}
