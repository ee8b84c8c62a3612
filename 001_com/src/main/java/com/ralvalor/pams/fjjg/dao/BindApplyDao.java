package com.ralvalor.pams.fjjg.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.fjjg.bean.BindApplyBean;
import com.ralvalor.pams.fjjg.entity.BindApply;

import java.util.List;

/**
 * 文件简述：绑定确认及绑定解绑查询
 */
public interface BindApplyDao {
    //删除
    void removeAll(List<String> fjIds);
    // 原生sql多表关联分页查询
    List<BindApply> queryNativeByPage(BindApplyBean queryBean, String controlDepIds, String controlPolices,
                                                  Page page) throws Exception;
    //根据条件查询
    List<BindApply> query(BindApplyBean queryBean, Page page);
    //新增
    void add(BindApply bindApply);
    //更新
    void update(BindApply select);
}
