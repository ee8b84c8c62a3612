/*
 * Builds the column layout and the row data for configurable fixed reports whose metric columns
 * come from a code set looked up by type id. It also reads stored request and reply XML and pages
 * raw mobile check records. getReportTittles and queryReportDateList both start from
 * getReportItems, so header fields and row map keys are the same upper-cased codes. Search type
 * "0" reports sub-departments through the DAO and adds a totals row; any other type builds an SQL
 * statement over per-person daily counts. getGprsBackList and getYwdmForSql reuse the same code
 * set to filter records by business type.
 */
package com.ralvalor.pams.report.service.impl;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.util.BimsUtil;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.report.bean.PersonReportBean;
import com.ralvalor.pams.report.bean.QueryForm;
import com.ralvalor.pams.report.bean.ReportDataGrid;
import com.ralvalor.pams.report.bean.ReportDataGridColumn;
import com.ralvalor.pams.report.dao.CustomReportDao;
import com.ralvalor.pams.report.entity.ReplyContent;
import com.ralvalor.pams.report.entity.RequestContent;
import com.ralvalor.pams.report.service.CustomReportService;
import com.ralvalor.pams.report.util.ReplytXmlReader;
import com.ralvalor.pams.report.util.RequestXmlReader;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodePbService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.DocumentException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 自定义固定报表业务逻辑实现类
 */
@Service
@Transactional(propagation = Propagation.REQUIRED)
public class CustomReportServiceImpl implements CustomReportService {
    /**
     * Looks up the code set of a metric group; getReportItems turns it into column codes and
     * names.
     */
    @Autowired
    private CommonCodePbService commonCodePbService;
    
    /**
     * Runs the department report, the per-person SQL, the XML clob reads and the paged record
     * query.
     */
    @Autowired
    private CustomReportDao  customReportDao;
    /**
     * Returns the page of child departments that the department report covers.
     */
    @Autowired
    private DepManageService depService;
    /**
     * Source of the localized column titles and error texts, read through MessageManager.
     */
    @Autowired
    private ResourceBundleMessageSource message;
    
