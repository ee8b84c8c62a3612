/*
 * Moves outgoing messages between the database and the sending threads. getSmsList marks a batch
 * with status "-1", reads it, then marks it "-2", passing 100 as the batch size each time. It maps
 * each row to an MtSms whose gateway type comes from system settings, keyed by carrier flag.
 * updateSmsStatus turns gateway acks into status values and writes them back in bulk.
 */
package com.ralvalor.pams.sms.service.impl;

import com.ralvalor.pams.sms.bean.MtSms;
import com.ralvalor.pams.sms.bean.SendSmsResult;
import com.ralvalor.pams.sms.bean.SmsTempBean;
import com.ralvalor.pams.sms.dao.SendSmsDao;
import com.ralvalor.pams.sms.service.SendSmsService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.util.ArrayList;
import java.util.List;

import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SendSmsServiceImpl implements SendSmsService {

	@Autowired
	private SendSmsDao sendSmsDao;
	@Autowired
	private SystemConfigPbService scps;
	@Override
	public void updateSmsStatus(List<SendSmsResult> resultList,boolean isEncry){
		
		List<MtSms> smsList = new ArrayList<MtSms>();
		if(resultList != null && resultList.size() > 0){
			SendSmsResult result = null;
			MtSms sms = null;
			for(int i = 0;i<resultList.size();i++){
				result = resultList.get(i);
				sms = new MtSms();
				sms.setId(result.getId());
				// An ack of 0 maps to status "6"; any other ack sets the row back to "0".
				if(0 == result.getAck()){
					sms.setStatus("6");
				}else{
					sms.setStatus("0");
				}
				smsList.add(sms);
			}
		}
		updateSmsStatusByList(isEncry,smsList);
	}
	/**
	 * 更新短信回执状态
	 * @param isEncry
	 * @param smsList
	 */
	private void updateSmsStatusByList(boolean isEncry,List<MtSms> smsList){
		// An empty list skips the DAO call entirely, so a null or empty result set writes nothing.
		if(null != smsList && smsList.size() > 0){
			if(isEncry){
				sendSmsDao.updateSmsDXFSStatusByList(smsList);
			}else{
				sendSmsDao.updateSmsKHDXStatusByList(smsList);
			}
		}
	}
	
	public List<MtSms> getSmsList(boolean isEncry){
		List<MtSms> list = new ArrayList<MtSms>();
		List<SmsTempBean> listSms = null;
		// The read sits between the two status updates in both branches, so the rows are tagged
		// before and after they are fetched.
		if(isEncry){
			sendSmsDao.updateSmsDXFSStatus("-1", 100);
			listSms = sendSmsDao.queryDXFSForList();
			sendSmsDao.updateSmsDXFSStatus("-2", 100);
		}else{
		    Log.debug("读取明文短信");
			sendSmsDao.updateSmsKHDXStatus("-1", 100);
			listSms = sendSmsDao.queryKHDXForSend(100);
			sendSmsDao.updateSmsKHDXStatus("-2", 100);
		}
		if(null != listSms && listSms.size() > 0){
			for(SmsTempBean stb:listSms){
				MtSms mtsms = new MtSms();
				mtsms.setId(stb.getN_XLH().longValue());
				mtsms.setMessage(stb.getC_DXNR());
				mtsms.setDestAddress(stb.getC_SJH());
				mtsms.setGatewayNumber(stb.getC_YYSBH());
				mtsms.setStatus(stb.getC_FSBZ());
				mtsms.setSendTime(stb.getD_SCSJ().longValue());
				// The settings are parsed for every row, and a non-numeric value throws
				// NumberFormatException. When the carrier number matches none of the three flags,
				// the gateway type is left unset.
				if(Integer.parseInt(scps.getValueByCode("mobileFlag")) == mtsms.getGatewayNumber()){ //移动网关
					mtsms.setGatewayType(Integer.parseInt(scps.getValueByCode("mobileGateway")));
				}else if(Integer.parseInt(scps.getValueByCode("unicomFlag")) == mtsms.getGatewayNumber()){ //联通网关
					mtsms.setGatewayType(Integer.parseInt(scps.getValueByCode("unicomGateway")));
				}else if(Integer.parseInt(scps.getValueByCode("telecomFlag")) == mtsms.getGatewayNumber()){ //电信网关
					mtsms.setGatewayType(Integer.parseInt(scps.getValueByCode("telecomGateway")));
				}
				list.add(mtsms);
			}
		}else{
			// Null, not an empty list, signals that no rows are pending; ReadSmsThread checks for
			// null.
			list = null;
		}
		return list;
	}
}
