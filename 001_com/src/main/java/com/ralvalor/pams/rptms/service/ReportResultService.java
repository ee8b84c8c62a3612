package com.ralvalor.pams.rptms.service;

import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.rptms.bean.ReportBean;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.ui.ModelMap;

/**
 * 报表结果接口
 */
public interface ReportResultService
{
	/**
	 * 展示报表
	 * @param model
	 * @param params 执行Map
	 * @param report 报表对象
	 * @param pageParams 分页参数
	 * @param response
	 */
	void output(ModelMap model,Map<String, Object> params, ReportBean report,PageParam pageParams,HttpServletResponse response);
	
	/**
	 * 报表相关输出
	 * @param model
	 * @param params 执行Map
	 * @param reportId 导出报表ID
	 * @param pageParams 分页参数
	 * @param response
	 */
	void output(ModelMap model, Map<String, Object> params,String reportId,PageParam pageParams,HttpServletResponse response);
	
	/**
	 * 导出报表数据
	 */
	public void output(Map<String, Object> params,ReportBean report, List<?> list, String fileType);
	
	/**
	 * @description：报表相关输出到本地地址
	 * @param parsermap
	 * @param reportId
	 * @param fileOutputStream
	 */
	public void output(Map<String, Object> parsermap, String reportId,OutputStream fileOutputStream);
}
