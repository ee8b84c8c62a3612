/*
 * Implements the report management service: it lists, reads, creates and edits report definitions,
 * their bindings to reusable query conditions, their script and column settings and their chart
 * settings, copying between entities and beans with Spring's BeanUtils. Creating, renaming or
 * enabling a report also updates a matching menu module in the permission store. That module is
 * found again by the parent id stored under the system config key reportModuleParentId together
 * with a view link that ends in the report id. Reads add display names from the common code table,
 * the template service and the condition service. Every write method runs in a Spring transaction,
 * so under Spring's default rules a RuntimeException thrown partway through rolls back the saves
 * made before it.
 */
package com.ralvalor.pams.rptms.service.impl;

import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.ConditionBean;
import com.ralvalor.pams.rptms.bean.QueryReportTimerBean;
import com.ralvalor.pams.rptms.bean.ReportBean;
import com.ralvalor.pams.rptms.bean.ReportConditionBean;
import com.ralvalor.pams.rptms.dao.ReportConditionDao;
import com.ralvalor.pams.rptms.dao.ReportManagerDao;
import com.ralvalor.pams.rptms.entity.Report;
import com.ralvalor.pams.rptms.entity.ReportChart;
import com.ralvalor.pams.rptms.entity.ReportCondition;
import com.ralvalor.pams.rptms.entity.ReportExp;
import com.ralvalor.pams.rptms.service.ConditionManagerService;
import com.ralvalor.pams.rptms.service.DatasourceMangerService;
import com.ralvalor.pams.rptms.service.ReportManagerService;
import com.ralvalor.pams.rptms.service.ReportTemplateManageService;
import com.ralvalor.pams.rptms.service.TimerReportService;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.upms.entity.SysPower;
import com.ralvalor.pams.upms.service.SysPowerService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring registers this class as a service bean, and every dependency below is field-injected, so
 * the class works only when the container creates it.
 */
@Service
public class ReportManagerServiceImpl implements ReportManagerService {

    /**
     * Reads and writes Report entities; the export list and the chart are saved along with the
     * report through editReport.
     */
    @Autowired
    private ReportManagerDao reportManagerDao;
    /**
     * Stores the bindings between a report and a reusable query condition.
     */
    @Autowired
    private ReportConditionDao reportConditionDao;
    /**
     * Supplies condition details, used both to check that a binding is valid and to fill in
     * display fields.
     */
    @Autowired
    private ConditionManagerService conditionManagerService;
    @Autowired
    private DatasourceMangerService datasourceService;
    /**
     * Used by deleteTimerReport to find and remove the scheduled runs of a report.
     */
    @Autowired
    private TimerReportService timerReportService;
    /**
     * Turns a template id into a template whose name is shown as the report's file name.
     */
    @Autowired
    private ReportTemplateManageService reportTemplateManageService;
    // 公共代码表服务
    @Autowired
    private CommonCodePbService commonCodePbService;
    // 系统配置
    @Autowired
    private SystemConfigPbService systemConfigPbService;
    //proertis信息
    @Autowired
    private ResourceBundleMessageSource message;
    // 系统资源管理接口
    @Autowired
    private SysPowerService sysPowerService ;

    /**
     * 类logger
     */
    private static final Logger log = LoggerFactory.getLogger(ReportManagerServiceImpl.class);

    /**
     * Asks the DAO for one page of reports that match the bean's filters and copies each entity
     * into a new bean. Each bean also gets the display name of its type and, when a template id is
     * set, the template name. The result keeps the DAO's order.
     */
    @Override
    public List<ReportBean> queryReportList(ReportBean reportBean, Page page) {
        log.debug("$$$$$$$$$$报表查询<开始>$$$$$$$$$$");
        List<ReportBean> reportBeanList = new ArrayList<ReportBean>();
        List<Report> reportList = reportManagerDao.queryReportList(reportBean,page);
        // 临时变量定义
        String codeValue = "";
        ReportBean tmpReportBean = null;
        // 循环处理
        for (Report report : reportList) {
            // 复制
            tmpReportBean = new ReportBean();
            // copyProperties copies each readable property to a writable property of the same
            // name, so only fields named alike in both classes carry over.
            BeanUtils.copyProperties(report, tmpReportBean);
            // 报表类型
            codeValue = commonCodePbService.getCodeNameByCode(tmpReportBean.getReportType(), "reportType");
            // The type name was looked up by the report's type code in the reportType code group.
            tmpReportBean.setReportTypeName(codeValue);
            // 报表文件
            if (tmpReportBean.getReportFileId() != null) {
                // Skipped when no template id is set, so those reports keep a null file name. For
                // any id that is set, the template service must return a template, or the getName
                // call throws.
                codeValue = reportTemplateManageService.queryReportTemplateById(tmpReportBean.getReportFileId())
                        .getName();
                tmpReportBean.setReportFileName(codeValue);
            }
            // 保存
            reportBeanList.add(tmpReportBean);
        }
        log.debug("$$$$$$$$$$报表查询<结束>$$$$$$$$$$");
        return reportBeanList;
    }