    private static final Logger log = LoggerFactory.getLogger(CustomReportServiceImpl.class);
    /**
     * 获取自定义固定报表页面标题
     * @param queryForm
     * @return
     */    
    @Override
    public ReportDataGrid getReportTittles(QueryForm queryForm) throws Exception{
        // Frozen columns and metric columns go into separate lists, and each list is wrapped once
        // more in an outer list, so the grid gets one header row of each kind.
        ReportDataGrid dataGrid = new ReportDataGrid();
        //1、根据指标组配置，将指标组下对应配置项查询出
        String[][] items = getReportItems(queryForm.getSearchItemGroups());
        List columnsList = new ArrayList();
        List frozenColumnsList = new ArrayList();
        List<ReportDataGridColumn> colums;
        ReportDataGridColumn cloum ;
        // A null or empty item array ends in the exception of the else branch, so a grid is only
        // returned with at least one metric column plus the total column.
        if(items!=null&&items.length>0){
            colums = new ArrayList<ReportDataGridColumn>();
            //表格默认宽度
            int clientWidth = 800;
            //如果有设置宽度，使用传入的宽度
            if(StringUtils.isNotBlank(queryForm.getAppendStr())){
                // appendStr carries the client width in pixels; a non-numeric value makes parseInt
                // throw NumberFormatException out of this method.
                clientWidth=Integer.parseInt(queryForm.getAppendStr());
            }
            String searchType = queryForm.getSearchType();
            //如果是下级单位查询，由于下级单位下面不仅有子单位，还有人，所以用――人员总信息作为列的标题；
            //如果查询的是按单位查询，那么需要把单位名称作为列的标题；如果查询是按照个人查询，需要将姓名作为表格的列的标题；
            if("0".equals(searchType)){
                // Only the department view is paged; the person views return all rows at once,
                // matching queryReportPersonDateList, which takes no page.
                dataGrid.setPagination(true);
                //下级单位查询情况下，需要将单位名称列添加到列集合中，同时将该列设置为冻结
                ReportDataGridColumn  depCloum = new ReportDataGridColumn();
                //名称为固定值
                depCloum.setField("DEPNAME");
                //列头信息从配置文件获取
                depCloum.setTitle(MessageManager.getProMessage(message, "report.custom.page.title.depName"));
                //设置列的宽度
                depCloum.setWidth("220");
                depCloum.setAlign("left");
                colums.add(depCloum);
                //设置宽度
                clientWidth -= Integer.parseInt(depCloum.getWidth());
                
                depCloum = new ReportDataGridColumn();
                depCloum.setField("PERSONDETIL");
                //列头信息从配置文件获取
                depCloum.setTitle(MessageManager.getProMessage(message, "report.custom.page.title.depPerson"));
                depCloum.setWidth("120");
                colums.add(depCloum);
                
                // After both frozen columns the remaining width is the start value minus 340, e.g.
                // 800 - 220 - 120 = 460.
                clientWidth -= Integer.parseInt(depCloum.getWidth());
                
            }else{
                //个人姓名列
                dataGrid.setPagination(false);
                // The NAME, CODE and MOBILE columns keep the column's default width, and each
                // subtraction below reads that default back.
                ReportDataGridColumn userCloum = new ReportDataGridColumn();
                //名称为固定值
                userCloum.setField("NAME");
                //列头信息从配置文件获取
                userCloum.setTitle(MessageManager.getProMessage(message, "report.custom.page.title.personName"));
                colums.add(userCloum);
                //设置宽度
                clientWidth -= Integer.parseInt(userCloum.getWidth());
                
                userCloum = new ReportDataGridColumn();
                //名称为固定值
                userCloum.setField("CODE");
                //列头信息从配置文件获取
                userCloum.setTitle(MessageManager.getProMessage(message, "report.custom.page.title.personCode"));
                colums.add(userCloum);
                //设置宽度
                clientWidth -= Integer.parseInt(userCloum.getWidth());
                
                userCloum = new ReportDataGridColumn();
                //名称为固定值
                userCloum.setField("MOBILE");
                //列头信息从配置文件获取
                userCloum.setTitle(MessageManager.getProMessage(message, "report.custom.page.title.personMobile"));
                colums.add(userCloum);
                //设置宽度
                clientWidth -= Integer.parseInt(userCloum.getWidth());
                
                userCloum = new ReportDataGridColumn();
                //名称为固定值
                userCloum.setField("DEPNAME");
                //列头信息从配置文件获取
                userCloum.setTitle(MessageManager.getProMessage(message, "report.custom.page.title.depName"));
                //设置列的宽度
                userCloum.setWidth("120");
                colums.add(userCloum);
                //设置宽度
                clientWidth -= Integer.parseInt(userCloum.getWidth());
                
                userCloum = new ReportDataGridColumn();
                //名称为固定值
                userCloum.setField("queryDetail");
                //列头信息从配置文件获取
                userCloum.setTitle(MessageManager.getProMessage(message, "report.custom.page.title.queryDetail"));
                //设置列的宽度
                userCloum.setWidth("60");
                colums.add(userCloum);
                //设置宽度
                clientWidth -= Integer.parseInt(userCloum.getWidth());
                
            }
            frozenColumnsList.add(colums);
            //将固定信息列设置为冻结列
            dataGrid.setFrozenColumns(frozenColumnsList);
            
            colums = new ArrayList<ReportDataGridColumn>();
            // Each metric column and the total column get an equal share, clientWidth/(count+1),
            // but never less than the default column width; e.g. 460 left with 3 items gives 460/4
            // = 115 when that exceeds the default.
            int cloumCount = items.length;
            //如果除了总数列，还有几个列的话，每个列要占的宽度，先直接平均；
            clientWidth = clientWidth/(cloumCount+1)>Integer.parseInt(new ReportDataGridColumn().getWidth())
                    ?clientWidth/(cloumCount+1):Integer.parseInt(new ReportDataGridColumn().getWidth());
            for(int i = 0; i <cloumCount; i++){
                // items[i][0] is the upper-cased code, which is also the key
                // queryReportDepDateList stores each count under, so headers and data line up.
                cloum = new ReportDataGridColumn();
                //名称从配置项集获取
                cloum.setField(items[i][0]);
                //列头信息从配置项集获取
                cloum.setTitle(items[i][1]);
                //设置列的宽度
                cloum.setWidth(clientWidth+"");
                colums.add(cloum);
            }
            //最后还有一列为总数列
            //名称为固定值
            ReportDataGridColumn totalCloum = new ReportDataGridColumn();
            // TOTAL matches the row key written by both the department and the person queries.
            totalCloum.setField("TOTAL");
            //列头信息从配置文件获取
            totalCloum.setTitle(MessageManager.getProMessage(message, "report.custom.page.title.totalCount"));
            //设置列的宽度，与指标列相同
            totalCloum.setWidth(clientWidth+"");
            colums.add(totalCloum);
            
            columnsList.add(colums);
            
            dataGrid.setColumns(columnsList);
            
        }else{
            // Raised when the code set is missing or empty; the message text comes from the
            // resource bundle.
            throw new Exception(MessageManager.getProMessage(message, "report.custom.error.statistics.elementNotExit"));
        }
        return dataGrid;
    }
    
