/*
 * Declares three paged queries, each returning rows as maps from column name to value. Two filter
 * by department, name, code, xjdwbs, police type and a start and end time; the detail query
 * filters by jh, time range and orgType.
 */
package com.ralvalor.pams.report.service;

import com.ralvalor.pams.common.util.Page;

import java.util.List;
import java.util.Map;

public interface OnlineTimeReportService {
    public List<Map<String,Object>> queryOnOffTimeData(String depId, String name, String code, String xjdwbs, String policeType, String startQueryTime, String endQueryTime,Page page);
    
    public List<Map<String,Object>> queryOnOffTimeDetailData(String jh, String startQueryTime, String endQueryTime,String orgType,Page page);

    public List<Map<String,Object>> queryFlowData(String depId, String name, String code, String xjdwbs, String policeType, String startQueryTime, String endQueryTime, Page page);
}
