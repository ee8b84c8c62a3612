/*
 * Declares the push-message operations: recording a message for an app and person, building a
 * request JSON by name, saving and paging MsgPush records, and sending app-notice add, app-notice
 * update and phone-info delete messages.
 */
package com.ralvalor.pams.tims.service;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.tims.bean.AppNoticeBean;
import com.ralvalor.pams.tims.bean.QueryForm;
import com.ralvalor.pams.tims.entity.MsgPush;

import java.util.List;
import java.util.Map;

public interface MsgPushService {

	void saveMsgPushFormBean(String appId, Person per);

	String getPnRequestJson(String name);

	MsgPush save(MsgPush msgPush);

	List<MsgPush> query(QueryForm queryForm, Page page);

	void sendAddAppNotice(AppNoticeBean appNoticeBean);
	void sendUpdateAppNotice(AppNoticeBean appNoticeBean);
	
	void sendDelPhoneInfo(Map<String, String> map);
	
}
