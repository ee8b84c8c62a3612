/*
 * Persists CarControl records through the shared BaseDao. queryList turns the optional filters of
 * a CarControlBean into HQL plus a parameter list kept in placeholder order. It then passes
 * BaseDao a count query, a list query ordered by jssj descending, and the page. save and update
 * delegate directly, and save returns the same object it received.
 */
package com.ralvalor.pams.lsbk.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.lsbk.bean.CarControlBean;
import com.ralvalor.pams.lsbk.dao.CarControlDao;
import com.ralvalor.pams.lsbk.entity.CarControl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class CarControlDaoImpl implements CarControlDao {

    @Autowired
    private BaseDao baseDao;
    private static final Logger log = LoggerFactory.getLogger(CarControlDaoImpl.class);

    @Override
    public CarControl queryById(String id) {
        return (CarControl) baseDao.getObjectById(CarControl.class, id);
    }

    @Override
    public List<CarControl> queryList(CarControlBean carControlBean, Page page) {
        // Starting with 1=1 lets every optional filter be appended as " and ..." without checking
        // whether it is the first condition.
        StringBuilder select = new StringBuilder("from CarControl where 1=1 ");
        List<Object> list = new ArrayList<Object>();

        if (carControlBean != null) {

            if (StringUtils.isNotBlank(carControlBean.getHphm())) {
                select.append(" and hphm like ?");
                // Wrapping the value in % gives a substring match, so hphm "AB1" becomes "%AB1%".
                list.add("%" + carControlBean.getHphm() + "%");
            }
            if (StringUtils.isNotBlank(carControlBean.getKssj())) {
                select.append(" and kssj >= ?");
                try {
                    // A day given as yyyy-MM-dd is widened to its first second, so the lower bound
                    // takes in the whole start day.
                    Date startDate = Util.parseDate(carControlBean.getKssj() + " 00:00:00",
                            "yyyy-MM-dd HH:mm:ss");
                    list.add(startDate);
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            }
            if (StringUtils.isNotBlank(carControlBean.getJssj())) {
                select.append(" and jssj <= ?");
                try {
                    // The end day is pushed to 23:59:59, so records ending at any time on that day
                    // still match.
                    Date endDate = Util.parseDate(carControlBean.getJssj() + " 23:59:59",
                            "yyyy-MM-dd HH:mm:ss");
                    list.add(endDate);
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            }
        }

        // The count query reuses the same filter text, so one parameter array serves both queries.
        String selectCount = "select count(*) " + select.toString();
        Object[] values = null;
        if (list.size() > 0) {
            values = list.toArray(new Object[]{});
        }
        log.info(selectCount);
        return (List<CarControl>) baseDao.getListByHQL(selectCount, select.toString() + "order by jssj desc", values, page);
    }

    @Override
    public CarControl save(CarControl bean) {
        baseDao.create(bean);
        return bean;
    }

    @Override
    public void update(CarControl bean) {
        baseDao.update(bean);
    }


}
