/*
 * Implements the group DAO by handing each call to the shared BaseDao. Entity writes go through
 * create, delete and update, lookups go through getObjectById, and SQL listings go through
 * getListBySQL with BimsGroup as the row mapping class.
 */
package com.ralvalor.pams.bims.dao.impl;

import com.ralvalor.pams.bims.dao.BimsGroupDao;
import com.ralvalor.pams.bims.entity.BimsGroup;
import com.ralvalor.pams.bims.entity.GroupMemberSyn;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

@Repository
public class BimsGroupDaoImpl implements BimsGroupDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    public String addGroup(BimsGroup group) {
        // The generated identifier returned by create is cast to String, so the group entity must
        // use a string id.
        return (String) baseDao.create(group);

    }

    @Override
    public void deleteGroup(BimsGroup group) {

        baseDao.delete(group);
    }

    @Override
    public void updateGroup(BimsGroup group) {

        baseDao.update(group);
    }

    @Override
    public BimsGroup queryGroupById(String groupId) {

        return (BimsGroup) baseDao.getObjectById(BimsGroup.class, groupId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<BimsGroup> queryGroupListBySql(String sql, String cntSql, Object[] os, Page page) {

        // The paged form passes cntSql and page through to BaseDao together with the mapping
        // class, while the other overload takes only the SQL and its parameters.
        return (List<BimsGroup>) baseDao.getListBySQL(sql, cntSql, os, page, BimsGroup.class);
    }

    @Override
    public int addGroupMemberSyn(List<GroupMemberSyn> groupMemberSynList) {

        // A null list fails at once with an IllegalArgumentException from Spring's Assert, rather
        // than a NullPointerException inside the loop.
        Assert.notNull(groupMemberSynList);
        int cnt = 0;

        for (GroupMemberSyn groupMomber : groupMemberSynList) {
            baseDao.create(groupMomber);
            // The count grows only after create returns, so a failing create ends the method with
            // an exception instead of a partial count; a list of three members returns 3.
            cnt++;
        }
        return cnt;

    }

    @SuppressWarnings("unchecked")
    @Override
    public List<BimsGroup> queryGroupListBySql(String sql, Object[] os) {

        return (List<BimsGroup>) baseDao.getListBySQL(sql, os, BimsGroup.class);
    }

}