    /**
     * 根据指标组的配置代码，查询其下面的所有配置项
     * @param ywdmTypeId
     * @return
     * @throws Exception 
     */
    @Override
    public String[][] getReportItems(String ywdmTypeId) throws Exception{
        //指标组下的所有配置项
        List<CommonCode> codeSet = commonCodePbService.queryByType(ywdmTypeId);
        String[][] codeValues = new String[0][];
        // A null code set gives null rather than an empty array, so both report callers test for
        // null and for length 0.
        if(codeSet==null){
            return codeValues=null;
        }
        
        int size = codeSet.size();
        // More than 50 codes are rejected before any array is built; exactly 50 are allowed.
        if(size>50){
            //配置项最多配置50项
            throw new Exception("统计指标配置错误：多余50项");
        }
        
        // Each entry is {CODE, name}, in the order queryByType returned the codes.
        codeValues = new String[size][2];
        for(int i = 0; i < size; i++){
            CommonCode code = codeSet.get(i);
            String[] tmp = new String[2];
            //指标代码全部转换成大写
            tmp[0] = code.getCode().toUpperCase();
            tmp[1] = code.getName();
            codeValues[i] = tmp;
        }
        return codeValues;
    }
    
    /**
     * 查询自定义固定报表数据列表
     * @param queryForm
     * @param page
     * @throws Exception 
     */
    @Override
    public List<Map> queryReportDateList(QueryForm queryForm, Page page) throws Exception {
        //指标组
        String searchItemGroups = queryForm.getSearchItemGroups();
        //查询类型
        String searchType = queryForm.getSearchType();
        List<Map> rows = new ArrayList<Map>();
        //获取该报表的字段配置项与字段项名称集
        String[][] codeValues = getReportItems(searchItemGroups);
        // Checks both the null and the empty result of getReportItems, since either leaves no
        // metric column to query.
        if(codeValues==null||codeValues.length<1){
            //如果配置项为empty，那么久无法查询出数据，所以提示用户联系管理员等取配置项
            throw new Exception(MessageManager.getProMessage(message, "report.custom.error.statistics.elementNotExit"));
        }
        log.info("ReportItems:"+ Util.toJsonStr(codeValues));
        //单位或人员查询时，查询出的数据类型不一致，所以分开查询
        if("0".equals(searchType)){
             // Type "0" reads sub-department rows from the DAO and appends a totals row; every
             // other type, including null, runs the per-person SQL.
             rows = queryReportDepDateList(queryForm, codeValues, page);
        }else{
             rows = queryReportPersonDateList(queryForm, codeValues);
        }
        log.info("rows:"+ Util.toJsonStr(rows));
        return rows;
    }

