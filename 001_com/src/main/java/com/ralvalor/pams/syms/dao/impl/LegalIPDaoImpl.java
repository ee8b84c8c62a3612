/*
 * Persists and looks up allowed login IP records through the shared BaseDao. Writes hand the
 * entity to BaseDao unchanged, and getByIP does an exact match on the login IP. queryPage builds a
 * paged HQL query from whichever fields of an example LegalIP are filled in.
 */
package com.ralvalor.pams.syms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syms.dao.LegalIPDao;
import com.ralvalor.pams.syms.entity.LegalIP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 允许的IP
 *
 */
@Repository
public class LegalIPDaoImpl implements LegalIPDao {
	@Autowired
	private BaseDao baseDao;

	@Override
	public LegalIP save(LegalIP legalIP) {
		baseDao.create(legalIP);
		return legalIP;
	}

	@Override
	public void update(LegalIP legalIP) {
		baseDao.update(legalIP);
	}

	@Override
	public void delete(LegalIP legalIP) {
		baseDao.delete(legalIP);
	}

	@Override
	public LegalIP get(Serializable id) {
		return (LegalIP)baseDao.getObjectById(LegalIP.class, id);
	}

	@Override
	public LegalIP getByIP(String ip) {
		// Exact match, unlike the contains match that queryPage uses for the same column.
		String hql = "from LegalIP where loginip=?";
		return (LegalIP)baseDao.getObjectByHQL(hql, new String[]{ip});
	}

	@Override
	public List<LegalIP> queryPage(LegalIP legalIP, Page page) {
		// The 1=1 base lets each filter append " and ...". A null example, or one whose fields are
		// all blank, returns every record, page by page.
		StringBuilder select = new StringBuilder("from LegalIP where 1=1 ");
        List<String> list = new ArrayList<String>();
        if(legalIP!=null){
            if(StringUtils.isNotBlank(legalIP.getAreaname())){
                // Each non-blank field adds a contains clause, and its value is added in the same
                // order as the placeholders. For example, areaname east plus mobile 138 yields two
                // clauses bound to %east% and %138%. The clauses combine with and.
                select.append(" and areaname like ?");
                list.add("%"+legalIP.getAreaname()+"%");
            }
            if(StringUtils.isNotBlank(legalIP.getLoginip())){
                select.append(" and loginip like ?");
                list.add("%"+legalIP.getLoginip()+"%");
            }

            if(StringUtils.isNotBlank(legalIP.getName())){
                select.append(" and name like ?");
                list.add("%"+legalIP.getName()+"%");
            }
            if(StringUtils.isNotBlank(legalIP.getCode())){
                select.append(" and code like ?");
                list.add("%"+legalIP.getCode()+"%");
            }
            if(StringUtils.isNotBlank(legalIP.getIdentifier())){
                select.append(" and identifier like ?");
                list.add("%"+legalIP.getIdentifier()+"%");
            }
            if(StringUtils.isNotBlank(legalIP.getMobile())){
                select.append(" and mobile like ?");
                list.add("%"+legalIP.getMobile()+"%");
            }
            if(StringUtils.isNotBlank(legalIP.getNote())){
                select.append(" and note like ?");
                list.add("%"+legalIP.getNote()+"%");
            }
        }
        // The count query shares the where clause and the bound values. values is null rather than
        // an empty array when no filter applies.
        String selectCount = "select count(*) "+select.toString();

        String [] values = null;
        if(list.size()>0){
            values = list.toArray(new String[]{});
        }
        return (List<LegalIP>)baseDao.getListByHQL(selectCount, select.toString(), values, page);
        
	}


	/**
	 * @return the baseDao
	 */
	public BaseDao getBaseDao() {
		return baseDao;
	}

	/**
	 * @param baseDao the baseDao to set
	 */
	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}
	
	
}
