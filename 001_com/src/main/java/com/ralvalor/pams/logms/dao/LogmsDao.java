/*
 * Declares the data access contract for user operation log rows: a paged, filtered read and a
 * single insert.
 */
package com.ralvalor.pams.logms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.logms.bean.LogQueryConditionIn;
import com.ralvalor.pams.logms.entity.UserOperateLog;

import java.util.List;

public interface LogmsDao {
	List<UserOperateLog> getUserOperateLogList(LogQueryConditionIn lqcIn,
			Page page);

	void addUserOperateLog(UserOperateLog uolIn);
}