    /**
     * 查询按单位查询的报表数据列表
     * @param queryForm  
     * @param codeValues  
     * @param page  
     * @return
     * @throws Exception 
     */
    public List<Map> queryReportDepDateList(QueryForm queryForm, String[][] codeValues, Page page) throws Exception{
        List<Map> rows = new ArrayList<Map>();
        
        // Builds a code list such as "A,B,"; the trailing comma is cut at the DAO call, which
        // relies on codeValues holding at least one entry.
        StringBuffer ywdmStr = new StringBuffer();
        for(String[] str:codeValues){
            ywdmStr.append(str[0]).append(",");
        }
        
        // Defaults passed to the DAO when the form leaves a filter blank: an empty operation type,
        // "0" for police type and for position, and "1" for the sub-department flag.
        String ywdm_czlx = "";
        String jz = "0";
        if(StringUtils.isNotBlank(queryForm.getPolice())){
            jz=queryForm.getPolice();
        }
        String zwjb = "0";
        if(StringUtils.isNotBlank(queryForm.getPosition())){
            zwjb=queryForm.getPosition();
        }
        String xjdwbs = "1";
        String depId = "";
        
        //查询下级单位，拼成逗号分隔的depId串
        List<Department> depList = depService.queryChildDepListByParentId(queryForm,page);
        StringBuffer depListStr = new StringBuffer();
        for(Department dep:depList){
            depListStr.append(dep.getId()).append(",");
        }
        // With no child department the test fails and depId stays an empty string; otherwise the
        // last comma is dropped, e.g. "d1,d2," becomes "d1,d2".
        if(depListStr.indexOf(",")>0){
            depId = depListStr.substring(0, depListStr.lastIndexOf(","));
        }
        
        String operateDateFrom = queryForm.getOperateDateFrom();
        String operateDateTo = queryForm.getOperateDateTo();
        String resString = customReportDao.getReportForDepData(depId, operateDateFrom, operateDateTo, 
                ywdmStr.substring(0, ywdmStr.lastIndexOf(",")), ywdm_czlx, jz, zwjb, xjdwbs);
        log.info("resultStr>>"+resString);
        // A null result yields an empty list with no totals row. Otherwise the first character is
        // dropped, rows are split on ";" and fields on ",".
        if(resString != null){
            //去掉结果串的第一个字符
            resString = resString.substring(1, resString.length());
            //按;截取同一行的各个列
            String[] rowsStr = resString.split(";");
            //统计有几列数据（因为每一行有几列是确定的），从而得到每列的的总和
            int cellCount = codeValues.length+2;
            // Each row has two fixed fields plus one per code, so cellCount = codes + 2; colSum
            // keeps per-code totals at indexes 2 to cellCount-1 and the grand total at index
            // cellCount, leaving 0 and 1 unused.
            int[] colSum = new int[cellCount+1];
            //循环行
            for(String cellsStr: rowsStr){
                Map cells = new HashMap();
                //按逗号截取
                String[] zds = cellsStr.split(",");
                log.info("zds:"+ Util.toJsonStr(zds));
                //计算同一行中各个列的总和
                int rowSum = 0;
                //前两列是固定的，从第三列开始是动态配置的
                //第一个是人员信息,用PERSONDETIL存储
                cells.put("PERSONDETIL", zds[0]);
                //第二个是部门名称,用DEPNAME存储
                cells.put("DEPNAME", zds[1]);
                //从第三个开始是码元（即业务代码）
                //先赋业务代码的值
                for(int i = 2; i < cellCount; i++){
                    // Field i maps to code i-2; e.g. with codes A,B the row "p,Dept,3,4" gives
                    // A=3, B=4 and TOTAL=7. A non-numeric field makes parseInt throw, and a short
                    // row throws ArrayIndexOutOfBoundsException.
                    cells.put(codeValues[i-2][0], zds[i]);
                    rowSum += Integer.parseInt(zds[i]);
                    colSum[i] +=Integer.parseInt(zds[i]);
                }
                // Per-code values stay the strings as read, while TOTAL is stored as an Integer.
                cells.put("TOTAL", rowSum);
                colSum[cellCount]+=rowSum;
                rows.add(cells);
            }
            //总行数据
            Map cells = new HashMap();
            //总行的名称列从配置文件取
            cells.put("DEPNAME", MessageManager.getProMessage(message, "report.custom.page.title.totalCount"));
            //下属单位id串
            cells.put("PERSONDETIL", depId);
            // The totals row reuses DEPNAME for its label and PERSONDETIL for the comma list of
            // department ids, and holds each column's sum under the same code keys.
            for(int i = 2; i < cellCount; i++){
                cells.put(codeValues[i-2][0], colSum[i]);
            }
            cells.put("TOTAL", colSum[cellCount]);
            rows.add(cells);
            
        }
        return rows;
    }
    
