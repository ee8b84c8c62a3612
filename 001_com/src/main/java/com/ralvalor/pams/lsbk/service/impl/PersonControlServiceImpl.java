/*
 * Passes each PersonControl service call directly to the injected PersonControlDao with no added
 * logic. Only save and update are annotated @Transactional, so the two writes run under Spring
 * transaction management.
 */
package com.ralvalor.pams.lsbk.service.impl;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.lsbk.bean.PersonControlBean;
import com.ralvalor.pams.lsbk.dao.PersonControlDao;
import com.ralvalor.pams.lsbk.entity.PersonControl;
import com.ralvalor.pams.lsbk.service.PersonControlService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PersonControlServiceImpl implements PersonControlService {
    @Autowired
    private PersonControlDao personControlDao;

    @Override
    public PersonControl queryById(String id) {
        return  personControlDao.queryById(id);
    }

    @Override
    public List<PersonControl> queryList(PersonControlBean personControlBean, Page page) {
        return  personControlDao.queryList(personControlBean,page);
    }


    /**
     * With REQUIRED, the insert joins any transaction the caller already holds or opens a new one,
     * committing or rolling back as one unit with it.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public PersonControl save(PersonControl bean) {
        return  personControlDao.save(bean);
    }

    /**
     * The update follows the same REQUIRED rule: it joins the caller's transaction if present,
     * otherwise Spring starts one.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void update(PersonControl bean) {
        personControlDao.update(bean);
    }
}
