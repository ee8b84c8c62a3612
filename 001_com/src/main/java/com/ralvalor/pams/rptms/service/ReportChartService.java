package com.ralvalor.pams.rptms.service;

import com.ralvalor.pams.rptms.bean.ChartParam;
import com.ralvalor.pams.rptms.entity.ReportChart;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * Builds a chart from query rows. The second overload also takes chart parameters. Both receive
 * the HTTP response and return a String.
 */
public interface ReportChartService {
	/**
	 *     根据数据List 和图表信息生成图片到本地
	 * @param reportChart
	 * @param list
	 * @param response
	 * @return 
	 */
	public String createReportChart(ReportChart reportChart, List<Map<String, Object>> list,HttpServletResponse response);
	
	/**
	 *     根据数据List 和图表信息生成图片到本地
	 * @param reportChart  图表基础配置（放于报表表中）
	 * @param list 要生成的数据
	 * @param response
	 * @param chartParam 图表参数
	 * @return 
	 */
	public String createReportChart(ReportChart reportChart, List<Map<String, Object>> list,HttpServletResponse response,ChartParam chartParam);
}
