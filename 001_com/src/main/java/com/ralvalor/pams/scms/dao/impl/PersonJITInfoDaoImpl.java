/*
 * Persists and looks up person records in T_PERSON_JIT_INFO through the shared BaseDao. Writes
 * pass straight through, and both lookups use native SQL: one returns a whole row by person and
 * card type, the other returns only its USER_INFO_ID.
 */
package com.ralvalor.pams.scms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.scms.dao.PersonJITInfoDao;
import com.ralvalor.pams.scms.entity.PersonJITInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PersonJITInfoDaoImpl implements PersonJITInfoDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    public void save(PersonJITInfo entity) {
        baseDao.create(entity);
    }

    @Override
    public PersonJITInfo findByPersonId(String id, String type) {
        String sql = "Select * from T_PERSON_JIT_INFO where person_id = ? and card_type=?";
        List<PersonJITInfo> list = (List<PersonJITInfo>) baseDao.getListBySQL(sql, new String[]{id,type}, PersonJITInfo.class);

        // A null or empty result yields null, and when several rows match only the first is
        // returned.
        if (list == null || list.isEmpty()) {
            return null;
        }

        return list.get(0);
    }

    @Override
    public void delete(PersonJITInfo entity) {
        baseDao.delete(entity);
    }

    @Override
    public void update(PersonJITInfo entity) {
        baseDao.update(entity);
    }

    @Override
    public String getUserInfoIdByPersonId(String id) {
        // Single quotes are doubled so the id stays inside the quoted SQL literal, e.g. a'b
        // becomes a''b; a null id is concatenated as the text null, and Oracle's rownum<2 then
        // caps the result at one row.
        String personId = id == null ? null : id.replace("'", "''");
        String sql = "select USER_INFO_ID from T_PERSON_JIT_INFO where person_id = '" + personId + "' and rownum<2";
        return baseDao.getSingleValue(sql);
    }
}
