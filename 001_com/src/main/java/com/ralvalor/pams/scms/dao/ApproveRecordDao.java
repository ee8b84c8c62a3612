/*
 * Persistence contract for storing a single ApproveRecordBean approval record.
 */
package com.ralvalor.pams.scms.dao;

import com.ralvalor.pams.scms.entity.ApproveRecordBean;

public interface ApproveRecordDao {
    /**
     * 添加审批记录
     * @param record
     */
    public void addApproveRecord(ApproveRecordBean record);
}
