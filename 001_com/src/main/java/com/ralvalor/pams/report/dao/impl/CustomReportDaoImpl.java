/*
 * Implements the custom report data access by delegating every call to the injected BaseDao. The
 * department report calls a stored procedure with eight string inputs and reads its single VARCHAR
 * output. The XML lookups read one column of t_gprs_back by numeric id. The paged and list queries
 * pass caller-built SQL straight through.
 */
package com.ralvalor.pams.report.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.report.bean.PersonReportBean;
import com.ralvalor.pams.report.dao.CustomReportDao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.CallableStatementCallback;
import org.springframework.jdbc.core.CallableStatementCreator;
import org.springframework.stereotype.Repository;

/**
 * @Project: PAMS
 * 
 * @Description: 自定义报表dao实现类
 */
@Repository
public class CustomReportDaoImpl implements CustomReportDao {
    private static final Logger log = LoggerFactory.getLogger(CustomReportDaoImpl.class);

    @Autowired
    private BaseDao baseDao;

    /**
     * The creator binds inputs 1 to 8 in the order the procedure expects and registers slot 9 as
     * output. The callback then executes and reads slot 9, so the creator must run first. The
     * result is null when the procedure returns SQL NULL.
     */
    @Override
    public String getReportForDepData(final String depId, final String startTime,
            final String endTime, final String ywdm, final String ywdmCzlx, final String jz,
            final String zwjb,final String xjdwbs) throws Exception {
        log.info("excute Proc.......");
        String res = (String) baseDao.jdbcTemplateExcute(new CallableStatementCreator() {
            @Override
            public CallableStatement createCallableStatement(Connection con) throws SQLException {
                String storedProc = "{call p_r_zdygd(?,?,?,?,?,?,?,?,?)}";
                log.info("Proc:" + storedProc);
                log.info(depId);
                log.info(startTime);
                log.info(endTime);
                log.info(ywdm);
                log.info(ywdmCzlx);
                log.info(jz);
                log.info(zwjb);
                log.info(xjdwbs);
                CallableStatement cs = con.prepareCall(storedProc);

                cs.setString(1, depId);
                cs.setString(2, startTime);
                cs.setString(3, endTime);
                cs.setString(4, ywdm);
                cs.setString(5, ywdmCzlx);
                cs.setString(6, jz);
                cs.setString(7, zwjb);
                cs.setString(8, xjdwbs);
                // JDBC needs the output registered before execution, otherwise getString(9) in the
                // callback fails.
                cs.registerOutParameter(9, Types.VARCHAR);
                return cs;
            }
        }, new CallableStatementCallback() {
            @Override
            public Object doInCallableStatement(CallableStatement cs) throws SQLException,
                    DataAccessException {
                cs.execute();
                return cs.getString(9);
            }
        });

        log.info("res:" + res);
        return res;
    }

    @Override
    public String getClobOfReqXml(String id) {
        // Parsing the trimmed id as a long puts only a number into the SQL; for example, " 42 "
        // gives n_id=42. A non-numeric id throws NumberFormatException before any query runs, and
        // a null id throws NullPointerException.
        String strSql = "select c_qqnr from t_gprs_back where n_id=" + Long.parseLong(id.trim());
        return baseDao.getSingleValue(strSql);
    }

    @Override
    public String getClobOfReplyXml(String id) {
        // Same id handling as the request lookup, reading the reply column instead.
        String strSql = "select c_hfnr from t_gprs_back where n_id=" + Long.parseLong(id.trim());
        return baseDao.getSingleValue(strSql);
    }

    @Override
    public List<PersonReportBean> getGprsBackInfo(String selectCount, String select,
            Object[] values, Page page) {
        // The cast depends on passing PersonReportBean.class as the row type to BaseDao.
        return (List<PersonReportBean>) baseDao.getListBySQL(selectCount, select, values, page,
                PersonReportBean.class);
    }

    @Override
    public List getReportForPersonalData(String sqlStr) throws Exception {

        // sqlStr is executed unchanged, so the caller owns its content.
        return baseDao.jdbcTemplateQureyForList(sqlStr);
    }

}
