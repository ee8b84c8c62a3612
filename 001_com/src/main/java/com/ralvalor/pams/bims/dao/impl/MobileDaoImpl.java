/*
 * Implements the terminal DAO by handing HQL lookups to BaseDao.getObjectByHQL and SQL listings to
 * BaseDao.getListBySQL, with Mobile as the row mapping class.
 */
package com.ralvalor.pams.bims.dao.impl;

import com.ralvalor.pams.bims.dao.MobileDao;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.common.basedao.BaseDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * @Description: 用户终端dao接口 提供HQL SQL的查询实现。
 */
@Repository
public class MobileDaoImpl implements MobileDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    public Mobile queryMobileByHql(String strHql, String[] strings) {

        // The result is cast to Mobile, so the HQL passed in must select Mobile entities.
        return (Mobile) baseDao.getObjectByHQL(strHql, strings);
    }

    /**
     * 传入sql，将取列表的封装成Mobile对象 用于特定类型的mobile sql 查询
     * 
     * @param sql
     * @param os
     * @return
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Mobile> queryMobileListBySql(String sql, Object[] os) {

        return (List<Mobile>) baseDao.getListBySQL(sql, os, Mobile.class);
    }

}
