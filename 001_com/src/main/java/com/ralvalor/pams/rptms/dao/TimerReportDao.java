package com.ralvalor.pams.rptms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.QueryReportTimerBean;
import com.ralvalor.pams.rptms.entity.ReportTimer;

import java.util.List;

/**
 * @Description: <br> 定时报表Dao<br> 
 */
public interface TimerReportDao {

	/**
	 * @Description: <br> 新增定时业务<br> 
	 * @param reportTimer
	 * @return
	 */
	public String addTimerReport(ReportTimer reportTimer);
	
	/**
     * 多条件模糊查询获取定时报表实体集合
     * @param queryTimerReportBean
     * @param page
     * @return
     */
    public List<ReportTimer> queryTimerReportsByHql(QueryReportTimerBean queryTimerReportBean, Page page);

    /**
     * 修改一个定时报表信息
     * @param reportTimer
     */
    public void updateTimerReport(ReportTimer reportTimer);
    
    /**
     * 通过Id获取定时报表信息
     * @param id
     * @return
     */
    public ReportTimer queryTimerReportById(String id);
    
    /**
     * 删除一个定时报表信息
     * @param reportTimer
     */
    public void deleteReportTimer(ReportTimer reportTimer) ;
    
}
