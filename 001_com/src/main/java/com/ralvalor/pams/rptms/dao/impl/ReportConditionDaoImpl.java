/*
 * Implements ReportConditionDao over the injected BaseDao. The search builds HQL over
 * ReportCondition and adds an equality clause for the condition id and for the report id when each
 * is non-blank. It orders the rows by their seq field. Create, lookup, update and delete pass the
 * entity or id straight to BaseDao.
 */
package com.ralvalor.pams.rptms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.ReportConditionBean;
import com.ralvalor.pams.rptms.dao.ReportConditionDao;
import com.ralvalor.pams.rptms.entity.ReportCondition;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ReportConditionDaoImpl implements ReportConditionDao {

	@Autowired
	private BaseDao baseDao;

	@Override
	public ReportCondition addReportCondition(ReportCondition reportCondition) {
		baseDao.create(reportCondition);
		// Returns the same instance that was passed to create rather than a reloaded one.
		return reportCondition;
	}

	@Override
	public List<ReportCondition> queryReportConditionList(
			ReportConditionBean reportConditionBean, Page page) {
		StringBuffer hqlStr = new StringBuffer();
		List<Object> paramList = new ArrayList<Object>();
		hqlStr.append("from ReportCondition obj where 1=1 ");

		// Each filter appends its clause and its parameter together, so the placeholders and the
		// values stay in the same order.
		if (StringUtils.isNotBlank(reportConditionBean.getConditionId())) {
			hqlStr.append("and obj.conditionId = ? ");
			paramList.add(reportConditionBean.getConditionId());
		}

		if (StringUtils.isNotBlank(reportConditionBean.getReportId())) {
			hqlStr.append("and obj.reportId = ? ");
			paramList.add(reportConditionBean.getReportId());
		}

		// Ordering by seq keeps a report's conditions in their stored sequence. When both filters
		// are blank, every ReportCondition row is listed.
		hqlStr.append("order by obj.seq");
		String sCount = "select count(*) ";
		return (List<ReportCondition>) baseDao.getListByHQL(sCount
				+ hqlStr.toString(), hqlStr.toString(), paramList.toArray(),
				page);
	}

	@Override
	public ReportCondition getReportParameterById(String reportConditionId) {
		return (ReportCondition) baseDao.getObjectById(
				ReportCondition.class, reportConditionId);
	}

	@Override
	public void editReportCondition(ReportCondition reportCondition) {
		baseDao.update(reportCondition);
	}

	@Override
	public void delReportCondition(ReportCondition reportCondition) {
		baseDao.delete(reportCondition);
	}


}
