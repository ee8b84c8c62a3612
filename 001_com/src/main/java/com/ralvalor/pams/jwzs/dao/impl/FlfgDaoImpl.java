/*
 * Implements FlfgDao over the injected BaseDao: lookups and writes are delegated directly,
 * queryList assembles an HQL filter with matching positional values plus a count query for paging,
 * and deleteAndChild removes a subtree from t_flfg with native hierarchical SQL.
 */
package com.ralvalor.pams.jwzs.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.jwzs.bean.FLFGBean;
import com.ralvalor.pams.jwzs.dao.FlfgDao;
import com.ralvalor.pams.jwzs.entity.FLFG;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class FlfgDaoImpl implements FlfgDao {
	
	@Autowired
	private BaseDao baseDao;
	
	private final static Logger log = LoggerFactory.getLogger(FlfgDaoImpl.class);

	public FLFG queryById(int id){
		return baseDao.getObjectById(FLFG.class, id);
	}

	@Override
	public List<FLFG> queryList(FLFGBean fLFGBean, Page page) {
		StringBuilder select = new StringBuilder("from FLFG where 1=1 ");
		List<Object> list = new ArrayList<Object>();
		if(fLFGBean != null){
			if(StringUtils.isNotBlank(fLFGBean.getContent())){
				// The content text is wrapped in % so c_content matches it anywhere.
				select.append(" and c_content like ?");
				list.add("%"+fLFGBean.getContent()+"%");
			}
			// Any non-negative pid, including 0, adds the n_pid filter; a negative pid lists
			// records under every parent.
			if (fLFGBean.getPid() >= 0) {
                select.append(" and n_pid = ?");
                list.add(fLFGBean.getPid());
            }
		}
		String selectCount = "select count(*) "+select.toString();
		Object[] values = null;
		if(list.size()>0){
			values=list.toArray(new Object[]{});
		}
		log.info(selectCount);
		return baseDao.getListByHQL(selectCount, select.toString()+"order by xh",values, page);
	}


    @Override
    public FLFG save(FLFG bean) {
    	baseDao.create(bean);
        return bean;
    }

	@Override
	public void update(FLFG bean) {
		baseDao.update(bean);
	}

	@Override
	public void delete(FLFG bean) {
		baseDao.delete(bean);
	}

    @Override
    public void deleteAndChild(String id) {
        // Starting at n_id, CONNECT BY follows n_pid links downward, so the record and each
        // descendant are deleted; the id string binds to the single placeholder.
        String sql = "delete t_flfg  where  n_id in (select n_id from t_flfg connect by prior n_id = n_pid start with n_id = ?)";
		baseDao.updateBySql(sql, new String[]{id});
    }
}
