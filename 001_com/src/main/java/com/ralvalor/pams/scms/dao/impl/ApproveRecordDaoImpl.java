/*
 * Persists approval records through the shared BaseDao. The one method passes the given bean
 * straight to its create call, with no checks and no extra fields set.
 */
package com.ralvalor.pams.scms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.scms.dao.ApproveRecordDao;
import com.ralvalor.pams.scms.entity.ApproveRecordBean;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApproveRecordDaoImpl implements ApproveRecordDao {

	@SuppressWarnings("all")
	@Autowired
	private BaseDao baseDao;
	
	@Override
	public void addApproveRecord(ApproveRecordBean arb) {
		baseDao.create(arb);
		
	}

	

}
