/*
 * Stores, looks up and removes user bill records by handing each operation to the injected
 * BaseDao. Saving creates the row and returns the same instance. Lookup runs an HQL query on the
 * sign identifier. Expiry cleanup runs plain SQL against the t_pams_userbill table rather than
 * loading entities.
 */
package com.ralvalor.pams.sso.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.sso.dao.SingleSignOnDao;
import com.ralvalor.pams.sso.entity.UserBill;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SingleSignOnDaoImpl implements SingleSignOnDao {

    @Autowired
    private BaseDao baseDao;

    public BaseDao getBaseDao() {
        return baseDao;
    }

    public void setBaseDao(BaseDao baseDao) {
        this.baseDao = baseDao;
    }

    @Override
    public UserBill save(UserBill userBill) {

        baseDao.create(userBill);
        return userBill;
    }

    @Override
    public UserBill getBySign(String sign) {

        // sign is the entity's @Id, so at most one row can match; the single positional parameter
        // is bound from the array.
        return (UserBill) baseDao.getObjectByHQL("from UserBill where sign=?", new String[]{sign});
    }

    @Override
    public void delete(UserBill userBill) {

        baseDao.delete(userBill);
    }

    @Override
    public void deleteByEffectivedate(String effectivedate) {

        String sql = "delete from t_pams_userbill where effectivedate<?";
        // Every row whose effectivedate is below the given value is removed in one statement,
        // without touching the entity cache.
        baseDao.updateBySql(sql, new String[]{effectivedate});
    }

    @Override
    public void update(UserBill userBill) {
        baseDao.update(userBill);
    }

}
