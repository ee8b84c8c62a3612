/*
 * Implements TimerReportDao over the injected BaseDao for ReportTimer rows. The paged search
 * builds a list query and a separately written count query side by side, adding the same equality
 * clause to each for every non-blank filter and binding one shared parameter array. Create returns
 * the generated key as a String; update, lookup and delete pass through to BaseDao.
 */
package com.ralvalor.pams.rptms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.QueryReportTimerBean;
import com.ralvalor.pams.rptms.dao.TimerReportDao;
import com.ralvalor.pams.rptms.entity.ReportTimer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * @Description: <br> 定时报表Dao实现<br> 
 */
@Repository
public class TimerReportDaoImpl implements TimerReportDao {

	@Autowired
	private BaseDao		baseDao;
	
	/**
	 * @Description: <br> 新增定时业务<br> 
	 * @param reportTimer
	 * @return
	 */
	@Override
	public String addTimerReport(ReportTimer reportTimer){
		// The cast expects create to return a String key.
		return (String) baseDao.create(reportTimer);
	}
	
	 /**
     * 多条件模糊查询获取定时报表实体集合
     * @param queryTimerReportBean
     * @param page
     * @return
     */
	@Override
	@SuppressWarnings("unchecked")
	public List<ReportTimer> queryTimerReportsByHql(QueryReportTimerBean queryTimerReportBean, Page page){
	    List<Object> paramList = new ArrayList<Object>();
        StringBuffer strHql = new StringBuffer();
        // Here the count query is written out separately, so every filter must be appended to both
        // buffers in the same order; otherwise the shared parameters bind to the wrong
        // placeholders.
        StringBuffer strCounts= new StringBuffer();
        strHql.append("from ReportTimer rt where 1=1 ");
        strCounts.append("select count(*) from ReportTimer rt where 1=1  ");
        
        if(StringUtils.isNotBlank(queryTimerReportBean.getId())){
            strHql.append(" and rt.id = ?  ");
            strCounts.append(" and rt.id = ?  ");
            paramList.add(queryTimerReportBean.getId());
        }
        
        if(StringUtils.isNotBlank(queryTimerReportBean.getTimerType())){
            strHql.append(" and rt.timerType = ?  ");
            strCounts.append(" and rt.timerType = ?  ");
            paramList.add(queryTimerReportBean.getTimerType());
        }
        
        if(StringUtils.isNotBlank(queryTimerReportBean.getReportId())){
            // rt.report.reportId follows the timer's report association, so this filters timers by
            // the id of their linked Report.
            strHql.append(" and rt.report.reportId = ? ");
            strCounts.append(" and rt.report.reportId = ? ");
            paramList.add(queryTimerReportBean.getReportId());
        }
        
        //状态
        if(StringUtils.isNotBlank(queryTimerReportBean.getState())){
            strHql.append(" and rt.state = ? ");
            strCounts.append(" and rt.state = ? ");
            paramList.add(queryTimerReportBean.getState());
        }
        // Ordering is added only to the list query; the count query needs none.
        strHql.append(" order by rt.createDate desc");
        
        return (List<ReportTimer>) baseDao.getListByHQL(strCounts.toString(), strHql.toString(),paramList.toArray(),page);
	}
	
    /**
     * 修改一个定时报表信息
     * @param reportTimer
     */
	@Override
	public void updateTimerReport(ReportTimer reportTimer){
	    baseDao.update(reportTimer);
	}
	
	/**
     * 根据Id获取定时报表信息
     * @param id
     * @return
     */
	@Override
	public ReportTimer queryTimerReportById(String id){
	    return (ReportTimer) baseDao.getObjectById(ReportTimer.class, id);
	}
	
	/**
     * 删除一个定时报表信息
     * @param reportTimer
     */
	@Override
	public void deleteReportTimer(ReportTimer reportTimer){
	    baseDao.delete(reportTimer);
	}
	
}
