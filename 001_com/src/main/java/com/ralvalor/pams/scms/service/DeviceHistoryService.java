package com.ralvalor.pams.scms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.QueryForm;
import com.ralvalor.pams.scms.entity.DeviceHistory;

import java.util.List;

/**
 * 设备历史记录Service
 *
 */
public interface DeviceHistoryService {
	/**
	 * 根据提交的查询参数，分页查询用户设备历史数据
	 * @param queryForm
	 * @param page
	 * @return
	 */
	public List<DeviceHistory> query(QueryForm queryForm,Page page);

	/**
	 * 保存或者更新dhb到数据库
	 * @param dhb
	 * @return
	 */
	public DeviceHistory save(DeviceHistory dhb);
}
