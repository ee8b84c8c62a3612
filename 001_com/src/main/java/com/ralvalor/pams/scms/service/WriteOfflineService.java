package com.ralvalor.pams.scms.service;

import com.ralvalor.pams.common.bean.ReturnResult;

/**
 * 描述: [写码离线]
 */
public interface WriteOfflineService {

	/**
	 * 描述: [写码离线]
	 * @param julongComId
	 * @param imeiCode
	 * @param imsiCode
	 * @return
	 */
	ReturnResult writeOffline(String julongComId,String imeiCode,String imsiCode) throws Exception;

}
