/*
 * Reads a page of operation log rows through the DAO and fills each row's display fields before
 * returning it. Numeric operate type and result codes are turned into names through the common
 * code service, and the stored time text is reformatted for display. A null or empty result is
 * passed back unchanged.
 */
package com.ralvalor.pams.logms.service.impl;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.bean.LogQueryConditionIn;
import com.ralvalor.pams.logms.dao.LogmsDao;
import com.ralvalor.pams.logms.entity.UserOperateLog;
import com.ralvalor.pams.logms.service.LogmsService;
import com.ralvalor.pams.syms.service.CommonCodePbService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogmsServiceImpl implements LogmsService {
	@Autowired
	private LogmsDao dao;
	@Autowired
	CommonCodePbService ccps;

	@Override
	public List<UserOperateLog> getUserOperateLogList(LogQueryConditionIn lqcIn, Page page) throws Exception {
		List<UserOperateLog> tmpList = dao.getUserOperateLogList(lqcIn, page);
		if (tmpList != null && !tmpList.isEmpty()) {
			for (UserOperateLog uol : tmpList) {
				// The numeric code is converted to a string and looked up under the "operateType"
				// code category; the result lookup below uses "operateResult".
				String operateType = ccps.getCodeNameByCode(String.valueOf(uol.getOperateType()), "operateType");
				uol.setOperateTypeStr(operateType);
				String operateResult = ccps.getCodeNameByCode(String.valueOf(uol.getOperateResult()), "operateResult");
				uol.setOperateResultStr(operateResult);
				// Stored time is compact text such as yyyyMMddHHmmss; it is parsed and rewritten
				// as yyyy-MM-dd HH:mm:ss.
				Date operateTime = Util.parseDate(uol.getOperateTime(), "yyyyMMddHHmmss");
				uol.setOperateTimeStr(Util.getDate("yyyy-MM-dd HH:mm:ss", operateTime));
			}
		}
		return tmpList;
	}
}
