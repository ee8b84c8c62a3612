/*
 * Persists PersonKOALInfo entities through the shared BaseDao and finds a single one by person and
 * card type, by device id or by id, each lookup being a parameterised HQL query whose result is
 * cast to the entity.
 */
package com.ralvalor.pams.scms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.scms.dao.PersonKOALInfoDao;
import com.ralvalor.pams.scms.entity.PersonKOALInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PersonKOALInfoDaoImpl implements PersonKOALInfoDao {

	@Autowired
	private BaseDao baseDao;
	
	@Override
	public void save(PersonKOALInfo entity) {
		baseDao.create(entity);
	}

	@Override
	public PersonKOALInfo findByPersonId(String personId, String cardType) {
		// Placeholders bind in array order, so personId fills the first ? and cardType the second.
		return (PersonKOALInfo) baseDao.getObjectByHQL("from PersonKOALInfo where personId = ? and cardType = ?", new Object[]{personId, cardType});
	}

	@Override
	public void update(PersonKOALInfo entity) {
		baseDao.update(entity);
	}

	@Override
	public void delete(PersonKOALInfo entity) {
		baseDao.delete(entity);
	}

	@Override
	public PersonKOALInfo findByDeviceId(String deviceId) {
		return (PersonKOALInfo) baseDao.getObjectByHQL("from PersonKOALInfo where deviceId = ? ", new Object[]{deviceId});
	}

	@Override
	public PersonKOALInfo findById(String id) {
		return (PersonKOALInfo) baseDao.getObjectByHQL("from PersonKOALInfo where id = ? ", new Object[]{id});
	}
}
