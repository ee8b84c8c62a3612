/*
 * Implements field configuration storage on BaseDao. Saves and updates go through the entity API,
 * and deletion is a native SQL delete by id. Each list query is HQL ordered by seq, so callers get
 * entries in configured sequence.
 */
package com.ralvalor.pams.bims.dao.impl;

import com.ralvalor.pams.bims.dao.FieldConfigDao;
import com.ralvalor.pams.bims.entity.FieldConfig;
import com.ralvalor.pams.common.basedao.BaseDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class FieldConfigDaoImpl implements FieldConfigDao {

    @Autowired
    private BaseDao baseDao;
    
    @Override
    public void save(FieldConfig entity) {
        baseDao.create(entity);
    }

    @Override
    public void update(FieldConfig entity) {
        baseDao.update(entity);
    }

    @Override
    public void delete(String id) {
        // Deletes by id with native SQL, so no entity has to be loaded beforehand.
        baseDao.updateBySql("delete from T_FIELD_CONFIG where id = ?", new Object[]{id});
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<FieldConfig> queryList() {
        String hql = "from FieldConfig order by seq";
        return (List<FieldConfig>)baseDao.getListByHQL(hql,null);
    }

    @Override
    public FieldConfig getById(String id) {
        return (FieldConfig)baseDao.getObjectById(FieldConfig.class, id);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<FieldConfig> queryCunstomList() {
        String hql = "from FieldConfig where type = ? order by seq";
        // Custom entries are those with type "2"; queryDefaultList uses the opposite condition,
        // type <> "2", so the two lists do not overlap.
        return (List<FieldConfig>)baseDao.getListByHQL(hql,new Object[]{"2"});
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<FieldConfig> queryDefaultList() {
        String hql = "from FieldConfig where type <> ? order by seq";
        return (List<FieldConfig>)baseDao.getListByHQL(hql,new Object[]{"2"});
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<FieldConfig> getByFieldOrName(String field, String name) {
        List<Object> params = new ArrayList<Object>(2);
        StringBuilder hql = new StringBuilder("from FieldConfig where ");
        // isNotBlank treats null, empty and whitespace-only strings alike, so such an argument
        // adds no condition and no parameter.
        if(StringUtils.isNotBlank(field)){
            hql.append("fieldName = ? ");
            params.add(field);
        }
        // The or is inserted only when both values are given, so a row matches on either one;
        // field "a" and name "b" give where fieldName = ? or name = ? with parameters [a, b].
        if(StringUtils.isNotBlank(field) && StringUtils.isNotBlank(name)){
            hql.append(" or ");
        }
        if(StringUtils.isNotBlank(name)){
            hql.append("name = ? ");
            params.add(name);
        }
        hql.append(" order by seq");
        return (List<FieldConfig>)baseDao.getListByHQL(hql.toString(),params.toArray());
    }

}
