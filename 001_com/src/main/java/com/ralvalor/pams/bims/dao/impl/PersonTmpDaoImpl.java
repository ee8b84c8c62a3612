/*
 * Stores and looks up temporary person rows in t_person_tmp through the injected BaseDao.
 * Single-row work goes straight to BaseDao, while queryList builds a filtered, paged SQL query and
 * one private lookup serves every getBy and check method. Each SQL string grows clause by clause
 * with a parallel parameter list, so the nth placeholder matches the nth list entry.
 */
package com.ralvalor.pams.bims.dao.impl;

import com.ralvalor.pams.bims.bean.PersonTmpBean;
import com.ralvalor.pams.bims.dao.PersonTmpDao;
import com.ralvalor.pams.bims.entity.PersonTmp;
import com.ralvalor.pams.bims.util.BimsUtil;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PersonTmpDaoImpl implements PersonTmpDao {
	@Autowired
	private BaseDao baseDao;

	@Override
	public void save(PersonTmp entity) {
		baseDao.create(entity);
	}

	@Override
	public void update(PersonTmp entity) {
		baseDao.update(entity);
	}

	@Override
	public void delete(String id) {
		// Looks the row up first, so deleting an unknown id does nothing instead of handing null
		// to BaseDao.
		PersonTmp entity = getById(id);
		if (entity != null) {
			baseDao.delete(entity);
		}
	}

	@Override
	public PersonTmp getById(String id) {
		return (PersonTmp) baseDao.getObjectById(PersonTmp.class, id);
	}

	@Override
	public List<PersonTmp> queryList(PersonTmpBean bean, Page page) {
		// "where 1=1" lets every optional filter start with "and", whichever filters are present.
		StringBuilder selectb = new StringBuilder("from t_person_tmp where 1=1");
		List<Object> params = new ArrayList<Object>();
		if (StringUtils.isNotBlank(bean.getCode())) {
			selectb.append(" and code like ?");
			// Code and name match anywhere in the column: code "12" becomes the pattern "%12%".
			params.add("%" + bean.getCode() + "%");
		}
		if (StringUtils.isNotBlank(bean.getName())) {
			selectb.append(" and name like ?");
			params.add("%" + bean.getName() + "%");
		}
		if (StringUtils.isNotBlank(bean.getPersonType())) {
			selectb.append(" and person_type = ?");
			params.add(bean.getPersonType());
		}
		if (StringUtils.isNotBlank(bean.getApprovalState())) {
			selectb.append(" and APPROVAL_STATE = ?");
			params.add(bean.getApprovalState());
		}

		if (StringUtils.isNotBlank(bean.getDepId())) {
		}
		// 当控制部门勾选了是否包含子部门而为true时将查询人员所属部门也包含控制部门的子部门
		if (bean.getIsContain() != null && bean.getIsContain().contains("true")) {
			if (StringUtils.isNotBlank(bean.getDepId())) {
				// Oracle CONNECT BY walks t_department from the given id down through parent_id,
				// so the chosen department and all its descendants match.
				selectb.append("and dep_Id in (select id from t_department connect by prior id = parent_id start with id = ?)");
				params.add(bean.getDepId());
			} else {
				// With no chosen department, the range comes from the control departments via
				// BimsUtil; that text goes straight into the SQL and adds no parameter.
				selectb.append("and dep_id in (" + BimsUtil.getChildDepsSql(bean.getControlDeps()) + ")");
			}
		} else {
			if (StringUtils.isNotBlank(bean.getDepId())) {
				selectb.append("and dep_Id = ? ");
				params.add(bean.getDepId());
			} else {
				selectb.append("and dep_id in (" + BimsUtil.getChildDepsSql(bean.getControlDeps()) + ")");
			}
		}
		// The count query and the row query share one where clause and one parameter array, so
		// both apply the same filters.
		String sqlCount = "select count(1) " + selectb.toString();
		String sql = "select * " + selectb.toString();
		return baseDao.getListBySQL(sqlCount, sql, params.toArray(), page, PersonTmp.class);
	}

	@SuppressWarnings("unchecked")
    private List<PersonTmp> getByCodeOrMobileOrIdentifier(String code, String mobile, String identifier, String id) {
		// Rows with APPROVAL_STATE '1' are never returned. Each non-blank argument adds an
		// equality test, and a non-blank id excludes that row: code "A1" with id "x" gives "...
		// and code = ? and id <> ?" with params [A1, x].
		String sql = "select * from t_person_tmp where APPROVAL_STATE <> '1'";
		List<Object> params = new ArrayList<Object>();
		if (StringUtils.isNotBlank(code)) {
			sql += " and code = ?";
			params.add(code);
		}
		
		if (StringUtils.isNotBlank(identifier)) {
			sql += " and identifier = ?";
			params.add(identifier);
		}
		
		if (StringUtils.isNotBlank(mobile)) {
			sql += " and mobile = ?";
			params.add(mobile);
		}
		
		if (StringUtils.isNotBlank(id)) {
			sql += " and id <> ?";
			params.add(id);
		}
		return baseDao.getListBySQL(sql, params.toArray(), PersonTmp.class);
	}

	@Override
	public List<PersonTmp> getByCode(String code) {
		return getByCodeOrMobileOrIdentifier(code, null, null, null);
	}

	@Override
	public List<PersonTmp> getByMobile(String mobile) {
		return getByCodeOrMobileOrIdentifier(null, mobile, null, null);
	}
	
	@Override
	public List<PersonTmp> getByIdentifier(String identifier) {
		return getByCodeOrMobileOrIdentifier(null, null, identifier, null);
	}

	@Override
	public boolean checkCode(String code, String id) {
		// True when another non-'1' row already has this code; passing the edited record's id
		// stops it from matching itself.
		List<PersonTmp> list = getByCodeOrMobileOrIdentifier(code, null, null, id);
		return list.isEmpty() ? false : true;
	}
    
    @Override
    public boolean checkMobile(String mobile, String id) {
        List<PersonTmp> list = getByCodeOrMobileOrIdentifier(null, mobile, null, id);
        return list.isEmpty() ? false : true;
    }
    
    @Override
    public boolean checkIdentifier(String identifier, String id) {
        List<PersonTmp> list = getByCodeOrMobileOrIdentifier(null, null, identifier, id);
        return list.isEmpty() ? false : true;
    }

}
