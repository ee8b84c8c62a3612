package com.ralvalor.pams.auxiliaryPolicer.service;

import com.ralvalor.pams.auxiliaryPolicer.bean.ResultData;
import com.ralvalor.pams.bims.bean.QueryPersonBean;

import java.util.List;

/**
 * Service for auxiliary officers. The implementation adds, edits, soft-deletes and locks them, and
 * each write method runs in a transaction.
 */
public interface AuxilibaryPolicerService {

    /**
     * 新增辅助警员
     * @param persons
     * @return
     */
    public List<ResultData> addAuxilibaryPolicer(List<QueryPersonBean> persons);

    /**
     * 更新辅助警员信息
     * @param person
     * @return
     */
    public boolean updataAuxilibarayPolicer(QueryPersonBean person);

    /**
     * 删除辅助警员
     * @param id
     * @return
     */
    public boolean deleteAuxilibaryPolicer(String id);

    /**
     * 修改警员的锁定状态
     * @param ids
     * @param lockStatus
     * @return
     */
    public boolean changeLockStatus(List<String> ids, String lockStatus) throws Exception;
}
