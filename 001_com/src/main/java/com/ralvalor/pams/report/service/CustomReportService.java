package com.ralvalor.pams.report.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.report.bean.PersonReportBean;
import com.ralvalor.pams.report.bean.QueryForm;
import com.ralvalor.pams.report.bean.ReportDataGrid;
import com.ralvalor.pams.report.entity.ReplyContent;
import com.ralvalor.pams.report.entity.RequestContent;

import java.util.List;

/**
 * 自定义固定报表业务查询接口类
 */
public interface CustomReportService {
    /**
     * 获取自定义固定报表页面标题
     * @param queryForm
     * @return
     */
    public ReportDataGrid getReportTittles(QueryForm queryForm) throws Exception;

    /**
     * 查询自定义固定报表数据列表
     * @param queryForm
     * @param page
     * @return
     */
    public List queryReportDateList(QueryForm queryForm, Page page) throws Exception;

    /**
     * 根据指标组的配置代码，查询其下面的所有配置项
     * @param ywdmTypeId
     * @return
     */
    public String[][] getReportItems(String ywdmTypeId) throws Exception;
    
    /**
     * 根据报文id，查询申请内容对象
     * @param id  
     * @param path  
     * @return
     */
    public RequestContent queryRequestContent(String id, String path);
    
    /**
     * 根据报文id，查询应答内容对象
     * @param id  
     * @return
     */
    public ReplyContent queryReplyContent(String id);
    

    /**
     * 查询移动警务查询列表
     * @param queryForm 查询条件
     * @param page  分页对象
     * @return 查询结果
     */
    public List<PersonReportBean> getGprsBackList(QueryForm queryForm, Page page);


    /**
     * 将所选业务代码转换成sql语句所需的集合
     * @param ywdmTypeId  
     * @return
     */
    public String getYwdmForSql(String ywdmTypeId) ;

}
