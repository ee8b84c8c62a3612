/*
 * Implements SysPowerDao by passing every call to the injected BaseDao. The two paged lists build
 * a native SQL filter over t_upms_syspower from the non-blank fields of the given object. Each
 * then hands baseDao a count query and an ordered select made from the same text, along with the
 * positional values and the Page. The other lookups use HQL on the SysPower entity or fixed SQL.
 */
package com.ralvalor.pams.upms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.upms.bean.QuerySysPowerBean;
import com.ralvalor.pams.upms.dao.SysPowerDao;
import com.ralvalor.pams.upms.entity.SysPower;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SysPowerDaoImpl implements SysPowerDao {

	@Autowired
	private BaseDao baseDao;

	@Override
	public void updateModule(SysPower syspower) {
		baseDao.update(syspower);
	}

	@Override
	public SysPower queryById(String moduleid) {
		return baseDao.getObjectById(SysPower.class, moduleid);
	}

	@Override
	public List<SysPower> querySysPowerList(SysPower syspower, Page page) {

        // Starting with 1=1 lets each optional condition be appended as ' and ...'. Conditions and
        // values are added in step, so the n-th ? gets the n-th value: name 'abc' with status '1'
        // gives 'where 1=1 and name like ? and status = ?' with values ['%abc%', '1'].
        StringBuilder select = new StringBuilder("from t_upms_syspower where 1=1");
        List<String> list = new ArrayList<String>();
        if (syspower != null) {
          if (StringUtils.isNotBlank(syspower.getName())) {
        	  select.append(" and name like ?");
              // The name is wrapped in %, so it matches anywhere in the column; all other fields
              // in this method match exactly.
              list.add("%" + syspower.getName() + "%");
          }
          if (StringUtils.isNotBlank(syspower.getId())) {
        	  select.append(" and id = ?");
              list.add(syspower.getId());
          }
          if (StringUtils.isNotBlank(syspower.getParent_id())) {
        	  select.append(" and parent_id = ?");
              list.add(syspower.getParent_id());
          }
          if (StringUtils.isNotBlank(syspower.getLink())) {
        	  select.append(" and link = ?");
              list.add(syspower.getLink());
          }
          if (StringUtils.isNotBlank(syspower.getLink_do())) {
        	  select.append(" and link_do = ?");
              list.add(syspower.getLink_do());
          }
          if (StringUtils.isNotBlank(syspower.getLink_page())) {
        	  select.append(" and link_page = ?");
              list.add(syspower.getLink_page());
          }
          if (StringUtils.isNotBlank(syspower.getStatus())) {
        	  select.append(" and status = ?");
        	  list.add(syspower.getStatus());
          }
        }
        // Count and select share one where text and one value array, so the total fits the paged
        // rows; the ordering goes only on the select.
        String selectCount = "select count(*) " + select.toString();
        // to_number sorts ordernum as a number, so '10' follows '9' rather than '1'.
        String selectSql="select * "+select.toString()+" order by to_number(ordernum)";
        // A null syspower, or one with no non-blank field, leaves values null rather than an empty
        // array.
        String[] values = null;
        if (list.size() > 0) {
          values = list.toArray(new String[0]);
        }
        return baseDao.getListBySQL(selectCount,selectSql, values,page,SysPower.class);
	}

	@Override
	public List<SysPower> queryByCode(String code) {
		// HQL on the SysPower entity, returning every row whose code equals the argument.
		return baseDao.getListByHQL("from SysPower where code=?", new String[]{code});
	}

	@Override
	public List<SysPower> querySysPowerList() {
		return baseDao.getListByHQL("from SysPower where 1=1", null);
	}

	@Override
	public SysPower addSysPower(SysPower syspower) {
		baseDao.create(syspower);
		return syspower; 
	}

	@Override
	public List<SysPower> querySysPowerList(QuerySysPowerBean querysyspowerbean,Page page) {
		// Built like the SysPower overload, but filters only on name (fuzzy), id, parent_id and
		// status; a null bean yields every row, ordered.
		StringBuilder select = new StringBuilder("from t_upms_syspower where 1=1");
        List<String> list = new ArrayList<String>();
        if (querysyspowerbean != null) {
        	 if (StringUtils.isNotBlank(querysyspowerbean.getName())) {
               	  select.append(" and name like ?");
                    list.add("%" + querysyspowerbean.getName() + "%");
                }
                if (StringUtils.isNotBlank(querysyspowerbean.getId())) {
              	  select.append(" and id = ?");
                    list.add(querysyspowerbean.getId());
                }
                if (StringUtils.isNotBlank(querysyspowerbean.getParent_id())) {
              	  select.append(" and parent_id = ?");
                    list.add(querysyspowerbean.getParent_id());
                }
                if (StringUtils.isNotBlank(querysyspowerbean.getStatus())) {
              	  select.append(" and status = ?");
              	  list.add(querysyspowerbean.getStatus());
                }
			
		}
        String selectCount = "select count(*) " + select.toString();
        String selectSql="select * "+select.toString()+" order by to_number(ordernum)";
        String[] values = null;
        if (list.size() > 0) {
          values = list.toArray(new String[0]);
        }
        return baseDao.getListBySQL(selectCount,selectSql, values,page,SysPower.class);
	}

	@Override
	public List<SysPower> querySysParentidList(String parent_id) {
		// Unpaged children of one parent, ordered numerically by ordernum.
		return baseDao.getListBySQL("select * from t_upms_syspower where parent_id=? order by to_number(ordernum)", new String[]{parent_id}, SysPower.class);
	}

}
