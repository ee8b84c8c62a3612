/*
 * Declares a paged operate-log query filtered by an OperateLogBean and by controlDepsIds and
 * controlPolices strings, with a Page for paging.
 */
package com.ralvalor.pams.fjjg.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.fjjg.bean.OperateLogBean;

import java.util.List;

public interface OperateLogService {
	
	
    /**
     * 操作日志查询
     * @param operateLogBean
     * @return
     * @throws Exception
     */
    List<OperateLogBean> getList(OperateLogBean operateLogBean,String controlDepsIds,String controlPolices, Page page) throws Exception;
 
}
