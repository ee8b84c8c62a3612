package com.ralvalor.pams.rptms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.ReportBean;
import com.ralvalor.pams.rptms.bean.ReportConditionBean;
import com.ralvalor.pams.rptms.entity.Report;
import com.ralvalor.pams.rptms.entity.ReportCondition;

import java.util.List;

/**
 * 报表配置管理接口
 */
public interface ReportManagerService
{
	/**
	 * 报表列表
	 * @param reportBean 报表信息
	 * @return
	 */
	List<ReportBean> queryReportList(ReportBean reportBean , Page page);
	
	/**
	 * 报表新增
	 * @param reportBean 新增报表信息
	 * @return
	 */
	Report addReport(ReportBean reportBean);
	
	/**
	 * 根据报表ID获取报表
	 * @param reportId 报表ID
	 * @return
	 */
	ReportBean getReportById(String reportId);
	
	/**
	 * 编辑报表基础信息
	 * @param reportBean  报表信息
	 */
	void editReportInfo(ReportBean reportBean);
	
	/**
	 * 新增报表参数
	 * @param reportParameterBean 
	 * @return
	 */
	ReportCondition addReportParameter(ReportConditionBean reportParameterBean);
	
	/**
	 * 报表参数列表
	 * @param reportParameterBean
	 * @return
	 */
	List<ReportConditionBean> queryReportParameterList(ReportConditionBean reportParameterBean , Page page);
	
	/**
	 * 根据报表参数ID获取报表参数
	 * @param reportParameterId  报表参数ID
	 * @return
	 */
	ReportConditionBean getReportParameterById(String reportParameterId);
	
	/**
	 * 报表参数编辑
	 * @param reportParameterBean 报表参数信息
	 */
	void editReportParameter(ReportConditionBean reportParameterBean);
	
	/**
	 * @description：删除报表参数
	 * @param reportParameterBean
	 */
	void delReportParameter(ReportConditionBean reportParameterBean);
	
	/**
	 * @description：编辑报表其他信息
	 * @param reportBean
	 */
	public void editReportOther(ReportBean reportBean);
	
	/**  
	 * @description：更新报表基本指标 
	 * @param reportBean
	 */
	public void editReportChart(ReportBean reportBean);
	
	/**  
	 * @description：报表状态/启用禁用
	 * @param reportBean
	 */
	public void enableOrDisableReport(ReportBean reportBean);
}
