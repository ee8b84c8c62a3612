/*
 * Sends a FjjgPushBean to one receiver id. It reads the app id from the config code
 * "msgpush_fjjg_appid", wraps the receiver in a one-element list, and passes the bean's JSON to
 * PnPushService. Exceptions reach the caller, so the transactional bind-apply methods roll back
 * when a push throws.
 */
package com.ralvalor.pams.fjjg.service.impl;

import com.ralvalor.pams.common.service.PnPushService;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.fjjg.bean.FjjgPushBean;
import com.ralvalor.pams.fjjg.service.FjjgPnPushService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FjjgPnPushServiceImpl implements FjjgPnPushService {

	@Autowired
	private SystemConfigPbService systemConfigService;
	@Autowired
	private PnPushService pnPushService;
	
	@Override
	public void push(String receiver, FjjgPushBean pushBean) throws Exception {
		// The app id is read from configuration on every call, not cached.
		String appId = systemConfigService.getValueByCode("msgpush_fjjg_appid");
		List<String> receivers = new ArrayList<String>();
		receivers.add(receiver);
		pnPushService.push(receivers,appId, Util.toJsonStr(pushBean));
	}

}