    /**
     * 查询自定义固定报表按个人查询结果数据列表
     * @param queryForm  
     * @param codeValues  
     * @return
     * @throws Exception 
     */
    public List<Map> queryReportPersonDateList(QueryForm queryForm, String[][] codeValues) throws Exception{
        //查询单表的每条信息中所有业务代码的和
        String operateDateFrom = queryForm.getOperateDateFrom();
        String operateDateTo = queryForm.getOperateDateTo();
        String ctlDepStr = queryForm.getCtlDepStr();
        String controlPoliceStr = queryForm.getControlPolices();
        // Three pieces are built per code: a per-person sum of n_zs over rows whose upper(c_ywdm)
        // equals the code, an nvl wrapper that shows 0 when that sum is null, and a "+" chain for
        // the total.
        StringBuffer ywdmTemp = new StringBuffer();
        StringBuffer sqlZj = new StringBuffer();//各业务代码数量相加的总数表达式
        StringBuffer ywdmResult = new StringBuffer();//各业务代码空值转为0后的结果列
        StringBuffer sqlCondition = new StringBuffer("");
        for(String[] str:codeValues){
            ywdmTemp.append(" sum(decode(upper(c_ywdm), '").append(str[0]).append("', n_zs, 0)) ").append(str[0]).append(",");
            //注意：在记录表内，如果是空值，那么最终结果会是null；所以先将空值设置为0
            ywdmResult.append(" nvl(").append(str[0]).append(",0) ").append(str[0]).append(",");
            sqlZj.append("sum(decode(upper(c_ywdm), '").append(str[0]).append("', n_zs, 0))+");
        }
        // Type "1" filters on badge code and "2" on name; single quotes in the search value are
        // doubled so it stays inside the string literal. Any other type lists every person in
        // range.
        if("1".equals(queryForm.getSearchType())){
          //按警号查询
            sqlCondition.append(" and b.code='").append(StringUtils.replace(queryForm.getSearchValue(), "'", "''")).append("'");
        }else if("2".equals(queryForm.getSearchType())){
            //按姓名查询
            sqlCondition.append(" and b.name='").append(StringUtils.replace(queryForm.getSearchValue(), "'", "''")).append("'");
        }
        StringBuffer sqlBuilder = new StringBuffer();
        sqlBuilder.append("select b.name ").append("NAME")
                .append(",b.code ").append("CODE")
                .append(",(select name from t_department where id=b.dep_id) ").append("DEPNAME")
                .append(",b.mobile ").append("MOBILE").append(",");
        sqlBuilder.append(ywdmResult).append("nvl(total,0) ").append("TOTAL");
        sqlBuilder.append(" from (select c_jh,").append(ywdmTemp);
        
        // sqlZj ends in "+", removed by cutting at its last comma and re-adding ", 0))": for one
        // code A, "sum(decode(upper(c_ywdm), 'A', n_zs, 0))+" becomes "sum(decode(upper(c_ywdm),
        // 'A', n_zs, 0))", aliased TOTAL.
        sqlBuilder.append(sqlZj.substring(0, sqlZj.lastIndexOf(","))).append(", 0))").append("TOTAL");
        sqlBuilder.append(" from t_gprs_back_ywtj_day ");
        // Hyphens are removed from the form dates before they are compared with c_rq as strings,
        // so a yyyy-MM-dd input becomes eight digits.
        sqlBuilder.append(" where c_rq>='").append(operateDateFrom.replace("-", "").replace("'", "''")).append("'");
        sqlBuilder.append(" and c_rq<='").append(operateDateTo.replace("-", "").replace("'", "''")).append("'");
        sqlBuilder.append(" group by c_jh) a");
        //关联人员范围
        sqlBuilder.append(",(");
        sqlBuilder.append(prepareSql(ctlDepStr, controlPoliceStr));
        // The (+) outer join keeps every person from prepareSql even with no daily rows; their
        // code and total columns then read 0 through nvl.
        sqlBuilder.append(") b where a.c_jh(+)=b.code " + sqlCondition);
        
        log.info("自定义固定报表按个人统计执行的sql:"+sqlBuilder.toString());
        //个人查询，查询完就停止不分页
        List resultRows = customReportDao.getReportForPersonalData(sqlBuilder.toString());
        return resultRows;
    }

