/*
 * Declares storage operations for Condition entities: a paged search driven by a ConditionBean,
 * creation that returns the saved object, lookup by id, update and delete.
 */
package com.ralvalor.pams.rptms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.ConditionBean;
import com.ralvalor.pams.rptms.entity.Condition;

import java.util.List;

public interface ConditionManagerDao {

	List<Condition> queryConditionList(ConditionBean paramConditionBean,Page page);

	Condition addCondition(Condition condition);

	Condition getConditionById(String conditionId);

	void editCondition(Condition condition);

	void delCondition(Condition condition);

}
