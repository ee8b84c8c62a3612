/*
 * Implements SynDao by handing every write and lookup to the shared BaseDao. Saves and updates
 * pass the entity straight through, single-row lookups use positional HQL, and the list queries
 * use HQL or native SQL mapped to the entity class. No method here checks for an existing row, so
 * callers choose between save and update themselves.
 */
package com.ralvalor.pams.synthirdcomm.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.synthirdcomm.dao.SynDao;
import com.ralvalor.pams.synthirdcomm.entity.ThirdDepartmentC;
import com.ralvalor.pams.synthirdcomm.entity.ThirdDeviceC;
import com.ralvalor.pams.synthirdcomm.entity.ThirdPersonC;
import com.ralvalor.pams.synthirdcomm.entity.ThirdSynRecordC;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SynDaoImpl implements SynDao {
        @Autowired
    private BaseDao baseDao;

    @Override
    public void saveThirdPerson(ThirdPersonC entity) {
        baseDao.create(entity);
    }

    @Override
    public void updateThirdPerson(ThirdPersonC entity) {
        baseDao.update(entity);
    }

    @Override
    public ThirdPersonC getThirdPersonByThirdId(String thirdId) {
        // No flag filter is applied, so any stored row with this thirdId matches.
        String sql = "from ThirdPersonC where thirdId=?";
        return (ThirdPersonC) baseDao.getObjectByHQL(sql, new Object[]{thirdId});
    }

    @Override
    public void saveThirdDepartment(ThirdDepartmentC entity) {
        baseDao.create(entity);
    }

    @Override
    public void updateThirdDepartment(ThirdDepartmentC entity) {
        baseDao.update(entity);
    }

    @Override
    public ThirdDepartmentC getThirdDepByThirdId(String thirdId) {
        String sql = " from ThirdDepartmentC where thirdId = ?";
        return (ThirdDepartmentC) baseDao.getObjectByHQL(sql, new Object[]{thirdId});
    }

    @Override
    public List<ThirdDepartmentC> getUnRelationThirdDep() {
        //查询没有映射关系的部门，并按更新时间排序
        String sql = "select *  from T_Third_DEPARTMENT where DEP_ID is null order by last_update_time asc ";
        // This is native SQL against the department table, mapped to ThirdDepartmentC, with null
        // as the parameter array because the query binds nothing. The person and device lists use
        // HQL instead.
        return (List<ThirdDepartmentC>) baseDao.getListBySQL(sql, null, ThirdDepartmentC.class);
    }

    @Override
    public List<ThirdPersonC> getUnRelationThirdPerson() {
        //查询没有映射关系的用户，并按更新时间排序
        String sql = " from ThirdPersonC where personId is null order by timestamp asc  ";
        // Unlinked persons are those with a null personId, listed oldest timestamp first; null
        // means no bound parameters.
        return (List<ThirdPersonC>) baseDao.getListByHQL(sql, null);
    }

    @Override
    public ThirdSynRecordC getLastSynRecord(String type) {
        // The inner query sorts this type's records newest first, and rownum=1 keeps only the top
        // row. The sort has to sit in the subquery because rownum is assigned before an outer
        // ORDER BY would run.
        String sql = "select * from (select * from T_Third_SYN_RECORD where type = ? order by create_date desc)　where rownum=1 ";
        List<ThirdSynRecordC> listBySQL = (List<ThirdSynRecordC>) baseDao.getListBySQL(sql, new String[]{type}, ThirdSynRecordC.class);
        // Returns null when no record of this type exists, so callers must handle the no-record
        // case.
        if (listBySQL == null || listBySQL.isEmpty()) {
            return null;
        } else {
            return listBySQL.get(0);
        }
    }

    @Override
    public void saveThirdSynRecord(ThirdSynRecordC entity) {
        baseDao.create(entity);
    }

    @Override
    public ThirdDepartmentC getThirdDepByThirdCode(String code) {
        // Only rows with flag '0' are matched by code.
        String sql = " from ThirdDepartmentC where code = ? and flag = '0'";
        return (ThirdDepartmentC) baseDao.getObjectByHQL(sql, new Object[]{code});
    }

    @Override
    public void saveThirdDevice(ThirdDeviceC entity) {
        baseDao.create(entity);
    }

    @Override
    public void updateThirdDevice(ThirdDeviceC entity) {
        baseDao.update(entity);
    }

    @Override
    public ThirdDeviceC getThirdDeviceByThirdId(String thirdId) {
        // Unlike the person lookup, this matches only rows with flag '0', so a device stored with
        // another flag is not found by its thirdId.
        String sql = " from ThirdDeviceC where thirdId = ? and flag = '0'";
        return (ThirdDeviceC) baseDao.getObjectByHQL(sql, new Object[]{thirdId});
    }

    @Override
    public List<ThirdDeviceC> getUnRelationThirdDevice() {
        //查询没有映射关系的设备，并按更新时间排序
        String sql = "from ThirdDeviceC where deviceId is null order by timestamp asc ";
        // Unlinked devices are those with a null deviceId, listed oldest timestamp first.
        return (List<ThirdDeviceC>) baseDao.getListByHQL(sql, null);
    }

}
