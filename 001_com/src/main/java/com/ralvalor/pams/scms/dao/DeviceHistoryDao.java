package com.ralvalor.pams.scms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.QueryForm;
import com.ralvalor.pams.scms.entity.DeviceHistory;

import java.util.List;

/**
 * Device history can only be saved and queried with paging here; this interface offers no update
 * or delete.
 */
public interface DeviceHistoryDao {
	 /**
     * 保存实体
     * @param records
     * @return
     */
    public DeviceHistory save(DeviceHistory records);
    
    /**
     * 查询智能卡信息变更记录
     * @param queryForm
     * @param page
     * @return
     */
    public List<DeviceHistory> query(QueryForm queryForm,Page page);
}
