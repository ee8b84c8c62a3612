/*
 * Implements TerminalPowerDao through BaseDao. Most methods use HQL on the GprsMenu entity.
 * queryTerminalPowerListBySql instead runs native SQL on t_gprs_config and maps three columns into
 * QueryGprsConfigBean. Both paged queries give baseDao a count query and a select built from the
 * same conditions, plus the Page.
 */
package com.ralvalor.pams.upms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.upms.bean.QueryGprsConfigBean;
import com.ralvalor.pams.upms.bean.QueryTerminalPowerBean;
import com.ralvalor.pams.upms.dao.TerminalPowerDao;
import com.ralvalor.pams.upms.entity.GprsMenu;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class TerminalPowerDaoImpl implements TerminalPowerDao {

  @Autowired
  private BaseDao baseDao;
  private final static Logger log = LoggerFactory.getLogger(TerminalPowerDaoImpl.class);

  @Override
  public GprsMenu queryById(String id){
    return baseDao.getObjectById(GprsMenu.class, id);
  }
  
	@Override
	public List<GprsMenu> queryTerminalPowerList(QueryTerminalPowerBean bean, Page page) {
		StringBuilder select = new StringBuilder("from GprsMenu where 1=1");
        List<String> list = new ArrayList<String>();
        if (bean != null) {
        	// c_mc_q is a fuzzy filter on c_mc, while c_mc is an exact one; both may be set,
        	// giving 'c_mc like ? and c_mc = ?' with values ['%x%', 'x'].
        	if(StringUtils.isNotBlank(bean.getC_mc_q())){
        		select.append(" and c_mc like ?");
                list.add("%" + bean.getC_mc_q() + "%");
        	}
          if (StringUtils.isNotBlank(bean.getC_mc())) {
        	  select.append(" and c_mc = ?");
              list.add(bean.getC_mc());
          }
          if (StringUtils.isNotBlank(bean.getC_fjcd())) {
        	  select.append(" and c_fjcd = ?");
              list.add(bean.getC_fjcd());
          }
          if (StringUtils.isNotBlank(bean.getC_zt())) {
        	  select.append(" and c_zt = ?");
              list.add(bean.getC_zt());
          }
          if (StringUtils.isNotBlank(bean.getC_qx())) {
        	  select.append(" and c_qx = ?");
              list.add(bean.getC_qx());
          }
        }
        // The count text is taken before the ordering is appended, so only the select carries
        // 'order by to_number(n_xh)', which sorts n_xh numerically.
        String selectCount = "select count(*) " + select.toString();
        select.append(" order by to_number(n_xh)");
        String[] values = null;
        if (list.size() > 0) {
          values = list.toArray(new String[0]);
        }
        return baseDao.getListByHQL(selectCount, select.toString(), values, page);
	}

	@Override
	public void update(GprsMenu bean) {
		baseDao.update(bean);
	}

	@Override
	public List<GprsMenu> querySysPowerList() {
		return baseDao.getListByHQL("from GprsMenu where 1=1", null);
	}

	@Override
	public GprsMenu save(GprsMenu bean) {
		baseDao.create(bean);
		return bean; 
	}

	@Override
	public void delete(GprsMenu bean) {
		baseDao.delete(bean);
	}

	@Override
	public List<QueryGprsConfigBean> queryTerminalPowerListBySql(String q,Page page) {
		// Selects c_qqlb, c_zwmc and c_qx, in that order, for mapping into QueryGprsConfigBean.
		StringBuilder selectHql = new StringBuilder("select t.c_qqlb, t.c_zwmc, t.c_qx "
				+ "from t_gprs_config t where 1=1 ");
        
		StringBuilder countHql = new StringBuilder("select count(*) from t_gprs_config t where 1=1 ");
		
        ArrayList<String> paramList = new ArrayList<String>();    
		// 设置查询条件
		selectHql.append("and t.c_qqlb like ? ");
		countHql.append("and t.c_qqlb like ? ");
		paramList.add(""+q+"%");
		// Ordering is added to the select only, after the count text is complete.
		selectHql.append(" order by t.c_qqlb asc");
		return baseDao.getListBySQL(countHql.toString(),selectHql.toString(), paramList.toArray(),page,QueryGprsConfigBean.class);
	}
	
}
