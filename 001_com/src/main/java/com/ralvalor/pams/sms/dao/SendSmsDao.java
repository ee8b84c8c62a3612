/*
 * Declares data access for two outgoing-SMS queues, DXFS and KHDX: marking a batch by status,
 * listing marked rows for sending, and writing each message's status back.
 */
package com.ralvalor.pams.sms.dao;

import com.ralvalor.pams.sms.bean.MtSms;
import com.ralvalor.pams.sms.bean.SmsTempBean;

import java.util.List;

/**
 * 短信发送dao接口
 */
public interface SendSmsDao {
	
	/**
	 * ywzt更新状态
	 * @param mtSmsList
	 */
	public void updateSmsDXFSStatusByList(List<MtSms> mtSmsList);
	
	/**
	 * Yields one updateBySql result per message, in list order.
	 */
	public List<Integer> updateSmsKHDXStatusByList(List<MtSms> mtSmsList);
	
	/**
	 * 查询告警短信一次性发送列表
	 * @return
	 */
    public List<SmsTempBean> queryDXFSForList();
    
    /**
     * 查询客户短信
     * @return
     */
    public List<SmsTempBean> queryKHDXForSend(int smsCount);

	public void updateSmsDXFSStatus(String syzt, int i);

	public void updateSmsKHDXStatus(String syzt, int j);
}
