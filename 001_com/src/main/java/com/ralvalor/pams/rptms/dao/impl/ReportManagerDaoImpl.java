/*
 * Implements ReportManagerDao over the injected BaseDao, covering Report rows and the
 * ReportCondition rows tied to them. Each search builds an HQL string that starts with where 1=1
 * and gains one and-clause plus one bound parameter for each non-blank filter. It then puts select
 * count(*) in front of the same text to make the count query. Reports come back newest first;
 * conditions come back in seq order.
 */
package com.ralvalor.pams.rptms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.ReportBean;
import com.ralvalor.pams.rptms.bean.ReportConditionBean;
import com.ralvalor.pams.rptms.dao.ReportManagerDao;
import com.ralvalor.pams.rptms.entity.Report;
import com.ralvalor.pams.rptms.entity.ReportCondition;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ReportManagerDaoImpl implements  ReportManagerDao{
	
	@Autowired
	private BaseDao baseDao;

	@Override
	public List<Report> queryReportList(ReportBean reportBean,Page page) {
		StringBuffer hqlStr = new StringBuffer();
		List<Object> paramList = new ArrayList<Object>();
		hqlStr.append("from Report obj where 1=1 ");
		// The report name is matched anywhere in the stored name: name sales binds %sales%, which
		// matches a report named monthly sales.
		if(StringUtils.isNotBlank(reportBean.getReportName())){
			hqlStr.append("and obj.reportName like ? ");
			paramList.add("%"+reportBean.getReportName()+"%");
		}
		// The report type must match exactly, unlike the name.
		if(StringUtils.isNotBlank(reportBean.getReportType())){
			hqlStr.append("and obj.reportType = ? ");
			paramList.add(reportBean.getReportType());
		}
		hqlStr.append("order by obj.createDate desc ");
		// Putting select count(*) in front of the same text keeps the count and list queries
		// aligned on placeholders, so one parameter array serves both.
		String sCount = "select count(*) ";
		return (List<Report>) baseDao.getListByHQL(sCount+hqlStr.toString(),
				hqlStr.toString(),paramList.toArray(),page);
	}

	@Override
	public Report addReport(Report report) {
		baseDao.create(report);
		return report;
	}

	@Override
	public Report getReportById(String reportId) {
		return (Report) baseDao.getObjectById(Report.class, reportId);
	}

	@Override
	public void editReport(Report report) {
		baseDao.update(report);
	}

	@Override
	public List<ReportCondition> queryReportConditionList(
			ReportConditionBean reportConditionBean, Page page) {
		StringBuffer hqlStr = new StringBuffer();
		List<Object> paramList = new ArrayList<Object>();
		// This condition search produces the same filters and seq ordering as
		// ReportConditionDaoImpl.queryReportConditionList.
		hqlStr.append("from ReportCondition obj where 1=1 ");
		if(StringUtils.isNotBlank(reportConditionBean.getConditionId())){
			hqlStr.append("and obj.conditionId = ? ");
			paramList.add(reportConditionBean.getConditionId());
		}
		if(StringUtils.isNotBlank(reportConditionBean.getReportId())){
			hqlStr.append("and obj.reportId = ? ");
			paramList.add(reportConditionBean.getReportId());
		}
		hqlStr.append("order by obj.seq ");
		String sCount = "select count(*) ";
		return (List<ReportCondition>) baseDao.getListByHQL(sCount+hqlStr.toString(),
				hqlStr.toString(),paramList.toArray(),page);
	}

	@Override
	public ReportCondition addReportCondition(ReportCondition reportCondition) {
		// Returns the same instance that was passed to create rather than a copy read back.
		baseDao.create(reportCondition);
		return reportCondition;
	}

	@Override
	public ReportCondition getReportParameterById(String reportConditionId) {
		return (ReportCondition) baseDao.getObjectById(ReportCondition.class, reportConditionId);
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
