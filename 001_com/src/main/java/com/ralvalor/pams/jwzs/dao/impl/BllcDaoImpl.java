/*
 * Implements BllcDao by building HQL strings with positional ? parameters and handing them to the
 * injected BaseDao, which runs the queries and the entity create, update and delete. Each optional
 * filter appends its clause and its value in the same order, so placeholders and bound values stay
 * aligned. Subtree deletion runs native hierarchical SQL against table t_ywblzd.
 */
package com.ralvalor.pams.jwzs.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.jwzs.bean.BLLCBean;
import com.ralvalor.pams.jwzs.dao.BllcDao;
import com.ralvalor.pams.jwzs.entity.BLLC;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class BllcDaoImpl implements BllcDao {
	
	@Autowired
	private BaseDao baseDao;
	
	private final static Logger log = LoggerFactory.getLogger(BllcDaoImpl.class);

	public BLLC queryById(int id){
		return baseDao.getObjectById(BLLC.class, id);
	}

	@Override
	public List<BLLC> queryList(BLLCBean bLLCBean, Page page) {
		// The always-true 1=1 lets every optional filter begin with " and", whichever filters came
		// before it.
		StringBuilder select = new StringBuilder("from BLLC where 1=1 ");
		List<Object> list = new ArrayList<Object>();
		if(bLLCBean != null){
			if(StringUtils.isNotBlank(bLLCBean.getTitle())){
				select.append(" and title like ?");
				// The title is wrapped in % for a substring match; for example, title abc binds
				// %abc%.
				list.add("%"+bLLCBean.getTitle()+"%");
			}
			if (StringUtils.isNotBlank(bLLCBean.getPid())) {
                select.append(" and matterid = ?");
                list.add(bLLCBean.getPid());
            }
		}
		String selectCount = "select count(*) "+select.toString();
		Object[] values = null;
		// values stays null when no filter applied, so BaseDao receives null rather than an empty
		// array.
		if(list.size()>0){
			values=list.toArray(new Object[]{});
		}
		log.info(selectCount);
		// The count query carries no ordering; "order by xh" is appended only to the row query
		// that the Page drives.
		return baseDao.getListByHQL(selectCount, select.toString()+"order by xh",values, page);
	}
	@Override
	public List<BLLC> queryByPid(String pid) {
		StringBuilder select = new StringBuilder("from BLLC where 1=1 ");
		List<Object> list = new ArrayList<Object>();
		select.append(" and matterid = ?");
		list.add(pid);
		String selectCount = "select count(*) "+select.toString();
		Object[] values = null;
		if(list.size()>0){
			values=list.toArray(new Object[]{});
		}
		log.info(selectCount);
		// No Page is passed, so the two-argument getListByHQL is used; the count string built
		// above is only logged.
		return baseDao.getListByHQL(select.toString(), values);
	}


    @Override
    public BLLC save(BLLC bean) {
    	baseDao.create(bean);
        return bean;
    }

	@Override
	public void update(BLLC bean) {
		baseDao.update(bean);
	}

	@Override
	public void delete(BLLC bean) {
		baseDao.delete(bean);
	}

    @Override
    public void deleteAndChild(String id) {
        // CONNECT BY starts at the given id and follows rows whose matterid equals a parent's id,
        // deleting the whole subtree in one statement; for example, id 5 with child 8 (matterid 5)
        // and grandchild 9 (matterid 8) removes 5, 8 and 9.
        String sql = "delete t_ywblzd  where  id in (select id from t_ywblzd connect by prior id = matterid start with id = ?)";
		baseDao.updateBySql(sql, new String[]{id});
    }
}
