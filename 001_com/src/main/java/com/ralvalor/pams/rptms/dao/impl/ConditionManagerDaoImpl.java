/*
 * Implements ConditionManagerDao by building HQL over the Condition entity and passing it, with
 * its bound parameters, to the injected BaseDao. The search adds one clause and one parameter for
 * each non-blank filter in the ConditionBean and lists the newest rows first. The other methods
 * pass the entity or id straight to BaseDao.
 */
package com.ralvalor.pams.rptms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.ConditionBean;
import com.ralvalor.pams.rptms.dao.ConditionManagerDao;
import com.ralvalor.pams.rptms.entity.Condition;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ConditionManagerDaoImpl implements  ConditionManagerDao{
	
	@Autowired
	private BaseDao baseDao;

	@Override
	public List<Condition> queryConditionList(ConditionBean conditionBean,
			Page page) {
		StringBuffer hqlStr = new StringBuffer();
		List<Object> paramList = new ArrayList<Object>();
		// The always-true 1=1 lets every optional filter below begin with and, whichever of them
		// are present.
		hqlStr.append("from Condition obj where 1=1 ");
		
		if(StringUtils.isNotBlank(conditionBean.getConditionShowId())){
			hqlStr.append("and obj.conditionShowId = ? ");
			paramList.add(conditionBean.getConditionShowId());
		}
		if(StringUtils.isNotBlank(conditionBean.getConditionName())){
			hqlStr.append("and obj.conditionName like ? ");
			paramList.add("%"+conditionBean.getConditionName()+"%");
		}
		if(StringUtils.isNotBlank(conditionBean.getConditionType())){
			hqlStr.append("and obj.conditionType = ? ");
			paramList.add(conditionBean.getConditionType());
		}
		if(StringUtils.isNotBlank(conditionBean.getQueryKey())){
			hqlStr.append("and ( obj.conditionShowId like ?");
			// The key is upper-cased for the display id but not for the name, so key ab binds %AB%
			// against conditionShowId and %ab% against conditionName.
			paramList.add("%" + conditionBean.getQueryKey().toUpperCase() + "%");
			hqlStr.append("or obj.conditionName like ? )");
			paramList.add("%" + conditionBean.getQueryKey() + "%");
		}
		hqlStr.append("order by obj.createDate desc ");
		// The count query is the list query with select count(*) in front, so both hold the same
		// placeholders and share one parameter array.
		String sCount = "select count(*) ";
		return (List<Condition>) baseDao.getListByHQL(sCount+hqlStr.toString(),
				hqlStr.toString(),paramList.toArray(),page);
	}

	@Override
	public Condition addCondition(Condition condition) {
		baseDao.create(condition);
		// Returns the same instance that was passed to create, not one read back from storage.
		return condition;
	}

	@Override
	public Condition getConditionById(String conditionId) {
		return (Condition) baseDao.getObjectById(Condition.class, conditionId);
	}

	@Override
	public void editCondition(Condition condition) {
		baseDao.update(condition);
	}

	@Override
	public void delCondition(Condition condition) {
		baseDao.delete(condition);
	}


	
}
