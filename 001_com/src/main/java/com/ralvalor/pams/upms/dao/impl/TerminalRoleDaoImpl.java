/*
 * Implements TerminalRoleDao with BaseDao and HQL on Role, restricted throughout to type 2 roles,
 * the set that the SysRoleDaoImpl lists leave out. The paged lists append optional conditions with
 * their values in step, take a count over the same where text, and order the page query by seq.
 */
package com.ralvalor.pams.upms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.upms.bean.QueryRoleBean;
import com.ralvalor.pams.upms.dao.TerminalRoleDao;
import com.ralvalor.pams.upms.entity.Role;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class TerminalRoleDaoImpl implements TerminalRoleDao{

	@Autowired
	private BaseDao baseDao;
	private final static Logger log = LoggerFactory.getLogger(TerminalRoleDaoImpl.class);

	@Override
	public Role queryRoleById(String roleid) {
		return baseDao.getObjectById(Role.class, roleid);
	}
	
	@Override
	public List<Role> queryRoleList(Role role, Page page) {
		// The name matches anywhere through %name%; the id matches exactly.
		StringBuilder select = new StringBuilder("from Role where type=2 ");
        List<String> list = new ArrayList<String>();
        if (role != null) {
        	if(StringUtils.isNotBlank(role.getName())){
        		select.append(" and name like ?");
                list.add("%" + role.getName() + "%");
        	}
           
          if (StringUtils.isNotBlank(role.getId())) {
        	  select.append(" and id = ?");
              list.add(role.getId());
          }
        }
        String selectCount = "select count(1) " + select.toString();
        // Ordering is appended after the count text is taken, so the count query has none; the
        // debug log shows the final page query.
        select.append(" order by seq");
        log.debug("@sql:"+select);
        String[] values = null;
        if (list.size() > 0) {
          values = list.toArray(new String[0]);
        }
        return baseDao.getListByHQL(selectCount, select.toString(), values, page);
	}

	@Override
	public Role addRole(Role role) {
		baseDao.create(role);
		return role;
	}

	@Override
	public void updateRole(Role role) {
		baseDao.update(role);
	}

	@Override
	public void deleteRole(Role role) {
		baseDao.delete(role);
	}

	@Override
	public List<Role> queryRoleList(QueryRoleBean role, Page page) {
		// The creator rules mirror SysRoleDaoImpl. Creator_id 'u1' with flag 'f' gives ' and (
		// creator_id = ? or flag = ? )', and creator_id alone gives ' and ( creator_id = ? )'. A
		// blank creator_id gives ' and creator_id is null' and drops flag, and a null bean leaves
		// only type=2.
		StringBuilder select = new StringBuilder("from Role where type=2 ");
        List<String> list = new ArrayList<String>();
        if (role != null) {
        		if(StringUtils.isNotBlank(role.getCreator_id())){
        		 select.append(" and ( creator_id = ?");
                   list.add(role.getCreator_id());
				if(StringUtils.isNotBlank(role.getFlag())){
					select.append(" or flag = ? )");
					list.add(role.getFlag());
				}else{
					select.append(" )");
				}
        		}else{
        			select.append(" and creator_id is null");
        		}
        	if(StringUtils.isNotBlank(role.getName())){
        		select.append(" and name like ?");
                list.add("%" + role.getName() + "%");
        	}
         
          if (StringUtils.isNotBlank(role.getId())) {
        	  select.append(" and id = ?");
              list.add(role.getId());
          }
        }
        // count(*) uses the where text before ' order by seq' is added in the call below.
        String selectCount = "select count(*) " + select.toString();
        String[] values = null;
        if (list.size() > 0) {
          values = list.toArray(new String[0]);
        }
        log.info(selectCount);
        return baseDao.getListByHQL(selectCount, select.toString()+" order by seq", values, page);
	}

	@Override
	public boolean queryRole(Role role) {
		boolean flag = false;
		// The type is fixed as the literal '2' rather than bound, so it needs no value; only a
		// non-blank name adds a placeholder.
		StringBuilder select = new StringBuilder("from Role where type='2'");
		List<String> params = new ArrayList<String>();
		if(role!=null&&StringUtils.isNotBlank(role.getName())) {
	            select.append(" and name=?");
	            params.add(role.getName());
	        }
		// With no name, or a null role, values stays null and the query matches any type 2 role,
		// so the method returns true whenever one exists.
		String[] values = null;
		if (params.size() > 0) {
			values = params.toArray(new String[0]);
		}
		List<Role> list = baseDao.getListByHQL(select.toString(), values);
		if(list!=null&&list.size()>0) {
			flag=true;
		}
		return flag;
	}

}
