/*
 * Implements JlySynDao by delegating to the shared BaseDao. Saves and updates go straight to
 * create and update. Uuid lookups use HQL with one positional parameter. The unlinked lists and
 * the newest-checkpoint lookup select rows whose link column is null, or the latest record of a
 * type.
 */
package com.ralvalor.pams.synjly.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.synjly.dao.JlySynDao;
import com.ralvalor.pams.synjly.entity.JlyDepartment;
import com.ralvalor.pams.synjly.entity.JlyPerson;
import com.ralvalor.pams.synjly.entity.JlySynRecord;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JlySynDaoImpl implements JlySynDao {
    @Autowired
    private BaseDao baseDao;

    @Override
    public void saveJlyPerson(JlyPerson entity) {
        baseDao.create(entity);
    }

    @Override
    public void updateJlyPerson(JlyPerson entity){
        baseDao.update(entity);
    }

    @Override
    public JlyPerson getJlyPersonByUuid(String uuid) {
        // Positional HQL parameter bound from the array. Callers treat a null result as an entry
        // that has not been mirrored yet.
        String sql = "from JlyPerson where uuid=?";
        return (JlyPerson)baseDao.getObjectByHQL(sql ,new Object[]{uuid});
    }

    @Override
    public void saveJlyDepartment(JlyDepartment entity){
        baseDao.create(entity);
    }

    @Override
    public void updateJlyDepartment(JlyDepartment entity){
        baseDao.update(entity);
    }

    @Override
    public JlyDepartment getJlyDepByUuid(String uuid) {
        String sql = " from JlyDepartment where uuid = ?";
        return (JlyDepartment)baseDao.getObjectByHQL(sql,new Object[]{uuid});
    }
    @Override
    public List<JlyDepartment> getUnRelationJlyDep() {
        // Native SQL on the table, mapped back to JlyDepartment. A null DEP_ID means not yet
        // linked, so linked rows and rows marked "delete" are left out.
        String sql = "select *  from T_JLY_DEPARTMENT where DEP_ID is null ";
        return (List<JlyDepartment>)baseDao.getListBySQL(sql,null,JlyDepartment.class);
    }

    @Override
    public List<JlyPerson> getUnRelationJlyPerson() {
        // The same selection for persons, written in HQL on the personId property. It takes no
        // parameters, hence the null argument.
        String sql =" from JlyPerson where personId is null";
        return (List<JlyPerson>)baseDao.getListByHQL(sql,null);
    }

    @Override
    public JlySynRecord getLastSynRecord(String type) {
        // The inner query sorts this type's records newest first, and the outer rownum=1 keeps
        // only the first of them.
        String sql = "select * from (select * from T_JLY_SYN_RECORD where type = ? order by create_date desc)　where rownum=1 ";
        List<JlySynRecord> listBySQL = (List<JlySynRecord>)baseDao.getListBySQL(sql, new String[]{type}, JlySynRecord.class);
        // With no checkpoint for this type, synJly starts paging from index "0".
        if(listBySQL!=null && !listBySQL.isEmpty()){
            return listBySQL.get(0);
        }
        return null;
    }

    @Override
    public void saveJlySynRecord(JlySynRecord entity) {
        baseDao.create(entity);
    }
}
