package com.ralvalor.pams.rptms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.ReportBean;
import com.ralvalor.pams.rptms.bean.ViewReportConditionBean;

import java.util.List;
import java.util.Map;

/**
 * 报表展示接口
 *
 */
public interface ViewReportService
{
	
	/**
	 * 根据报表ID查询报表条件
	 *
	 * @param reportId
	 * @return
	 */
	List<ViewReportConditionBean> getReportConditionList(String reportId);
	
	/**
	 * 报表展示
	 *
	 * @param report    报表对象
	 * @param params    参数集合
	 * @param page      分页对象
	 * @return
	 */
	List<Map<String, Object>> getReportData(ReportBean report, Map<String, Object> params, Page page);
	
	/**
	 * 带有分页的报表展示
	 *
	 * @param report    报表对象
	 * @param params    报表参数集合
	 * @param page      分页对象
	 * @return
	 */
	Page getReportDataPagination(ReportBean report, Map<String, Object> params, Page page);
}
