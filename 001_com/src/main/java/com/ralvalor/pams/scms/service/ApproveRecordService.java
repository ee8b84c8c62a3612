/*
 * Looks up the approval records of one workflow process instance, with the newest approval date
 * first.
 */
package com.ralvalor.pams.scms.service;

import com.ralvalor.pams.scms.entity.ApproveRecordBean;

import java.util.List;

public interface ApproveRecordService {
	
	/**
	 * 根据流程实例Id查询审批流程记录，查询结果按照审批日期降序排列
	 * @param processInstanceId
	 * @return
	 */
	public List<ApproveRecordBean> query(String processInstanceId);
}
