/*
 * Forwards every CarControl service call unchanged to the injected CarControlDao. Only save and
 * update carry @Transactional here, so the writes take part in a Spring-managed transaction.
 */
package com.ralvalor.pams.lsbk.service.impl;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.lsbk.bean.CarControlBean;
import com.ralvalor.pams.lsbk.dao.CarControlDao;
import com.ralvalor.pams.lsbk.entity.CarControl;
import com.ralvalor.pams.lsbk.service.CarControlService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CarControlServiceImpl implements CarControlService {

    @Autowired
    private CarControlDao carControlDao;

    @Override
    public CarControl queryById(String id) {
        return carControlDao.queryById(id);
    }

    @Override
    public List<CarControl> queryList(CarControlBean carControlBean, Page page) {
        return carControlDao.queryList(carControlBean, page);
    }

    /**
     * REQUIRED joins a transaction already open in the caller or starts a new one, so the insert
     * commits or rolls back together with it.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public CarControl save(CarControl bean) {
        return carControlDao.save(bean);
    }

    /**
     * Uses the same REQUIRED rule as save: the update runs inside the caller's transaction if
     * there is one, otherwise in its own.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void update(CarControl bean) {
         carControlDao.update(bean);
    }

}