    /**
     * 拼装sql语句<br>
     * 包括查询的部门范围和人员范围<br>
     * @param depId 部门范围
     * @param police 人员范围
     * @return 拼装好的sql 语句
     */
    private String prepareSql( String depId,String police) {
        // Each comma-separated id becomes a start point of a hierarchical query, so people in
        // those departments and all their descendants are selected; e.g. "d1,d2" gives start with
        // ( id='d1' or id='d2').
        String[] depIdStrings = depId.split(",");
        StringBuffer depIdStr = new StringBuffer("select * from t_person");
        //开始拼装sql语句
        //所有符合条件的部门
        depIdStr.append(" where dep_id in ( select id from t_department connect by prior  id= parent_id start with (");
        for(int i = 0; i < depIdStrings.length; i++ ){
            if(i==0){
               depIdStr.append(" id='").append(depIdStrings[i].replace("'", "''")).append("'");
            }else{
               depIdStr.append(" or id='").append(depIdStrings[i].replace("'", "''")).append("'"); 
            }
        }
        depIdStr.append(")) ");
        StringBuffer sb = new StringBuffer();
        //加入部分查询的条件
        if (!"all".equals(police)) {
            //找出部门下的符合条件的人员
            String[] policeIdStrings = police.split(",");
            if(policeIdStrings!=null&&policeIdStrings.length>0){
                // Unless the police value is "all", people are further limited to the listed
                // position values, joined into a quoted in-list.
                depIdStr.append(" and position in ( ");
                for (String tmp : policeIdStrings) {
                    sb.append("'").append(tmp.replace("'", "''")).append("',");
                }
                // The trailing comma of the quoted list is dropped, e.g. 'p1','p2', becomes
                // 'p1','p2'.
                depIdStr.append(sb.substring(0, sb.lastIndexOf(",")));
                depIdStr.append(")");
            }else{
                //如果人员条件为空，那么久不允许查询
                depIdStr.append(" and position = 'all' ");
            }
        } 
        
        return depIdStr.toString();
    }

    @Override
    public RequestContent queryRequestContent(String id, String path) {
        // Reads the stored request XML for the message id and parses it with a reader built from
        // the given path and the id.
        String xml = customReportDao.getClobOfReqXml(id);
        RequestXmlReader requestXmlReader = new RequestXmlReader(path,id);
        RequestContent reqContent = requestXmlReader.getReqContent(xml);
        return reqContent;
    }
    @Override
    public ReplyContent queryReplyContent(String id) {
        String xml = customReportDao.getClobOfReplyXml(id);
        ReplytXmlReader replytXmlReader = new ReplytXmlReader(xml);
        ReplyContent replyContent = null;
        // A DocumentException while parsing is logged and the method returns null instead of
        // throwing.
        try {
            replyContent = replytXmlReader.getReplyContent();
        } catch (DocumentException e) {
            log.error(e.getMessage(), e);
        }
        return replyContent;
    }

