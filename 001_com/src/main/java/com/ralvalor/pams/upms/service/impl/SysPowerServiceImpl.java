/*
 * Spring service that passes each SysPower query and write straight to SysPowerDao and adds no
 * logic of its own. Only updateModule is marked transactional with REQUIRED, so it joins a
 * caller's transaction or starts one.
 */
package com.ralvalor.pams.upms.service.impl;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.upms.bean.QuerySysPowerBean;
import com.ralvalor.pams.upms.dao.SysPowerDao;
import com.ralvalor.pams.upms.entity.SysPower;
import com.ralvalor.pams.upms.service.SysPowerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysPowerServiceImpl implements SysPowerService {

	@Autowired
	private SysPowerDao sysPowerDao;
	
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void updateModule(SysPower syspower) {
		sysPowerDao.updateModule(syspower);
	}

	@Override
	public SysPower queryById(String moduleid) {
		return sysPowerDao.queryById(moduleid);
	}

	/**
	 * The three querySysPowerList overloads differ only in which DAO overload they reach: a filter
	 * entity with a page, a query bean with a page, or no arguments.
	 */
	@Override
	public List<SysPower> querySysPowerList(SysPower syspower, Page page) {
		return sysPowerDao.querySysPowerList(syspower,page);
	}

	@Override
	public List<SysPower> queryByCode(String code) {
		return sysPowerDao.queryByCode(code);
	}


	@Override
	public List<SysPower> querySysPowerList() {
		return sysPowerDao.querySysPowerList();
	}


	@Override
	public List<SysPower> querySysPowerList(QuerySysPowerBean querysyspowerbean, Page page) {
		return sysPowerDao.querySysPowerList(querysyspowerbean,page);
	}


	@Override
	public List<SysPower> querySysParentidList(String parent_id) {
		return sysPowerDao.querySysParentidList(parent_id);
	}


	/**
	 * Returns the argument itself rather than anything from the DAO, so the caller sees whatever
	 * state addSysPower left on that same object.
	 */
	@Override
	public SysPower addModule(SysPower syspower) {
		sysPowerDao.addSysPower(syspower);
		return syspower;
	}

}
