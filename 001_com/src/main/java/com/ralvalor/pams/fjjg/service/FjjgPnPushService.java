package com.ralvalor.pams.fjjg.service;

import com.ralvalor.pams.fjjg.bean.FjjgPushBean;

/**
 * Sends one pushBean, serialised as JSON, to a single receiver id.
 */
public interface FjjgPnPushService {
	
	/**
	 * 推送消息
	 * @param receiver
	 * @param pushBean
	 * @throws Exception
	 */
	void push(String receiver,FjjgPushBean pushBean) throws Exception;
}