    @Override
    public List<PersonReportBean> getGprsBackList(QueryForm queryForm, Page page) {
        //格式化时间
        Date startDate = null;
        Date endDate = null;
        try {
            // The day-only form dates are widened to 00:00:00 and 23:59:59, so both ends of the
            // range include their whole day. A parse failure is logged and leaves that date null.
            startDate = Util.parseDate(queryForm.getOperateDateFrom()+" 00:00:00", "yyyy-MM-dd HH:mm:ss");
            endDate = Util.parseDate(queryForm.getOperateDateTo()+" 23:59:59", "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            log.error(e.getMessage(),e);
        }
        //查询sql和统计sql查询条件相同
        StringBuilder selectSql = new StringBuilder("select n_id,c_jh, c_sjh, c_dwbm,c_ywlx, d_rq, c_ip from t_gprs_back  t where 1=1 ");
        // The count and select statements get identical conditions in the same order, so one
        // parameter array fits both.
        StringBuilder countSql = new StringBuilder("select count(*) from t_gprs_back  t where 1=1 ");
        //查询参数
        List<Object> paramList = new ArrayList<Object>();
        //----查询时间范围内的记录
        if(StringUtils.isNotBlank(queryForm.getOperateDateFrom())){
            selectSql.append(" and t.d_rq  >= ? ");
            countSql.append(" and t.d_rq  >= ? ");
            paramList.add(startDate);
        }
        if(StringUtils.isNotBlank(queryForm.getOperateDateTo())){
            selectSql.append(" and t.d_rq  <= ? ");
            countSql.append(" and t.d_rq  <= ? ");
            paramList.add(endDate);
        }
        //-----警号
        if (StringUtils.isNotBlank(queryForm.getCode())) {
            selectSql.append(" and t.c_jh  =?");
            countSql.append(" and t.c_jh  =?");
            paramList.add(queryForm.getCode());
        }
        
      //--根据姓名查询
        if (StringUtils.isNotBlank(queryForm.getName())) {
            // A name matches records through every person with that name, so the records of people
            // sharing the name are all included.
            selectSql.append(" and t.c_jh  in (select p.code from t_person p where p.name=?)");
            countSql.append(" and t.c_jh  in (select p.code from t_person p where p.name=?)");
            paramList.add(queryForm.getName());
        }
        //-----类型
        if (StringUtils.isNotBlank(queryForm.getPolice())) {
            selectSql.append(" and t.c_jh  in (select code from t_person tp where tp.police=?)");
            countSql.append(" and t.c_jh  in (select code from t_person tp where tp.police=?)");
            paramList.add(queryForm.getPolice());
        }
        
        //--职级
        if (StringUtils.isNotBlank(queryForm.getPosition())) {
            selectSql.append(" and t.c_jh  in (select code from t_person tp where tp.position=?)");
            countSql.append(" and t.c_jh  in (select code from t_person tp where tp.position=?)");
            paramList.add(queryForm.getPosition());
        }
        //部门
        if(StringUtils.isNotBlank(queryForm.getDepId())){
            // The department id is bound to the subquery returned by BimsUtil.getChildDepsSql.
            selectSql.append(" and t.dep_Id in (" + BimsUtil.getChildDepsSql() + ")");
            countSql.append(" and  t.dep_Id in (" + BimsUtil.getChildDepsSql() + ")");
            paramList.add(queryForm.getDepId());
        }
        
        if(StringUtils.isNotBlank(queryForm.getSearchItemGroups())){
        	// Business types are inlined as a quoted list instead of bound; upper() on c_ywlx
        	// matches the upper-cased codes.
        	selectSql.append(" and upper(t.c_ywlx) in (" + getYwdmForSql(queryForm.getSearchItemGroups())+")");
        	countSql.append(" and  upper(t.c_ywlx) in (" + getYwdmForSql(queryForm.getSearchItemGroups()) + ")");
        }
        
        // The DAO receives both statements, the shared parameters and the page.
        return customReportDao.getGprsBackInfo(countSql.toString(),selectSql.toString(),
                 paramList.toArray(),page);

    }
    
	@Override
	public String getYwdmForSql(String ywdmTypeId) {
		// Returns the codes as a quoted list, e.g. codes A and B give "'A','B'". A null or empty
		// code set, or any other failure, is logged and yields an empty string.
		String ywdms = "";
		try {
			String[][] ywdmArray = getReportItems(ywdmTypeId);
			for(int i =0 ; i<ywdmArray.length;i++){
				ywdms += "'"+ywdmArray[i][0]+"',";
			}
			ywdms = ywdms.substring(0, ywdms.length()-1);
		} catch (Exception e) {
			log.error(e.getMessage(),e);			
		}
		return ywdms;
	}
}
