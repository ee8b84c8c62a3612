package com.ralvalor.pams.rptms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.ReportBean;
import com.ralvalor.pams.rptms.bean.ViewReportConditionBean;

import java.util.List;
import java.util.Map;

/**
 * 报表展示接口
 */
public interface BReportService
{
	
	/**
	 * 报表ID查询报表条件
	 * @param reportId
	 * @return
	 */
	List<ViewReportConditionBean> getReportConditionList(String reportId);
	
	/**
	 * 报表执行
	 * @param report 报表对象
	 * @param params 参数Map
	 * @param page 分页对象
	 * @return
	 */
	List<Map<String, Object>> getReportData(ReportBean report, Map<String, Object> params, Page page);
	
	/**
	 * 报表执行
	 * @param report 报表对象
	 * @param params 参数Map
	 * @param page 分页参数
	 * @return
	 */
	Page getReportDataPagination(ReportBean report, Map<String, Object> params, Page page);
}
