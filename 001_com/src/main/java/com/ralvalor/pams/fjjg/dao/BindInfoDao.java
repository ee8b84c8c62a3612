/*
 * Declares data access for device binding records that link an mjId to fjIds: filtered queries and
 * counts, bulk add and remove by fjId list, single-record update, and paged queries over
 * caller-written SQL.
 */
package com.ralvalor.pams.fjjg.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.fjjg.bean.BindInfoBean;
import com.ralvalor.pams.fjjg.entity.BindInfo;

import java.util.List;
import java.util.Map;

/**
 * 文件简述：绑定设备
 */
public interface BindInfoDao {
    List<BindInfo> query(BindInfoBean bindInfoBean, Page page);


    int queryBindInfoCount(BindInfoBean bindInfoBean);
    /**
     * 根据fjId删除绑定设备关系
     */
    void remove(String mjId, List<String> fjIds);

    /**
     * 根据mjId和fjId增加绑定设备关系
     */
    void add(String mjId,List<String> fjIds);

    /**
     * 更新BindInfo
     */
    void update(BindInfo bindInfo);
    /**
     * 分页查询
     * @param countSql 查询总数
     * @param selectSql 查询数据
     */
    public List<BindInfo> queryByPage(String countSql, String selectSql, Object[] params, Page page);

    /**
     * Same paging contract as queryByPage, but rows come back as maps rather than BindInfo
     * entities.
     */
    List<Map> queryNativeByPage(String countSql, String selectSql, Object[] params, Page page);
}
