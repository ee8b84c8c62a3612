/*
 * Implements FlfgService by passing each call straight to the injected FlfgDao. Of the methods
 * here, only save, update and delete carry @Transactional with REQUIRED propagation, joining a
 * caller's transaction or opening a new one; the remaining methods add no transaction of their
 * own.
 */
package com.ralvalor.pams.jwzs.service.impl;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.jwzs.bean.FLFGBean;
import com.ralvalor.pams.jwzs.dao.FlfgDao;
import com.ralvalor.pams.jwzs.entity.FLFG;
import com.ralvalor.pams.jwzs.service.FlfgService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FlfgServiceImpl implements FlfgService {
	
	@Autowired
	private FlfgDao flfgDao;

	@Override
	public FLFG queryById(int id) {
		return flfgDao.queryById(id);
	}

	@Override
	public List<FLFG> queryList(FLFGBean fLFGBean, Page page) {
		return flfgDao.queryList(fLFGBean, page);
	}

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public FLFG save(FLFG bean) {
        return flfgDao.save(bean);
    }

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void update(FLFG bean) {
		flfgDao.update(bean);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void delete(FLFG bean) {
		flfgDao.delete(bean);
	}

	@Override
	public void deleteAndChild(String id) {
		 flfgDao.deleteAndChild(id);
	}
	
}
