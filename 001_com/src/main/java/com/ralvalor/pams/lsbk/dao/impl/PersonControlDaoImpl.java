/*
 * Persists PersonControl records through the shared BaseDao. queryList builds HQL from whichever
 * PersonControlBean filters are filled in and collects their values in the order of their ?
 * placeholders. It then hands BaseDao a count query, a list query sorted by jssj descending, and
 * the page. save and update pass the entity straight through, and save gives back the object it
 * was given.
 */
package com.ralvalor.pams.lsbk.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.lsbk.bean.PersonControlBean;
import com.ralvalor.pams.lsbk.dao.PersonControlDao;
import com.ralvalor.pams.lsbk.entity.PersonControl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PersonControlDaoImpl  implements PersonControlDao{

    @Autowired
    private BaseDao baseDao;
    private static final Logger log = LoggerFactory.getLogger(PersonControlDaoImpl.class);

    @Override
    public PersonControl queryById(String id) {
        return (PersonControl) baseDao.getObjectById(PersonControl.class, id);
    }

    @Override
    public List<PersonControl> queryList(PersonControlBean personControlBean, Page page) {
        // The 1=1 base condition lets each filter below be added with a leading " and " whether or
        // not another filter came before it.
        StringBuilder select = new StringBuilder("from PersonControl where 1=1 ");
        List<Object> list = new ArrayList<Object>();

        if (personControlBean != null) {

            if (StringUtils.isNotBlank(personControlBean.getSfzh())) {
                select.append(" and sfzh like ?");
                // The % on both sides makes this a "contains" match: sfzh "123" matches any value
                // with 123 anywhere in it.
                list.add("%" + personControlBean.getSfzh() + "%");
            }
            if (StringUtils.isNotBlank(personControlBean.getKssj())) {
                select.append(" and kssj >= ?");
                try {
                    // Appending 00:00:00 to the yyyy-MM-dd start day makes the bound begin at
                    // midnight, so the entire start day is included.
                    Date startDate = Util.parseDate(personControlBean.getKssj() + " 00:00:00",
                            "yyyy-MM-dd HH:mm:ss");
                    list.add(startDate);
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            }
            if (StringUtils.isNotBlank(personControlBean.getJssj())) {
                select.append(" and jssj <= ?");
                try {
                    // Appending 23:59:59 to the end day keeps the bound at the last second of that
                    // day rather than its start.
                    Date endDate = Util.parseDate(personControlBean.getJssj() + " 23:59:59",
                            "yyyy-MM-dd HH:mm:ss");
                    list.add(endDate);
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            }
        }

        String selectCount = "select count(*) " + select.toString();
        Object[] values = null;
        // When no filter was applied, values is left null instead of becoming an empty array.
        if (list.size() > 0) {
            values = list.toArray(new Object[]{});
        }
        log.info(selectCount);
        return (List<PersonControl>) baseDao.getListByHQL(selectCount, select.toString() + "order by jssj desc", values, page);
    }


    @Override
    public PersonControl save(PersonControl bean) {
        baseDao.create(bean);
        return bean;
    }

    @Override
    public void update(PersonControl bean) {
        baseDao.update(bean);
    }
}
