/*
 * Deletes, saves and reads ModulePower rows, which link an fjId to a moduleId, by handing all
 * database work to the injected BaseDao. The two delete methods build raw SQL against
 * T_FJJG_MODULE_POWER. add and update pass the entity straight through, and query builds HQL
 * against the mapped entity.
 */
package com.ralvalor.pams.fjjg.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.fjjg.bean.ModulePowerBean;
import com.ralvalor.pams.fjjg.dao.ModulePowerDao;
import com.ralvalor.pams.fjjg.entity.ModulePower;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Repository
public class ModulePowerDaoImpl implements ModulePowerDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    public void removeAll(List<String> fjIds) {
        // A null or empty list returns before any SQL runs, so no IN clause without values is ever
        // sent.
        if(CollectionUtils.isEmpty(fjIds)){
            return;
        }
        List<String> nameKeys = new ArrayList<>();
        // The single name in nameKeys pairs with the single value in the Object array, so the
        // whole fjIds list is bound to :ids.
        nameKeys.add("ids");
        this.baseDao.updateBySql("delete from T_FJJG_MODULE_POWER where  FJ_ID in (:ids)", new Object[]{fjIds},
                nameKeys);
    }

    @Override
    public void remove(ModulePowerBean bean) {
        // The 1=1 stub lets each optional filter begin with and; when neither fjId nor moduleId
        // has text, no filter is added and the delete matches every row of the table.
        String sql = "delete from T_FJJG_MODULE_POWER where 1=1 ";
        List<Object> param = new ArrayList<>();
        if(StringUtils.hasText(bean.getFjId())){
            sql = sql + " and FJ_ID = ? ";
            param.add(bean.getFjId());
        }
        if(StringUtils.hasText(bean.getModuleId())){
            sql = sql + " and MODULE_ID = ? ";
            param.add(bean.getModuleId());
        }
        this.baseDao.updateBySql(sql,param.toArray());
    }

    @Override
    public void add(ModulePower entity) {
        baseDao.create(entity);
    }

    @Override
    public void update(ModulePower entity) {
        baseDao.update(entity);
    }

    @Override
    public List<ModulePower> query(ModulePowerBean queryBean,Page page) {
        // The HQL filters on the entity properties fjId and moduleId rather than on column names,
        // and skips blank criteria the same way remove does.
        StringBuilder selectHql = new StringBuilder("from ModulePower where 1=1 ");
        List<String> params = new ArrayList<>();
        // 辅警id
        if (StringUtils.hasText(queryBean.getFjId())) {
            selectHql.append("and fjId=? ");
			params.add(queryBean.getFjId());
		}
		// 模块Id
		if (StringUtils.hasText(queryBean.getModuleId())) {
            selectHql.append("and moduleId=? ");
			params.add(queryBean.getModuleId());
		}

        return (List<ModulePower>) baseDao.getListByHQL(selectHql.toString(), params.toArray());
    }
}
