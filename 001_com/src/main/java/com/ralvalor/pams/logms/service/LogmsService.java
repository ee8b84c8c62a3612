/*
 * Declares the service-level read of user operation logs, taking query conditions and a page and
 * allowing checked exceptions.
 */
package com.ralvalor.pams.logms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.logms.bean.LogQueryConditionIn;
import com.ralvalor.pams.logms.entity.UserOperateLog;

import java.util.List;

public interface LogmsService {
	/**
	 * 查询日志信息
	 */
	List<UserOperateLog> getUserOperateLogList(LogQueryConditionIn lqcIn,
			Page page) throws Exception;
}
