/*
 * Sends a JSON POST through HttpRequestUtil, parses the reply into a GetWayResp and saves a
 * SafeClientOnOffRecord through getWayDao; the Spring init and destroy hooks do nothing.
 */
package com.ralvalor.pams.getwayapi;

import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.getwayapi.bean.GetWayResp;
import com.ralvalor.pams.getwayapi.dao.GetWayDao;
import com.ralvalor.pams.getwayapi.entity.SafeClientOnOffRecord;
import com.ralvalor.pams.getwayapi.httpservice.client.HttpRequestUtil;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class GetWayService implements InitializingBean, DisposableBean{
	
	/**
	 * Used by startSyn to store the record; nothing in this class assigns it.
	 */
	GetWayDao getWayDao; 

	
	
	
	/**
	 * <pre>
	 * 执行同步
	 * </pre>
	 * @return void
	 */
	public void startSyn(){
		HttpRequestUtil httpUtil = new HttpRequestUtil();
		
		String url = "";
		String param = "";
		
		String respJson = null;
		// A failed post only prints the stack trace, so execution continues with respJson still
		// null and the DAO save is still reached.
		try {
			respJson = httpUtil.postJson(url, param);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		GetWayResp resp = Util.readValue(respJson, GetWayResp.class);
		
		SafeClientOnOffRecord record = new SafeClientOnOffRecord();;
		
		// The record is saved whatever the HTTP outcome.
		getWayDao.saveSafeClientOnOffRecord(record);
	}
	
	
	@Override
	public void destroy() throws Exception {

	}

	@Override
	public void afterPropertiesSet() throws Exception {
		
	}
}
