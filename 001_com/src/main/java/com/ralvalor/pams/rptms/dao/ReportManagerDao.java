/*
 * Declares storage operations for Report entities: a paged search, create, lookup by id and
 * update. It also declares the five ReportCondition operations that ReportConditionDao declares,
 * with the same signatures.
 */
package com.ralvalor.pams.rptms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.ReportBean;
import com.ralvalor.pams.rptms.bean.ReportConditionBean;
import com.ralvalor.pams.rptms.entity.Report;
import com.ralvalor.pams.rptms.entity.ReportCondition;

import java.util.List;

public interface ReportManagerDao { 	
	
	List<Report> queryReportList(ReportBean reportBean,Page page);

	Report addReport(Report report);

	Report getReportById(String reportId);

	void editReport(Report report);

	List<ReportCondition> queryReportConditionList(ReportConditionBean reportConditionBean,
			Page page);

	ReportCondition addReportCondition(ReportCondition reportCondition);

	ReportCondition getReportParameterById(String reportConditionId);

	void editReportCondition(ReportCondition reportCondition);

	void delReportCondition(ReportCondition reportCondition);
}
