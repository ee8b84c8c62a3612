/*
 * Declares the data access contract for custom reports. It covers a department report computed
 * from eight filter strings, lookup of stored request and reply XML by record id, paged retrieval
 * of return records as beans, and a list query built from caller SQL.
 */
package com.ralvalor.pams.report.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.report.bean.PersonReportBean;

import java.util.List;

/**
 * @Project: PAMS
 * 
 * @Description: 自定义报表dao接口
 */
public interface CustomReportDao {

    String getReportForDepData(String depId, String kssj, String jssj, String ywdm,
            String ywdm_czlx, String jz, String zwjb,String xjdwbs) throws Exception;

    /**
     * 
     * Description: 通过id获取gprs请求xml内容
     * 
     * @param id
     * @return
     */
    String getClobOfReqXml(String id);

    /**
     * 
     * Description: 通过id获取gprs返回xml内容
     * 
     * @param id
     * @return
     */
    String getClobOfReplyXml(String id);

    public List<PersonReportBean> getGprsBackInfo(String selectCount, String select,
            Object[] values, Page page);

    /**
     * Runs the given SQL text as is; rows come back in an untyped list.
     */
    public List getReportForPersonalData(String sqlStr) throws Exception;

}
