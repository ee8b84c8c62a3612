/*
 * Declares one paged report query that takes a GPRSReportQueryFrom form and returns rows as maps
 * from column name to value.
 */
package com.ralvalor.pams.report.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.report.bean.GPRSReportQueryFrom;

import java.util.List;
import java.util.Map;

public interface GPRSReportService {
    public List<Map<String,Object>> query(GPRSReportQueryFrom queryForm, Page page);
}
