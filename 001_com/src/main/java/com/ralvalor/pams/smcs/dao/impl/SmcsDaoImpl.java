/*
 * Implements the data access contract with Oracle SQL run through the injected BaseDao, which maps
 * result rows onto the entity class passed with each query. Report logs are created, updated and
 * fetched by id through BaseDao's entity methods. The list methods build SQL strings and collect
 * bind values in a list whose order must match the placeholders. The filtered report log query
 * reuses one FROM/WHERE tail for both a count query and a data query, so the paging total and the
 * rows see identical conditions.
 */
package com.ralvalor.pams.smcs.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.smcs.bean.ReportLogBean;
import com.ralvalor.pams.smcs.dao.SmcsDao;
import com.ralvalor.pams.smcs.entity.AppStatus;
import com.ralvalor.pams.smcs.entity.AppUserArea;
import com.ralvalor.pams.smcs.entity.ReportLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SmcsDaoImpl implements SmcsDao {
    @Autowired
    BaseDao baseDao;


    @Override
    public List<AppStatus> queryAppStatus() {
        // Outer-joins per-app review aggregates onto every row of T_APP_COUNT, so an app with no
        // enabled, counted reviews still appears with score 3 and appraiseNum 0. downRank orders
        // apps by download count and pointsRank by number of reviews, both highest first. The
        // unquoted aliases fold to the upper-case column names declared on AppStatus.
        String sql = "select nvl(a.score,3) as score,nvl(a.review,0) as appraiseNum,b.app_id,b.download_count as DOWNNUM,b.downRank,row_number() OVER ( ORDER BY nvl(a.review,0) desc) as pointsRank " +
                " from (" +
                " select app_id " +
                " ,to_number(to_char(sum(ar_score)/count(app_Id),0)) as score" +
                " ,count(app_id) as review" +
                " from T_MDP_APP_REVIEW a " +
                " where STATISTICS_FLAG=1 and if_enable=1 " +
                " group by app_id" +
                " ) a,  " +
                "(select app_id,download_count,row_number() OVER ( ORDER BY download_count desc) as downRank " +
                " from T_APP_COUNT t order by download_count desc) b" +
                " where a.app_id(+)=b.app_id";
        return (List<AppStatus>) baseDao.getListBySQL(sql, null, AppStatus.class);
    }

    @Override
    public List<AppUserArea> queryAppUserArea(String appId, String personId) {
        String sql = "select * from T_APP_USE_AREA ";
        // Only one filter is applied. appId wins when both are given, and with both null the query
        // returns every row of T_APP_USE_AREA.
        List<String> param = new ArrayList<>();
        if (appId != null) {
            sql += " where app_id = ?";
            param.add(appId);
        } else if (personId != null) {
            sql += " where area_id = ? and type='person'";
            param.add(personId);
        }
        return (List<AppUserArea>) baseDao.getListBySQL(sql, param.toArray(), AppUserArea.class);
    }

    @Override
    public void saveReportLog(ReportLog entity) {
        baseDao.create(entity);
    }

    @Override
    public List<ReportLog> queryReportLog(ReportLogBean queryBean, Page page) {
        // Starts with 1=1 so each optional filter can be appended uniformly with AND. Blank
        // fields, as judged by StringUtils.isNotBlank, add no condition.
        String sql = " from T_SMCS_REPORT_LOG where 1=1 ";
        List<String> param = new ArrayList<>();
        if(StringUtils.isNotBlank(queryBean.getContent())){
            sql += " and data like ?";
            // Content is wrapped for a substring match, e.g. abc becomes %abc%.
            param.add("%"+queryBean.getContent()+"%");
        }
        if(StringUtils.isNotBlank(queryBean.getDataType())){
            sql += " and data_type = ?";
            param.add(queryBean.getDataType());
        }
        if(StringUtils.isNotBlank(queryBean.getType())){
            sql += " and type = ?";
            param.add(queryBean.getType());
        }
        if(StringUtils.isNotBlank(queryBean.getFlag())){
            sql += " and flag = ?";
            param.add(queryBean.getFlag());
        }
        if (StringUtils.isNotBlank(queryBean.getStartDate())) {
            sql += " and REPORT_DATE >= to_date( ? ,'YYYY-MM-DD HH24:MI:SS')";
            // Dates are expected as YYYY-MM-DD, matching the to_date mask once the time suffix is
            // appended, so the start bound begins at midnight of that day.
            param.add(queryBean.getStartDate() + " 00:00:00");
        }
        if (StringUtils.isNotBlank(queryBean.getEndDate())) {
            sql += " and REPORT_DATE < to_date( ? ,'YYYY-MM-DD HH24:MI:SS')";
            param.add(queryBean.getEndDate() + " 23:59:59");
        }
        // Count and select are built from the same tail after all filters, so both carry the same
        // placeholders and share one parameter array. ORDER BY is added only to the data query.
        String sqlCount = "select count(*)  " + sql;
        sql = "select *  "+ sql + " order by REPORT_DATE desc";
        return (List<ReportLog>) baseDao.getListBySQL(sqlCount, sql, param.toArray(), page, ReportLog.class);
    }

    @Override
    public void updateReportLog(ReportLog entity) {
        baseDao.update(entity);
    }

    @Override
    public ReportLog getReportLogById(String id) {
        return (ReportLog) baseDao.getObjectById(ReportLog.class,id);
    }

    @Override
    public List<ReportLog> queryFailReportLog() {
        // Returns every row with flag '1', oldest report first, without paging.
        String sql = "select * from T_SMCS_REPORT_LOG where flag = '1' order by REPORT_DATE asc";
        return (List<ReportLog>) baseDao.getListBySQL(sql,null,ReportLog.class);
    }
}
