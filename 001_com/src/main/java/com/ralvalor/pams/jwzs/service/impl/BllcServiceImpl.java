/*
 * Implements BllcService by forwarding each call unchanged to the injected BllcDao. Of the methods
 * here, only save, update and delete are annotated transactional, with REQUIRED propagation; the
 * reads and deleteAndChild run under whatever transaction the caller supplies, if any.
 */
package com.ralvalor.pams.jwzs.service.impl;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.jwzs.bean.BLLCBean;
import com.ralvalor.pams.jwzs.dao.BllcDao;
import com.ralvalor.pams.jwzs.entity.BLLC;
import com.ralvalor.pams.jwzs.service.BllcService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BllcServiceImpl implements BllcService {
	
	@Autowired
	private BllcDao bllcDao;

	@Override
	public BLLC queryById(int id) {
		return bllcDao.queryById(id);
	}

	@Override
	public List<BLLC> queryList(BLLCBean bLLCBean, Page page) {
		return bllcDao.queryList(bLLCBean, page);
	}

    /**
     * REQUIRED joins an existing transaction or starts one, so this write commits or rolls back
     * together with the caller's work.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public BLLC save(BLLC bean) {
        return bllcDao.save(bean);
    }

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void update(BLLC bean) {
		bllcDao.update(bean);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void delete(BLLC bean) {
		bllcDao.delete(bean);
	}

	@Override
	public List<BLLC> queryByPid(String pid) {
		return bllcDao.queryByPid(pid);
	}

	@Override
	public void deleteAndChild(String id) {
		 bllcDao.deleteAndChild(id);
	}
	
}
