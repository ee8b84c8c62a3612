/*
 * Declares paged GPRS and SMS report queries that return one map per row, each paired with a count
 * method taking the same query form.
 */
package com.ralvalor.pams.report.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.report.bean.GPRSReportQueryFrom;

import java.util.List;
import java.util.Map;

public interface GPRSReportDao {

	List<Map<String, Object>> queryGPRS(GPRSReportQueryFrom queryForm, Page page);

	int getCountGPRS(GPRSReportQueryFrom queryForm);

	List<Map<String, Object>> querySMS(GPRSReportQueryFrom queryForm, Page page);

	int getCountSMS(GPRSReportQueryFrom queryForm);

}
