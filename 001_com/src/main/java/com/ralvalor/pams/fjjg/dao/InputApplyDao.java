/*
 * Declares data access for InputApply records: bulk delete by fjId list, delete by filter bean,
 * paged native query scoped by department and police-type controls, filtered query, insert and
 * update.
 */
package com.ralvalor.pams.fjjg.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.fjjg.bean.InputApplyBean;
import com.ralvalor.pams.fjjg.entity.InputApply;

import java.util.List;

/**
 * 文件简述：附属设备录入申请某些操作dao
 */
public interface InputApplyDao {

    /**
     * 删除
     */
    void removeAll(List<String> fjIds);
    void remove(InputApplyBean queryBean);
    // 原生sql多表关联分页查询
    List<InputApply> queryNativeByPage(InputApplyBean queryBean, String controlDepIds,
                                                   String controlPolices, Page page) throws Exception;
    //根据条件查询
    List<InputApply> query(InputApplyBean queryBean, Page page);
    //新增
    void add(InputApply inputApply);
    //更新
    void update(InputApply select);

}
