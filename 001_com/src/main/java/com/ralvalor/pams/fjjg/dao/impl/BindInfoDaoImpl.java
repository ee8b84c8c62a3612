/*
 * Handles BindInfo records through the injected BaseDao: HQL filtering and counting, native SQL
 * deletion by fjId list, per-item entity creation, and paged pass-through of caller-built SQL.
 * Each filter is added only when its bean field has text, so an empty bean matches all rows.
 */
package com.ralvalor.pams.fjjg.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.fjjg.bean.BindInfoBean;
import com.ralvalor.pams.fjjg.dao.BindInfoDao;
import com.ralvalor.pams.fjjg.entity.BindInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 文件简述：绑定设备关系类实现
 */
@Repository
public class BindInfoDaoImpl implements  BindInfoDao{

    @Autowired
    private BaseDao baseDao;

    @Override
    public List<BindInfo> query(BindInfoBean bindInfoBean, Page page) {
        List<String> paramList = new ArrayList<String>();
        String select = "from BindInfo where 1=1 ";
        if (StringUtils.hasText(bindInfoBean.getMjId())) {
            select += " and mjId = ? ";
            paramList.add(bindInfoBean.getMjId());
        }
        if (StringUtils.hasText(bindInfoBean.getFjId())) {
            select += " and fjId = ? ";
            paramList.add(bindInfoBean.getFjId());
        }
        // Unlike queryBindInfoCount, this method also filters by state.
        if (StringUtils.hasText(bindInfoBean.getState())) {
            select += " and state = ? ";
            paramList.add(bindInfoBean.getState());
        }
        return (List<BindInfo>) baseDao.getListByHQL(select,paramList.toArray());
    }

    @Override
    public int queryBindInfoCount(BindInfoBean bindInfoBean) {
        List<String> paramList = new ArrayList<String>();
        String select = "select count(id) from BindInfo where 1=1 ";
        if (StringUtils.hasText(bindInfoBean.getMjId())) {
            select += " and mjId = ? ";
            paramList.add(bindInfoBean.getMjId());
        }
        if (StringUtils.hasText(bindInfoBean.getFjId())) {
            select += " and fjId = ? ";
            paramList.add(bindInfoBean.getFjId());
        }
        Long result = (Long)baseDao.getObjectByHQL(select,paramList.toArray());

        // Converts the Long count through its decimal string; a count above Integer.MAX_VALUE
        // would make parseInt throw NumberFormatException.
        return Integer.parseInt(result+"");
    }

    @Override
    public void remove(String mjId, List<String> fjIds) {
        // A null or empty list returns with nothing deleted.
        if(CollectionUtils.isEmpty(fjIds)){
            return;
        }
        List<String> nameKeys = new ArrayList<String>();
        nameKeys.add("ids");
        // Deletes every binding whose FJ_ID is in the list, whatever its MJ_ID or state; :ids is
        // bound to the list through the name in nameKeys.
        baseDao.updateBySql("delete from T_FJJG_BIND_INFO where  FJ_ID in (:ids)",
                new Object[]{fjIds},nameKeys);
    }

    @Override
    public void add(String mjId, List<String> fjIds) {
        if(CollectionUtils.isEmpty(fjIds)){
            return;
        }
        BindInfo info = null;
        // One BindInfo is created per fjId, each with the given mjId and state "0"; a repeated
        // fjId yields a repeated row, since no existence check is made here.
        for(String fjId : fjIds){
            info = new BindInfo();
            info.setMjId(mjId);
            info.setFjId(fjId);
            info.setState("0");
            baseDao.create(info);
        }
    }

    @Override
    public void update(BindInfo entity) {
        baseDao.update(entity);
    }

    @Override
    public List<BindInfo> queryByPage(String countSql, String selectSql, Object[] params, Page page) {
        // The caller's count SQL, select SQL and positional params go straight to BaseDao, with
        // BindInfo as the row class.
        return (List<BindInfo>) baseDao.getListBySQL(countSql,selectSql,params,page,BindInfo.class);
    }

    @Override
    public List<Map> queryNativeByPage(String countSql, String selectSql, Object[] params, Page page) {
        // Same pass-through, but rows are returned as Map objects.
        return (List<Map>) baseDao.getListBySQL(countSql,selectSql,params,page,Map.class);
    }
}
