/*
 * Allowed-IP service. The CRUD calls pass to LegalIPDao, and checkIP reports whether an address is
 * already registered. The class-level rule rolls back on any Exception, while save, update and
 * delete use their own @Transactional settings.
 */
package com.ralvalor.pams.syms.service.impl;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syms.dao.LegalIPDao;
import com.ralvalor.pams.syms.entity.LegalIP;
import com.ralvalor.pams.syms.service.LegalIPService;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class LegalIPServiceImpl implements LegalIPService {

	@Autowired
	private LegalIPDao legalIPDao;

	@Override
	public List<LegalIP> query(LegalIP legalIP, Page page) {
		return legalIPDao.queryPage(legalIP, page);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)//默认
	public LegalIP save(LegalIP legalIP) {
		return legalIPDao.save(legalIP);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)//默认
	public void update(LegalIP legalIP) {
		legalIPDao.update(legalIP);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)//默认
	public void delete(Serializable id) {
		// The DAO deletes an entity object, so the record is fetched first.
		LegalIP legalIP = legalIPDao.get(id);
		legalIPDao.delete(legalIP);
	}

	@Override
	public LegalIP get(Serializable id) {
		return legalIPDao.get(id);
	}

	@Override
	public boolean checkIP(String IP, String id) {
		LegalIP legalIP = legalIPDao.getByIP(IP);
		if(StringUtils.isNotBlank(id)){//修改
			if(legalIP==null){
				return false;
			}else if(id.equals(legalIP.getId())){
				return false;
			}else{
				return true;
			}
		}else{//新增
			// For a new entry, any existing row with this IP counts as a clash.
			if(legalIP==null){
				return false;
			}else{
				return true;
			}
		}
	}

	public LegalIPDao getLegalIPDao() {
		return legalIPDao;
	}

	public void setLegalIPDao(LegalIPDao legalIPDao) {
		this.legalIPDao = legalIPDao;
	}
}
