/*
 * Declares storage operations for ReportCondition entities: a paged search by a
 * ReportConditionBean, create, lookup by id, update and delete. ReportConditionDaoImpl implements
 * it with BaseDao.
 */
package com.ralvalor.pams.rptms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.ReportConditionBean;
import com.ralvalor.pams.rptms.entity.ReportCondition;

import java.util.List;

public interface ReportConditionDao {

	ReportCondition addReportCondition(ReportCondition reportCondition);

	List<ReportCondition> queryReportConditionList(ReportConditionBean reportConditionBean,
			Page page);

	ReportCondition getReportParameterById(String reportConditionId);

	void editReportCondition(ReportCondition reportCondition);

	void delReportCondition(ReportCondition reportCondition);

}
