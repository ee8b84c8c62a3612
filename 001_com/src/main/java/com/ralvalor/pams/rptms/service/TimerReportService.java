package com.ralvalor.pams.rptms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.QueryReportTimerBean;
import com.ralvalor.pams.rptms.entity.ReportTimer;
import com.ralvalor.pams.rptms.entity.ReportTimerCondition;

import java.util.List;

/**
 * 定时报表管理接口
 */
public interface TimerReportService
{
	/**
	 * 添加定时任务
	 * @param entity 定时任务对象
	 * @return 定时任务主键
	 */
	public String addTimerReport(ReportTimer entity);
	
	/**
	 * 查询定时任务列表页
	 * @param paramBean 封装查询条件对象
	 * @param page 分页参数
	 * @return
	 */
	public List<QueryReportTimerBean> queryTimerReportsList(QueryReportTimerBean paramBean,Page page);
	
	/**
	 * 更新定时任务
	 * @param entity 定时任务对象
	 */
	public void updateTimerReport(ReportTimer entity);
	
	/**
	 * 查询定时任务主要信息
	 * @param id 定时任务主键
	 * @return
	 */
	public ReportTimer queryTimerReportById(String id);
	
	/**
	 * 删除定时任务
	 * @param entity 定时任务对象
	 */
	public void deleteReportTimer(ReportTimer entity);
	
	/**
	 * 更改定时任务状态
	 * @param id 定时任务主键
	 * @param state 目标状态
	 */
	public void changeState(String id, String state);
	
	/**
	 * 启用定时任务
	 * @param paramBean 启用定时任务封装对象
	 */
	public void startTimerReports(QueryReportTimerBean paramBean);
	
	/**
	 * 获取定时任务条件集合
	 * @param reportTimer 定时任务对象
	 * @return
	 */
	public List<ReportTimerCondition> getReportTimerConditionList(ReportTimer reportTimer);
}