    /**
     * Creates a report in three steps. It inserts the basic fields to get an id, then attaches
     * export rows keyed by that id and saves again. Last, it registers a menu module and a child
     * button in the permission store. A missing reportModuleParentId config or a failed module
     * insert throws inside the transaction, so the report insert is rolled back too.
     */
    @Override
    @Transactional
    public Report addReport(ReportBean reportBean) {
        log.debug("$$$$$$$$$$添加报表<开始>$$$$$$$$$$");
        Report report = new Report();
        // 基本信息
        BeanUtils.copyProperties(reportBean, report);
        // The DAO returns the saved entity, and its id (not the bean's) is used for the export
        // rows and the view link below.
        report = reportManagerDao.addReport(report);
        //导出模板信息
        List<ReportExp> expFileList = new ArrayList<ReportExp>();
        //上传模板id转对象
        String expFiles = reportBean.getExpFiles();
        if (expFiles != null) {
            // Each comma-separated token becomes one export row, so "A,B" gives two rows with
            // types A and B. String.split drops trailing empty tokens, so "A,B," gives the same
            // two rows.
            String[] tmpStr = expFiles.split(",");
            ReportExp reportExp = null;
            for (String str : tmpStr) {
                reportExp = new ReportExp();
                reportExp.setReportExpType(str);
                reportExp.setReportId(report.getReportId());
                expFileList.add(reportExp);
            }
        }
        // This list replaces any export list the saved entity held; it is empty when expFiles is
        // null.
        report.setExpFileList(expFileList);
        //更新数据
        reportManagerDao.editReport(report);

        String codeValue = "";
        SysPower newSysPower = new SysPower() ;
        // 资源管理平台：模块
        log.debug("$添加报表模块.....start....") ;
        // The config value is the id of the menu node that every report module sits under.
        // editReportInfo and enableOrDisableReport read the same key to find the module again.
        codeValue = systemConfigPbService.getValueByCode("reportModuleParentId");
        if (codeValue == null) {
            log.error(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.configNotFind") 
                    + ":" + "reportModuleParentId");
            throw new RuntimeException(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.configNotFind"));
        }
        // The parent id, link, link_do and link_page set here form the exact filter that the edit
        // and enable methods rebuild. A change to any of them here must be made there as well, or
        // those methods stop finding the module.
        newSysPower.setParent_id(codeValue);
        newSysPower.setName(reportBean.getReportName());
        newSysPower.setLink("/rptms/ViewReportControler/");
        // The report id in the query string ties the module to a single report; for report id 42,
        // link_do ends with index.do?reportId=42.
        newSysPower.setLink_do("/rptms/ViewReportControler/index.do?reportId="
                + report.getReportId());
        newSysPower.setLink_page("rptms/viewreport/default/index");
        newSysPower.setOrdernum("99") ;
        newSysPower.setPower_type("1") ;
        newSysPower.setType("0") ;
        // Status "1" is also the status that enableOrDisableReport writes when a report's flag is
        // "0".
        newSysPower.setStatus("1") ;
        // The result of addModule is kept because its generated id becomes the parent of the child
        // entry below.
        newSysPower = sysPowerService.addModule(newSysPower) ;
        log.debug("$添加报表模块.....end....") ;
        
        // A second entry, of type "1" and with no links, is added under the new module; its name
        // means adding a timed report.
        SysPower subSysPower = new SysPower() ;
        subSysPower.setParent_id(newSysPower.getId()) ;
        subSysPower.setName("添加定时报表") ;
        subSysPower.setOrdernum("99") ;
        subSysPower.setPower_type("1") ;
        subSysPower.setType("1") ;
        subSysPower.setStatus("1") ;
        sysPowerService.addModule(subSysPower) ;
        log.debug("$添加定时报表按钮.");
        
        log.debug("$$$$$$$$$$添加报表<结束>$$$$$$$$$$");
        return report;
    }

    /**
     * Loads a report and throws a RuntimeException with a localized message when the id is
     * unknown. It then builds a view bean with the chart fields, the type and template names, and
     * the export types joined into one string.
     */
    @Override
    public ReportBean getReportById(String reportId) {
        log.debug("$$$$$$$$$$获取报表信息<开始>$$$$$$$$$$");
        ReportBean reportBean =  new ReportBean();
        Report report = reportManagerDao.getReportById(reportId) ;
        if (report == null) {
            log.error(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.noSuchReportExit") + ":" + reportId);
            throw new RuntimeException(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.noSuchReportExit"));
        }
        BeanUtils.copyProperties(report, reportBean);
        //图表
        if (report.getReportChart() != null) {
            // Copied after the report, so any chart property whose name matches a report property
            // overwrites that value in the bean.
            BeanUtils.copyProperties(report.getReportChart(), reportBean);
        }

        String codeValue = "";
        // 报表类型
        codeValue = commonCodePbService.getCodeNameByCode(String.valueOf(reportBean.getReportType()), "reportType");
        reportBean.setReportTypeName(codeValue);
        // 报表文件
        if (reportBean.getReportFileId() != null) {
            codeValue = reportTemplateManageService.queryReportTemplateById(reportBean.getReportFileId()).getName();
            reportBean.setReportFileName(codeValue);
        }
        //导出模板
        if (!reportBean.getExpFileList().isEmpty()) {
            // Runs only when the copied export list is not empty; the check needs that list to be
            // non-null.
            List<ReportExp> list =  reportBean.getExpFileList();
            StringBuffer sb = new StringBuffer();
            for (ReportExp reportExp : list) {
                sb.append(reportExp.getReportExpType()).append(",");
            }
            // Each type is followed by a comma, and the text is cut before the last comma, so
            // types A and B give "A,B". That is the form addReport and editReportInfo split again.
            reportBean.setExpFiles(sb.substring(0, sb.lastIndexOf(",")));
        }

        log.debug("$$$$$$$$$$获取报表信息<结束>$$$$$$$$$$");
        return reportBean;
    }

    /**
     * Updates the basic fields and export types of an existing report, then renames its menu
     * module to the new report name. A missing report or config throws before anything is written.
     * A missing module is only logged, so the report update still commits.
     */
    @Override
    @Transactional
    public void editReportInfo(ReportBean reportBean) {
        log.debug("$$$$$$$$$$修改报表信息<开始>$$$$$$$$$$");
        // Used only as a query filter to find the report's module; it is never saved.
        SysPower sysPower = new SysPower() ;
        Report report = reportManagerDao.getReportById(reportBean.getReportId()) ;
        if (report == null) {
            log.error(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.noSuchReportExit") + ":" + reportBean.getReportId());
            throw new RuntimeException(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.noSuchReportExit"));
        }

        String codeValue = systemConfigPbService.getValueByCode("reportModuleParentId");
        if (codeValue == null) {
            log.error(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.configNotFind") 
                    + ":" + "reportModuleParentId");
            throw new RuntimeException(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.configNotFind"));
        }
        // Rebuilds the same parent id and links that addReport set, so the query below matches the
        // module created for this report.
        sysPower.setParent_id(codeValue) ;
        sysPower.setLink("/rptms/ViewReportControler/");
        sysPower.setLink_do("/rptms/ViewReportControler/index.do?reportId="
                + report.getReportId());
        sysPower.setLink_page("rptms/viewreport/default/index");

        //基本信息
        report.setReportName(reportBean.getReportName());
        // Along with the name, only these fields are taken from the bean. The chart, script,
        // column and flag fields of the loaded entity stay as stored.
        report.setDatasourceId(reportBean.getDatasourceId());
        report.setReportFileId(reportBean.getReportFileId());
        report.setReportSql(reportBean.getReportSql());
        report.setFlagPagination(reportBean.getFlagPagination());
        report.setNote(reportBean.getNote());
        report.setReportType(reportBean.getReportType());

        //导出模板信息
        List<ReportExp> expFileList = new ArrayList<ReportExp>();
        //上传模板id转对象
        String expFiles = reportBean.getExpFiles();
        if (expFiles != null) {
            // Splits the string the same way addReport does. The export list is rebuilt from
            // scratch, so types left out of expFiles are dropped, and a null expFiles leaves the
            // report with no export types.
            String[] tmpStr = expFiles.split(",");
            ReportExp reportExp = null;
            for (String str : tmpStr) {
                reportExp = new ReportExp();
                reportExp.setReportExpType(str);
                reportExp.setReportId(report.getReportId());
                expFileList.add(reportExp);
            }
        }
        report.setExpFileList(expFileList);

        //更新数据
        reportManagerDao.editReport(report);

        SysPower findSysPower = null ;
        // 资源管理平台：模块
        log.debug("$修改报表模块名称.....start....") ;

        // Runs the query with no page object. If several modules match, the loop keeps the last
        // one returned.
        List<SysPower> sysPowerList = sysPowerService.querySysPowerList(sysPower, null);
        if (!sysPowerList.isEmpty()) {
            for (SysPower tmpSysPower : sysPowerList) {
                findSysPower = tmpSysPower ;
            }
        }
        // A missing module is logged with the link_do value rather than thrown, so a report whose
        // module was removed can still be edited.
        if (findSysPower == null) {
            log.error(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.noSuchReportModuleExit") + ":" + sysPower.getLink_do());
        } else {
            findSysPower.setName(report.getReportName()) ;
            sysPowerService.updateModule(findSysPower) ;
        }
        log.debug("$修改报表模块名称.....end....") ;
        log.debug("$$$$$$$$$$修改报表信息<结束>$$$$$$$$$$");
    }

    /**
     * Binds a condition to a report after checking two things: that the condition exists, and that
     * this report does not already have it. Either failure throws a RuntimeException with a
     * localized message. A null result from the duplicate query counts as no duplicates.
     */
    @Override
    @Transactional
    public ReportCondition addReportParameter(ReportConditionBean reportConditionBean) {
        log.debug("$$$$$$$$$$添加报表参数<开始>$$$$$$$$$$");
        ConditionBean conditionBean = conditionManagerService.getConditionById(reportConditionBean.getConditionId());
        if (conditionBean == null) {
            log.error(MessageManager.getProMessage(message, 
                    "rptms.conditionManager.error.noSuchConditonExit") + ":" + reportConditionBean.getConditionId());
            throw new RuntimeException(MessageManager.getProMessage(message, 
                    "rptms.conditionManager.error.noSuchConditonExit"));
        }
        // The probe carries only the condition id and report id, so the duplicate query matches on
        // that pair alone, with no paging.
        ReportConditionBean tempReportConditionBean = new ReportConditionBean();
        tempReportConditionBean.setConditionId(reportConditionBean.getConditionId());
        tempReportConditionBean.setReportId(reportConditionBean.getReportId());
        List<ReportCondition> reportConditionList = reportConditionDao.queryReportConditionList(tempReportConditionBean,
                                                                                               null);
        if (reportConditionList != null && reportConditionList.size() > 0) {
            log.error(MessageManager.getProMessage(message, 
                    "rptms.conditionManager.error.conditonExit") + ":" + reportConditionBean.getConditionId());
            throw new RuntimeException(MessageManager.getProMessage(message, 
                    "rptms.conditionManager.error.conditonExit"));
        }

        ReportCondition reportCondition = new ReportCondition();
        // The other fields, such as flags and sequence, come from the request bean through
        // properties with the same names.
        BeanUtils.copyProperties(reportConditionBean, reportCondition);
        reportCondition = reportConditionDao.addReportCondition(reportCondition);
        log.debug("$$$$$$$$$$添加报表参数<结束>$$$$$$$$$$");
        return reportCondition;
    }

    /**
     * Asks the DAO for one page of bindings that match the bean, then adds each condition's name,
     * type, type name and show id. The condition service must return a condition for every bound
     * id, or the setter calls throw.
     */
    @Override
    public List<ReportConditionBean> queryReportParameterList(ReportConditionBean reportConditionBean, Page page) {
        log.debug("$$$$$$$$$$报表参数查询<开始>$$$$$$$$$$");
        List<ReportConditionBean> reportConditionBeanList = new ArrayList<ReportConditionBean>();
        List<ReportCondition> reportConditionList = reportConditionDao.queryReportConditionList(reportConditionBean, page);
        ReportConditionBean tmpReportConditionBean = null;
        ConditionBean conditionBean = null;
        for (ReportCondition reportCondition : reportConditionList) {
            tmpReportConditionBean = new ReportConditionBean();
            BeanUtils.copyProperties(reportCondition, tmpReportConditionBean);
            conditionBean = conditionManagerService.getConditionById(tmpReportConditionBean.getConditionId());
            tmpReportConditionBean.setConditionName(conditionBean.getConditionName());
            tmpReportConditionBean.setConditionType(conditionBean.getConditionType());
            tmpReportConditionBean.setConditionTypeName(conditionBean.getConditionTypeName());
            tmpReportConditionBean.setConditionShowId(conditionBean.getConditionShowId());
            reportConditionBeanList.add(tmpReportConditionBean);
        }
        log.debug("$$$$$$$$$$报表参数查询<结束>$$$$$$$$$$");
        return reportConditionBeanList;
    }

    /**
     * Loads one binding by its own id and throws a localized RuntimeException when it is missing.
     * It then fills in the same condition details as the list query.
     */
    @Override
    public ReportConditionBean getReportParameterById(String reportConditionId) {
        log.debug("$$$$$$$$$$获取报表参数信息<开始>$$$$$$$$$$");
        ReportConditionBean reportConditionBean = new ReportConditionBean();
        ReportCondition reprotCondition = reportConditionDao.getReportParameterById(reportConditionId);
        if (reprotCondition == null) {
            log.error(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.noSuchReportParameterExit") + ":" + reportConditionId);
            throw new RuntimeException(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.noSuchReportParameterExit"));
        }
        BeanUtils.copyProperties(reprotCondition, reportConditionBean);
        ConditionBean conditionBean = conditionManagerService.getConditionById(reportConditionBean.getConditionId());
        reportConditionBean.setConditionName(conditionBean.getConditionName());
        reportConditionBean.setConditionType(conditionBean.getConditionType());
        reportConditionBean.setConditionTypeName(conditionBean.getConditionTypeName());
        reportConditionBean.setConditionShowId(conditionBean.getConditionShowId());
        log.debug("$$$$$$$$$$获取报表参数信息<结束>$$$$$$$$$$");
        return reportConditionBean;
    }

    /**
     * Updates a binding after three checks: the binding exists, the new condition exists, and no
     * other binding links the same report and condition. Each failed check throws a localized
     * RuntimeException before anything is saved.
     */
    @Override
    @Transactional
    public void editReportParameter(ReportConditionBean reportConditionBean) {
        log.debug("$$$$$$$$$$修改报表参数信息<开始>$$$$$$$$$$");
        ReportCondition reportCondition = reportConditionDao.getReportParameterById(reportConditionBean.getReportConditionId());
        if (reportCondition == null) {
            log.error(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.noSuchReportParameterExit") + ":" + reportConditionBean.getReportConditionId());
            throw new RuntimeException(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.noSuchReportParameterExit"));
        }
        ConditionBean conditionBean = conditionManagerService.getConditionById(reportConditionBean.getConditionId());
        if (conditionBean == null) {
            log.error(MessageManager.getProMessage(message, 
                    "rptms.conditionManager.error.noSuchConditonExit") + ":" + reportConditionBean.getConditionId());
            throw new RuntimeException(MessageManager.getProMessage(message, 
                    "rptms.conditionManager.error.noSuchConditonExit"));
        }
        ReportConditionBean tempReportConditionBean = new ReportConditionBean();
        tempReportConditionBean.setConditionId(reportConditionBean.getConditionId());
        tempReportConditionBean.setReportId(reportConditionBean.getReportId());
        List<ReportCondition> reportConditionList = reportConditionDao.queryReportConditionList(tempReportConditionBean,
                                                                                               null);
        // A match counts as a clash only when its id differs from the binding being edited, so
        // saving a binding with an unchanged report and condition passes. If binding 7 is being
        // edited and the query also returns binding 9, it throws.
        if (reportConditionList != null) {
            for (ReportCondition tmp : reportConditionList) {
                if (!tmp.getReportConditionId().equals(reportCondition.getReportConditionId())) {
                    log.error(MessageManager.getProMessage(message, 
                            "rptms.conditionManager.error.conditonExit") + ":" + reportConditionBean.getConditionId());
                    throw new RuntimeException(MessageManager.getProMessage(message, 
                            "rptms.conditionManager.error.conditonExit"));
                }
            }
        }

        // Only these fields are copied from the bean onto the loaded entity before it is saved.
        reportCondition.setConditionId(reportConditionBean.getConditionId());
        reportCondition.setReportId(reportConditionBean.getReportId());
        reportCondition.setFlagCondition(reportConditionBean.getFlagCondition());
        reportCondition.setFlagConditionName(reportConditionBean.getFlagConditionName());
        reportCondition.setFlagRequired(reportConditionBean.getFlagRequired());
        reportCondition.setSeq(reportConditionBean.getSeq());
        reportConditionDao.editReportCondition(reportCondition);
        log.debug("$$$$$$$$$$修改报表参数信息<结束>$$$$$$$$$$");
    }

    /**
     * Loads the binding by reportConditionId first, so an unknown id throws a localized error
     * before the DAO is called. The loaded entity, not the request bean, is passed to the delete.
     */
    @Override
    @Transactional
    public void delReportParameter(ReportConditionBean reportConditionBean) {
        log.debug("$$$$$$$$$$删除报表参数<开始>$$$$$$$$$$");
        ReportCondition oldReprotCondition = reportConditionDao.getReportParameterById(reportConditionBean.getReportConditionId());
        if (oldReprotCondition == null) {
            log.error(MessageManager.getProMessage(message, "rptms.reportManager.error.noSuchReportParameterExit") + ":" + reportConditionBean.getReportConditionId());
            throw new RuntimeException(MessageManager.getProMessage(message, "rptms.reportManager.error.noSuchReportParameterExit"));
        }
        reportConditionDao.delReportCondition(oldReprotCondition);
        log.debug("$$$$$$$$$$删除报表参数<结束>$$$$$$$$$$");
    }

    /**
     * Updates only the appended script, the init script, and the column code and name settings of
     * an existing report. An unknown id throws; every other field stays as stored.
     */
    @Override
    @Transactional
    public void editReportOther(ReportBean reportBean) {
        log.debug("$$$$$$$$$$修改报表其他配置项<开始>$$$$$$$$$$");
        Report report = reportManagerDao.getReportById(reportBean.getReportId());
        if (report == null) {
            log.error(MessageManager.getProMessage(message, "rptms.reportManager.error.noSuchReportExit") + ":" + reportBean.getReportId());
            throw new RuntimeException(MessageManager.getProMessage(message, "rptms.reportManager.error.noSuchReportExit"));
        }
        report.setReportAppendJs(reportBean.getReportAppendJs());
        report.setReportInitJs(reportBean.getReportInitJs());
        report.setColumnCode(reportBean.getColumnCode());
        report.setColumnName(reportBean.getColumnName());
        reportManagerDao.editReport(report);
        log.debug("$$$$$$$$$$修改报表其他配置项<结束>$$$$$$$$$$");
    }

    /**
     * Saves the report's new flag, then sets its menu module's status to match. Flag "0" gives
     * status "1"; any other flag, null included, gives status "0". A missing module is logged
     * rather than thrown, so the flag change still commits.
     */
    @Override
    @Transactional
    public void enableOrDisableReport(ReportBean reportBean) {
        log.debug("$$$$$$$$$$启禁用报表<开始>$$$$$$$$$$");
        SysPower sysPower = new SysPower() ;
        Report report = reportManagerDao.getReportById(reportBean.getReportId()) ;
        if (report == null) {
            log.error(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.noSuchReportExit") + ":" + reportBean.getReportId());
            throw new RuntimeException(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.noSuchReportExit"));
        }

        String codeValue = systemConfigPbService.getValueByCode("reportModuleParentId");
        if (codeValue == null) {
            log.error(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.configNotFind") 
                    + ":" + "reportModuleParentId");
            throw new RuntimeException(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.configNotFind"));
        }
        // Same filter as in addReport and editReportInfo, used to find this report's module.
        sysPower.setParent_id(codeValue) ;
        sysPower.setLink("/rptms/ViewReportControler/");
        sysPower.setLink_do("/rptms/ViewReportControler/index.do?reportId="
                + report.getReportId());
        sysPower.setLink_page("rptms/viewreport/default/index");
        report.setFlag(reportBean.getFlag());
        reportManagerDao.editReport(report);

        SysPower findSysPower = null ;
        // 资源管理平台：模块
        log.debug("$启禁用报表模块.....start....") ;

        // If several modules match, only the last one in the result is updated.
        List<SysPower> sysPowerList = sysPowerService.querySysPowerList(sysPower, null);
        if (!sysPowerList.isEmpty()) {
            for (SysPower tmpSysPower : sysPowerList) {
                findSysPower = tmpSysPower ;
            }
        }
        if (findSysPower == null) {
            log.error(MessageManager.getProMessage(message, 
                    "rptms.reportManager.error.noSuchReportModuleExit") + ":" + sysPower.getLink_do());
        } else {
            // Mapping flag "0" to status "1" gives the module the same status that addReport gives
            // a new module.
            if ("0".equals(report.getFlag())) {
                findSysPower.setStatus("1") ;
            } else {
                findSysPower.setStatus("0") ;
            }
            sysPowerService.updateModule(findSysPower) ;
        }
        log.debug("$启禁用报表模块.....end....") ;
        log.debug("$$$$$$$$$$启禁用报表<结束>$$$$$$$$$$");
    }

    /**
     * Removes each scheduled run of a report. It lists the runs by report id with no paging,
     * reloads each one by its id, and passes the loaded object to deleteReportTimer. A null list
     * means nothing is deleted.
     */
    @Transactional
    private void deleteTimerReport(String eportId) {
        log.debug("删除定时报表.....start....");
        QueryReportTimerBean queryTimerReportBean = new QueryReportTimerBean();
        queryTimerReportBean.setReportId(eportId);
        List<QueryReportTimerBean> queryReportTimerBeanList = timerReportService.queryTimerReportsList(queryTimerReportBean,
                                                                                                       null);
        if (queryReportTimerBeanList != null) {
            for (QueryReportTimerBean tmpBean : queryReportTimerBeanList) {
                timerReportService.deleteReportTimer(timerReportService.queryTimerReportById(tmpBean.getId()));
            }
        }
        log.debug("删除定时报表.....end....");
    }

    /**
     * Writes the chart settings from the bean onto the report's chart, creating a new chart when
     * the report has none. The chart is saved through the report, and an unknown report id throws
     * a localized error first.
     */
    @Override
    @Transactional
    public void editReportChart(ReportBean reportBean) {
        log.debug("$$$$$$$$$$修改报表图表配置项<开始>$$$$$$$$$$");
        Report report = reportManagerDao.getReportById(reportBean.getReportId());
        if (report == null) {
            log.error(MessageManager.getProMessage(message, "rptms.reportManager.error.noSuchReportExit") + ":" + reportBean.getReportId());
            throw new RuntimeException(MessageManager.getProMessage(message, "rptms.reportManager.error.noSuchReportExit"));
        }
        ReportChart reportChart = report.getReportChart();
        if (reportChart == null) {
            reportChart = new ReportChart();
        }
        reportChart.setCategoryColumnName(reportBean.getCategoryColumnName());
        reportChart.setCategoryName(reportBean.getCategoryName());
        reportChart.setChartType(reportBean.getChartType());
        reportChart.setTitle(reportBean.getTitle());
        reportChart.setValueColumnName(reportBean.getValueColumnName());
        reportChart.setValueName(reportBean.getValueName());
        reportChart.setPercentageValueColumnName(reportBean.getPercentageValueColumnName());
        reportChart.setPercentageValueName(reportBean.getPercentageValueName());
        reportChart.setShowChartButton(reportBean.getShowChartButton());
        reportChart.setSubReportURL(reportBean.getSubReportURL());
        // Both sides of the link are set, so a newly created chart refers to its report and can be
        // reached from it when editReport saves.
        reportChart.setReport(report);
        report.setReportChart(reportChart);
        reportManagerDao.editReport(report);
        log.debug("$$$$$$$$$$修改报表图表配置项<结束>$$$$$$$$$$");
    }

}
