/*
 * Builds and stores outgoing text messages and answers message queries. saveSmsFormBean parses a
 * JSON form and collects recipient person ids, both from an explicit list and from departments. It
 * resolves them to a deduplicated set of phone numbers and saves one Sms row per number, with the
 * carrier and port derived from configured number prefixes. query adds a display name for each
 * row's status code, and checkKeyword screens content against stored keywords.
 */
package com.ralvalor.pams.sms.service.impl;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sms.bean.QueryForm;
import com.ralvalor.pams.sms.bean.SmsFormBean;
import com.ralvalor.pams.sms.dao.SmsDao;
import com.ralvalor.pams.sms.entity.Sms;
import com.ralvalor.pams.sms.service.SmsService;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.CommonCodeService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.tims.dao.MsgPushDao;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SmsServiceImpl implements SmsService {
    
    @Autowired
    private SmsDao smsDao;
    
    @Autowired
    CommonCodePbService ccps;
    
    @Autowired
    private MsgPushDao msgPushDao;
    
    @Autowired
    private UserManageService userManagerService;
    
    @Autowired
    private CommonCodeService commonCodeService;
    
    @Autowired
    private SystemConfigPbService systemConfigService;
    
    @Override
    public List<Sms> query(QueryForm form, Page page) {
        // Each row's fsbz code is translated through the "smsState" code table into fsbzStr for
        // display.
        List<Sms> tempList = smsDao.query(form, page);
        if(tempList!=null && !tempList.isEmpty())
            for(Sms sms : tempList){
                String smsState = ccps.getCodeNameByCode(sms.getFsbz(), "smsState");
                sms.setFsbzStr(smsState);
            }
        return tempList;
    }
    
    @Override
    @Transactional
    public void saveSmsFormBean(String formBean, Person sender) {
        
        SmsFormBean smsForm = null;
        // Parse errors are rethrown unchecked, which stops the call before any row is saved.
        try {
            smsForm = Util.readValue(formBean, SmsFormBean.class);
        } catch (Exception e) {
            throw new RuntimeException("保单格式有误", e);
        }
        // One timestamp is shared by every row created in this call.
        Date scsjDate = new Date();
        // Sets remove duplicates: a person named both directly and through a department, or two
        // people sharing one phone number, produce only one message.
        Set<String> personIdSet = new HashSet<String>();
        if (StringUtils.isNotBlank(smsForm.getToId())) {
            // Ids are comma-separated and added as they are, without trimming.
            String[] receiverArr = smsForm.getToId().split(",");
            for (String personId : receiverArr) {
            	personIdSet.add(personId);
			}
        }
        if (StringUtils.isNotBlank(smsForm.getToDepId())) {// 收件人部门
        	String[] receiverDepIdArr = smsForm.getToDepId().split(",");
            for(String depId : receiverDepIdArr){
            	 List<String> depPersonId = smsDao.queryPersonIdByDepId(depId);
            	 personIdSet.addAll(depPersonId);
            }
        }
        
        Set<String> sjhSet = new HashSet<String>();
        for (String personId : personIdSet) {
			List<String> sjh = smsDao.querySjhByPersonId(personId);
			sjhSet.addAll(sjh);
		}
        
        for (String mobile : sjhSet) {
            Sms sms = new Sms();
            sms.setFsbz("0");
            sms.setScsj(scsjDate);
            sms.setDxnr(smsForm.getMessage());
            sms.setSjh(mobile);
            // The carrier code comes from the number prefix, and the port code then comes from the
            // carrier.
            String yys = getYYS(mobile);
            String dkh = getDKH(yys);
            sms.setJh(sender.getCode());
            sms.setDkh(dkh);
            sms.setYysbh(yys);
            smsDao.save(sms);
        }
        
    }
    
    /**
     * 移动：1；联通：2；电信：3
     * @param mobile
     * @return
     */
    public String getYYS(String mobile) {
        // The prefix lists are "#"-separated and checked in order: mobileSection, then
        // unicomSection, then telecomSection; the first match wins, and a number matching none
        // still gets "3". For example, with mobileSection "134#135", the number "13512345678"
        // gives "1" without the other lists being read.
        String result = "3";
        
        String mobileSection = systemConfigService.getValueByCode("mobileSection");
        String[] section = mobileSection.split("#");
        for (int i = 0; i < section.length; i++) {
            if (mobile.startsWith(section[i])) {
                result = "1";
                return "1";
            }
        }
        
        String unicomSection = systemConfigService.getValueByCode("unicomSection");
        String[] section2 = unicomSection.split("#");
        for (int i = 0; i < section2.length; i++) {
            if (mobile.startsWith(section2[i])) {
                result = "2";
                return "2";
            }
        }
        
        String telecomSection = systemConfigService.getValueByCode("telecomSection");
        String[] section3 = telecomSection.split("#");
        for (int i = 0; i < section3.length; i++) {
            if (mobile.startsWith(section3[i])) {
                result = "3";
                return "3";
            }
        }
        return result;
    }
    
    /**
     * 根据运营商编号取端口号
     * @param yys
     * @return
     */
    public String getDKH(String yys) {
        // Looks up the port-code setting for the carrier; any code other than "1", "2" or "3"
        // returns the empty string.
        String result = "";
        if (yys.equals("1")) {//移动
            result = systemConfigService.getValueByCode("mobileCode");
        }
        if (yys.equals("2")) {//联通
            result = systemConfigService.getValueByCode("unicomCode");
        }
        if (yys.equals("3")) {//电信
            result = systemConfigService.getValueByCode("telecomCode");
        }
        return result;
    }
    
    @Override
    public boolean checkKeyword(String content) {
        // Returns false as soon as content contains any stored keyword as a substring, and true
        // otherwise, including when no keyword array is returned.
        String[] strKeyWord = smsDao.getKeyWord();
        if(null != strKeyWord ){
            int size = strKeyWord.length;
            for(int i = 0;i<size;i++){
                if(content.indexOf(strKeyWord[i])>-1){
                    return false;
                }
            }
        }
        return true;
    }
}
