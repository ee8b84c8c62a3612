package com.ralvalor.pams.common.service;

import java.util.List;

/**
 * Sends one message to a whole list of persons in one call.
 */
public interface PnPushService {
	/**
	 * 推送消息
	 * @param listtopersonid 接收消息的人员ID列表
	 * @param from 推送应用的appId
	 * @param datas 推送消息的内容
	 * @return 推送服务返回的结果
	 * @throws Exception 
	 */
	public String push(List<String> listtopersonid, String from,String datas) throws Exception;
}
