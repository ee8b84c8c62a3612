/*
 * Reads and writes system configuration entries through the shared BaseDao. Entries are selected
 * by their type column, where a null type means top level, or by code or id.
 */
package com.ralvalor.pams.syms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.syms.dao.SystemConfigDao;
import com.ralvalor.pams.syms.entity.SystemConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 系统配置
 *
 */
@Repository
public class SystemConfigDaoImpl implements SystemConfigDao {
	@Autowired
	private BaseDao baseDao;

	@Override
	public SystemConfig save(SystemConfig config) {
		baseDao.create(config);
		return config;
	}

	@Override
	public void update(SystemConfig config) {
		baseDao.update(config);
	}

	@Override
	public List<SystemConfig> getByType(String type) {
		// A null type cannot match type=?, so a null argument selects the entries whose type is
		// null instead.
		if(type != null){
			 String select = "from SystemConfig where type=?";
			 String[] values = new String[]{type};
			 return (List<SystemConfig>)baseDao.getListByHQL(select, values);
		}
		 return (List<SystemConfig>)baseDao.getListByHQL("from SystemConfig where type is null ",null);
	}

	@Override
	public SystemConfig getByCode(String code) {
		 // Single-result lookup by code. The controller uses it to fetch configuration groups and
		 // the theme entry.
		 String select = "from SystemConfig where code=?";
		 String[] values = new String[]{code};
		 return (SystemConfig)baseDao.getObjectByHQL(select, values);
	}


	@Override
	public SystemConfig getById(String id) {
		return (SystemConfig)baseDao.getObjectById(SystemConfig.class, id);
	}
	
}
