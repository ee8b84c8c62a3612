package com.ralvalor.pams.fjjg.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.fjjg.bean.OperateLogBean;
import com.ralvalor.pams.fjjg.entity.OperateLog;

import java.util.List;

/**
 * 文件简述：操作中心
 */
public interface OperateLogDao {
    // 原生sql多表关联分页查询
    List<OperateLog> queryNativeByPage(OperateLogBean queryBean, String controlDepIds,
                                                   String controlPolices,Page page) throws Exception;
}
