/*
 * Stores remote card-writing applications and reads them back by id, or as the latest one for a
 * card number with an optional identifier. A paged native-SQL search joins applications to persons
 * and limits them by person code, name, state and department scope.
 */
package com.ralvalor.pams.scms.dao.impl;

import com.ralvalor.pams.bims.util.BimsUtil;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.WriteCardAirForm;
import com.ralvalor.pams.scms.dao.WriteCardAirDao;
import com.ralvalor.pams.scms.entity.WriteCardAirApply;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 远程写卡Dao
 */
@Repository
public class WriteCardAirDaoImpl implements WriteCardAirDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    public void save(WriteCardAirApply entity) {
        baseDao.create(entity);
    }

    @Override
    public void update(WriteCardAirApply entity) {
        baseDao.update(entity);
    }

    @Override
    public WriteCardAirApply getLastApplyByIdenCardNo(String identifier, String cardno) {
        // The card number always filters, and the identifier is added only when it is not blank.
        String sql = "from WriteCardAirApply where  cardno = ?";
        List<Object> param = new ArrayList<>();
        param.add(cardno);
        if(StringUtils.isNotBlank(identifier)){
            sql += " and identifier = ? ";
            param.add(identifier);
        }
        // Sorting by newest createDate with a top-1 fetch yields the latest application, and an
        // empty result gives null.
        sql += " order by createDate desc ";
        List<WriteCardAirApply> list = (List<WriteCardAirApply>) baseDao.getTopListByHQL(sql, param.toArray(), 1);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public List<WriteCardAirApply> queryList(WriteCardAirForm form, Page page) {
        // The comma join with w.person_id = p.id keeps only applications whose person row exists.
        String sql = " from T_WRITE_CARD_AIR_APPLY w ,t_person p where w.person_id = p.id ";
        List<Object> values = new ArrayList<>();
        if (StringUtils.isNotBlank(form.getCode())) {
            sql += " and p.code like ?";
            values.add("%" + form.getCode() + "%");
        }
        if (StringUtils.isNotBlank(form.getName())) {
            sql += " and p.name like ?";
            values.add("%" + form.getName() + "%");
        }
        if (StringUtils.isNotBlank(form.getState())) {
            sql += " and w.state = ?";
            values.add(form.getState());
        }

        // Any isContain string containing "true" widens the department filter to sub-departments;
        // null or any other value uses an exact department match.
        if (form.getIsContain() != null && form.getIsContain().contains("true")) {
            if (StringUtils.isNotBlank(form.getDepId())) {
                // Oracle CONNECT BY walks t_department from the given id down through parent_id,
                // so the given department and all its descendants match.
                sql += " and p.dep_Id in (select id from t_department connect by prior id = parent_id start with id = ?)";
                values.add(form.getDepId());
            } else {
                // Without a department id, the scope falls back to the form's controlled
                // departments; BimsUtil's output is spliced in as SQL text, so it adds nothing to
                // values.
                sql += " and p.dep_id in (" + BimsUtil.getChildDepsSql(form.getControlDeps()) + ")";
            }

        } else {
            if (StringUtils.isNotBlank(form.getDepId())) {
                sql += " and p.dep_Id = ? ";
                values.add(form.getDepId());
            } else {
                sql += " and p.dep_id in (" + BimsUtil.getChildDepsSql(form.getControlDeps()) + ")";
            }
        }
        // The count and the select share the same from and where text and one values array, so
        // their placeholders line up.
        String selectCount = "select count(1) " + sql;
        // Only the application columns are selected, so the rows map onto WriteCardAirApply.
        sql = "select w.* " + sql;
        return (List<WriteCardAirApply>) baseDao.getListBySQL(selectCount, sql, values.toArray(), page, WriteCardAirApply.class);
    }

    @Override
    public WriteCardAirApply getById(String id) {
        return (WriteCardAirApply) baseDao.getObjectById(WriteCardAirApply.class, id);
    }

    @Override
    public WriteCardAirApply getLastApplyByCardNo(String cardno) {
        // Same latest-by-createDate rule as getLastApplyByIdenCardNo, filtered on card number
        // alone.
        String sql = "from WriteCardAirApply where cardno = ? order by createDate desc ";
        List<WriteCardAirApply> list = (List<WriteCardAirApply>) baseDao.getTopListByHQL(sql, new String[]{cardno}, 1);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }
}
