/*
 * Creates, updates and finds PersonSPCAInfo records through the shared BaseDao. The three finders
 * run the same HQL shape on card number, auth code or person id, and each returns the first match
 * or null.
 */
package com.ralvalor.pams.scms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.scms.dao.PersonSPCAInfoDao;
import com.ralvalor.pams.scms.entity.PersonSPCAInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PersonSPCAInfoDaoImpl implements PersonSPCAInfoDao {
	
	@Autowired
	private BaseDao baseDao;

	@Override
	public void addPersonSPCAInfo(PersonSPCAInfo info) {
		baseDao.create(info);
	}

	@Override
	public void updatePersonSPCAInfo(PersonSPCAInfo info) {
		baseDao.update(info);
	}

	@Override
	public PersonSPCAInfo findByCardNo(String cardNo) {
		String hql = "from PersonSPCAInfo where cardNo = ?";
		List<PersonSPCAInfo> list = (List<PersonSPCAInfo>) baseDao.getListByHQL(hql, new Object[]{cardNo});
		// A null or empty list gives null; if several records share a card number, only the first
		// in the order the query returns is used, since the HQL sets no ordering.
		return list==null||list.size()==0?null:list.get(0);
	}

	@Override
	public PersonSPCAInfo findByAuthCode(String authCode) {
		String hql = "from PersonSPCAInfo where authCode = ?";
		List<PersonSPCAInfo> list = (List<PersonSPCAInfo>) baseDao.getListByHQL(hql, new Object[]{authCode});
		return list==null||list.size()==0?null:list.get(0);
	}

	@Override
	public PersonSPCAInfo findByPersonId(String personId) {
		String hql = "from PersonSPCAInfo where personId = ?";
		List<PersonSPCAInfo> list = (List<PersonSPCAInfo>) baseDao.getListByHQL(hql, new Object[]{personId});
		return list==null||list.size()==0?null:list.get(0);
	}
}
