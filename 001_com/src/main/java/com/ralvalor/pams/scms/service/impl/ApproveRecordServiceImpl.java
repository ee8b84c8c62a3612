/*
 * Returns the approval records of one process instance, built as an HQL query with the id embedded
 * as a string literal.
 */
package com.ralvalor.pams.scms.service.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.scms.entity.ApproveRecordBean;
import com.ralvalor.pams.scms.service.ApproveRecordService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApproveRecordServiceImpl implements ApproveRecordService {

    @Autowired
    private BaseDao baseDao;

    @Override
    public List<ApproveRecordBean> query(String procInstId) {
        // 转义单引号，避免拼接进 HQL 字符串常量时被截断
        String safeId = procInstId == null ? null : procInstId.replace("'", "''");
        // Records come back newest first, so the start-event record written when the application
        // was filed is last.
        String select = "from ApproveRecordBean where processInstanceId='"+safeId+"' order by approveDate desc";
        return (List<ApproveRecordBean>)baseDao.getListByHQL(select, null);
    }
}
