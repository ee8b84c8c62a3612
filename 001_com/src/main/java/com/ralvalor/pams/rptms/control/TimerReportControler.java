/*
 * Serves the scheduled-report screens as a session-scoped Spring MVC controller: a paged JSON
 * listing, form preparation for adding and editing a timer, and JSON endpoints that create,
 * update, delete and start or stop timers. Form preparation loads the report's conditions from
 * ViewReportService and fills their default values from request parameters (add) or from the
 * timer's stored conditions (edit). Date conditions are rewritten to type "6" with a session
 * marker, and names are padded for display. Create and update check FTP details when the handle
 * type is "2", save through TimerReportService and then start the timer. Every write endpoint
 * answers with a ReturnResult whose code is "0" on success and "1" on failure, and it relies on
 * person, operator and menu fields inherited from BaseControler.
 */
package com.ralvalor.pams.rptms.control;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.FtpUpload;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.rptms.bean.QueryReportTimerBean;
import com.ralvalor.pams.rptms.bean.ViewReportConditionBean;
import com.ralvalor.pams.rptms.entity.FtpInfo;
import com.ralvalor.pams.rptms.entity.Report;
import com.ralvalor.pams.rptms.entity.ReportTimer;
import com.ralvalor.pams.rptms.entity.ReportTimerCondition;
import com.ralvalor.pams.rptms.service.ReportManagerService;
import com.ralvalor.pams.rptms.service.TimerReportService;
import com.ralvalor.pams.rptms.service.ViewReportService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/** 
 * 定时报表
 */
@Controller
@Scope("session")
public class TimerReportControler extends BaseControler {
    
    /**
     * Resolves the localized success and failure texts through MessageManager.
     */
    @Autowired
    private ResourceBundleMessageSource  message;
    @Autowired
    private SystemLogService          systemLogService;
    /**
     * Read only for the "timerReportLocation" value that becomes each new timer's save location.
     */
    @Autowired
    private SystemConfigPbService       scps;
    @Autowired
    private TimerReportService       timerReportService;
    @Autowired
    private ReportManagerService  reportManagerService;
    @Autowired
    private ViewReportService       viewReportService;
    @Autowired
    private DepManageService               depService;
    private static final Logger log = LoggerFactory.getLogger(TimerReportControler.class);
    /**
     * Inline style given to date conditions once they are switched to type "6", so they render as
     * a wide field.
     */
    private static final String TEXT_STYLE="width:400px";
    /**
     * 模块显示入口
     * @param request 请求信息
     * @param response 响应信息
     * @param map 装载返回信息
     * @param page 设置页面菜单信息
     * @return 跳转页面
     */
    @RequestMapping("/rptms/TimerReportControler/index.do")
    public String index(HttpServletRequest request, HttpServletResponse response, ModelMap map, PageParam page) {
        // View returned when menu setup throws; the error text is then placed in the model under
        // "errMsg".
        String sendUrl = "error/error";    //返回错误提示页面
        try {
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            // menuLinkPage is an inherited field and is read only after setMenuInfo has returned
            // without error.
            sendUrl = menuLinkPage;    //返回模块首页
        } catch (Exception e) {
            log.error("#定时报表首页展示异常", e);
            // 报错信息
            map.put("errMsg", MessageManager.getProMessage(message, "common.message.operate.fail") + ":" + e.getMessage());
        }
        return sendUrl;
    }

    /**
     * 查询
     * 
     * @param request
     * @param response
     * @param map
     * @param queryReportTimerBean
     * @param pageParam
     */
    @RequestMapping("/rptms/TimerReportControler/queryTimerReports.do")
    public void queryTimerReports(HttpServletRequest request, HttpServletResponse response, ModelMap map, QueryReportTimerBean queryReportTimerBean, PageParam pageParam) {
        // Passed to the operate log as the outcome: it stays 1 unless the query throws, when it
        // becomes 0.
        int operateResult = 1;
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // Page number and size arrive as strings; a missing or non-numeric value throws here,
            // so the JSON written below is the still-empty result map.
            Page page = new Page(Integer.parseInt(pageParam.getPage()),  Integer.parseInt(pageParam.getRows()));
            // Any state sent by the client is overwritten with an empty string before the query
            // runs.
            queryReportTimerBean.setState("");
            List<QueryReportTimerBean> queryReportTimerBeanList = timerReportService.queryTimerReportsList(queryReportTimerBean,   page);
                        
            // The total is read from the Page object after the service call, so it reflects what
            // the service put on it.
            result.put("total", page.getTotal()); // 数据条数
            result.put("rows", queryReportTimerBeanList); // 数据列表
        } catch (Exception e) {
            operateResult = 0;
            log.error("#查询定时报表出现异常", e);
        }
        // Logged after the try block, so a failed query is recorded as well, with operateResult 0.
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(), 1, operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }
    
    /**
     * 导向添加定时报表页面
     * 
     * @param map
     * @param page
     * @param reportId
     * @param request
     */
    @RequestMapping("/rptms/TimerReportControler/toAdd.do")
    public String toAddTimerReport(ModelMap map, PageParam page, String reportId, HttpServletRequest request) {
        log.debug("##########导向添加定时报表页面<开始>##########");
        try {
            //获取报表条件
            List<ViewReportConditionBean> viewReportConditionBeanList = viewReportService.getReportConditionList(reportId);
            // Request parameters are looked up by each condition's id/name attribute value to
            // supply its default.
            Map<String, String[]> paramMap = request.getParameterMap();
            //用于放入处理过后的条件
            List<ViewReportConditionBean> newViewReportConditionBeanList = new ArrayList<ViewReportConditionBean>();
            //以请求参数作为条件的默认值，没有参数时为空串
            for(ViewReportConditionBean viewReportConditionBean : viewReportConditionBeanList) {
                    String defualtValue = "";
                    String [] paramValue = (String[]) paramMap.get(viewReportConditionBean.getIdAndNameAttributeValue());
                    if(paramValue != null) {
                            String conditionType = viewReportConditionBean.getType();
                            // Type "3" takes every submitted value: ["a", "b"] becomes "[a, b]",
                            // then "[a,b]" once spaces are removed, then "a,b" once the brackets
                            // are cut. Spaces inside the values are removed as well.
                            if("3".equals(conditionType)) {
                                    String strArray = Arrays.toString(paramValue).replaceAll(" ", "");
                                    defualtValue = strArray.substring(1, strArray.length()-1);
                            } else if("4".equals(conditionType)) {
                                    // 重新赋值前端显示为日期框的原来的类型
                                    viewReportConditionBean.setType("6");
                                    viewReportConditionBean.setStyle(TEXT_STYLE);
                                    // The session key is the attribute value before the "_timer"
                                    // suffix is added below, so later lookups must use the
                                    // unsuffixed name.
                                    request.getSession().setAttribute(viewReportConditionBean.getIdAndNameAttributeValue(), "datebox");
                            } else {
                                // Only the first value is used; its bytes are read as ISO-8859-1
                                // and decoded again as UTF-8 to recover non-Latin text.
                                defualtValue = new String(paramValue[0].getBytes("iso8859-1"), "utf-8");
                            }
                    }
                    // Conditions with no matching parameter get "" rather than the report's own
                    // default.
                    viewReportConditionBean.setDefaultValue(defualtValue);
	            viewReportConditionBean.setName(getLongName(viewReportConditionBean.getName()));
	            // The suffix keeps these form fields apart from the report-view fields that share
	            // the same names.
	            viewReportConditionBean.setIdAndNameAttributeValue(viewReportConditionBean.getIdAndNameAttributeValue()+"_timer");
	            log.debug("#<报表参数:"+Util.toJsonStr(viewReportConditionBean));
	            newViewReportConditionBeanList.add(viewReportConditionBean);
            }
            map.put("conditionList", newViewReportConditionBeanList);
            //查询reportName
            Report report = reportManagerService.getReportById(reportId);
            setOperator(request);
            map.put("reportId", reportId);
            // A missing report throws here and is only logged, so the page still renders with
            // whatever the model already holds.
            map.put("reportName", report.getReportName());
        } catch (Exception e) {
            log.error("#转向定时报表添加页面异常", e);
        }
        log.debug("##########导向添加定时报表页面<结束>##########");
        // The target view comes from PageParam and is returned even when preparation failed.
        return page.getSendUrl();
    }
    /**
     * 添加定时报表
     * 
     * @param reportTimer
     * @param request
     * @param response
     */
    @RequestMapping("/rptms/TimerReportControler/add.do")
    public void addTimerReport(ReportTimer reportTimer, HttpServletRequest request, HttpServletResponse response) {
        log.debug("##########添加定时任务<开始>##########");
        ReturnResult rtnResult = new ReturnResult();
        try {
            //获取系统配置里的定时报表存放位置
            String save_location = scps.getValueByCode("timerReportLocation");
            log.info("#报表存放路径:" + save_location);
            reportTimer.setSaveLocation(save_location);
            // New timers are stored with state "1".
            reportTimer.setState("1");
            reportTimer.setStartTime(Util.parseDate(reportTimer.getStrStartTime(), "yyyy-MM-dd HH:mm:ss"));
            //当前用户id
            reportTimer.setCreatorId(person.getId());
            // The request must bind an FtpInfo even when the handle type is not FTP, because its
            // creator id is set before the type is checked.
            reportTimer.getFtpInfo().setCreatorId(person.getId());
            
            // FTP的时候验证信息的准确性
            if ("2".equals(reportTimer.getHandleType())) {
                FtpInfo ftpInfo = reportTimer.getFtpInfo();
                FtpUpload ftpUpload = new FtpUpload(ftpInfo.getUrl(), ftpInfo.getUsername(), ftpInfo.getPassword(), ftpInfo.getPort(), ftpInfo.getPath());
                // The FTP check runs before anything is saved, so a failing check aborts the add
                // with no record written.
                ftpUpload.checkFtpInfo();
            }
            //添加定时任务
            String timerReportId = timerReportService.addTimerReport(reportTimer);
            QueryReportTimerBean queryReportTimerBean = new QueryReportTimerBean();
            queryReportTimerBean.setId(timerReportId);
            // The timer is started straight after saving, using the returned id; if starting
            // throws, the response reports failure although addTimerReport has already returned.
            timerReportService.startTimerReports(queryReportTimerBean);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
            log.error("#添加定时任务异常", e);
            rtnResult.setRtnCode("1");
            // The failure response appends the exception message after a colon so the page can
            // show the cause.
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail") + ":" + e.getMessage());
        } 
        Util.writeUtf8Text1(response, Util.toJsonStr(rtnResult));
        log.debug("##########添加定时任务<结束>##########");
        
    }
    /**
     * 转向编辑页面
     * 
     * @param request
     * @param response
     * @param map
     * @param id
     * @param page
     */
    @RequestMapping("/rptms/TimerReportControler/toEdit.do")
    public String toEditReportTimer(HttpServletRequest request,HttpServletResponse response, ModelMap map, String id, PageParam page) {
            log.info("##########转向编辑页面<开始>##########");
            try {
                    List<ViewReportConditionBean> viewReportConditionBeanList = new ArrayList<ViewReportConditionBean>();
                    ReportTimer reportTimer =  timerReportService.queryTimerReportById(id);
                    // The stored start time is formatted back into the same pattern the add form
                    // submits, so the edit form shows it as text.
                    reportTimer.setStrStartTime(Util.getDate("yyyy-MM-dd HH:mm:ss", reportTimer.getStartTime()));
                    //获取该定时任务参数值
                    List<ReportTimerCondition> reportTimerConditionList = reportTimer.getReportTimerConditionList();
                    //查询某报表所有参数
                    List<ViewReportConditionBean> oldViewReportConditionBeanList = viewReportService.getReportConditionList(reportTimer.getReport().getReportId());
                    Map<String, String> conditionMap = new HashMap<String, String>();
                    if ((reportTimerConditionList != null) && (reportTimerConditionList.size() > 0)) {
                        for (ReportTimerCondition reportTimerCondition : reportTimerConditionList) {
                            String value = reportTimerCondition.getConditionValue();
                            // A stored value of "NULL" is shown as an empty field.
                            if ("NULL".equals(value)) {
                                value = "";
                            }
                            // Keyed by condition id/name; if two stored conditions share a key,
                            // the later one wins.
                            conditionMap.put(reportTimerCondition.getConditionIdAndName(), value);
                        }
                    }
                    
                    //获取该报表的所有参数
                    for(ViewReportConditionBean viewReportConditionBean : oldViewReportConditionBeanList) {
                            String defaultValue = viewReportConditionBean.getDefaultValue();
                            //如果参数的name属性在map中，则说明该参数设了值
                            if (conditionMap.containsKey(viewReportConditionBean.getIdAndNameAttributeValue())) {
                                defaultValue = conditionMap.get(viewReportConditionBean.getIdAndNameAttributeValue());
                            }
                            viewReportConditionBean.setDefaultValue(defaultValue);
                            // Unlike toAdd, a date condition here keeps its stored value while
                            // being switched to type "6" with the session marker.
                            if ("4".equals(viewReportConditionBean.getType())) {
                                viewReportConditionBean.setType("6");
                                viewReportConditionBean.setStyle(TEXT_STYLE);
                                request.getSession().setAttribute(viewReportConditionBean.getIdAndNameAttributeValue(), "datebox");
                            }
                            viewReportConditionBean.setName(getLongName(viewReportConditionBean.getName()));

                            // For type "7" the default value is treated as a department id, and
                            // the department's name is looked up so the form can show it.
                            if ("7".equals(viewReportConditionBean.getType()) && viewReportConditionBean.getDefaultValue() != null) {
                                Department dep = depService.queryDepById(viewReportConditionBean.getDefaultValue());
                                if (dep != null) {
                                    viewReportConditionBean.setDepNameValue(dep.getName());
                                }
                            }
                            viewReportConditionBeanList.add(viewReportConditionBean);
                    }
                    // An empty FtpInfo is supplied so the edit view can read FTP fields for timers
                    // that have none.
                    if(reportTimer.getFtpInfo() == null){
                        reportTimer.setFtpInfo(new FtpInfo());
                    }
                    map.put("reportTimer", reportTimer);
                    log.info("#<报表参数信息:"+Util.toJsonStr(viewReportConditionBeanList));
                    map.put("conditionList", viewReportConditionBeanList);
                } catch (Exception e) {
            log.error("查询转向编辑定时报表异常", e);
        }
        log.info("##########转向编辑页面<结束>##########");
        return page.getSendUrl();
    }
    /**
     * 名称不足标准长度时在前面补空格
     */
    private String getLongName(String name) {
            // Example: "abc" has length 3, so padCount is 2 and the result is four &nbsp; entities
            // followed by "abc"; names of five or more characters give padCount <= 0 and are
            // returned unchanged.
            int STANDARD_LENGTH = 5;
            if(StringUtils.isBlank(name)){
                    // Null, empty or whitespace-only names are returned as they came.
                    return name;
            }
            int padCount = STANDARD_LENGTH - name.length();
            for(int i = 0; i < padCount; i++) {
                name = "&nbsp;&nbsp;"+name;
            }
            return name;
    }
    @RequestMapping("/rptms/TimerReportControler/update.do")
    public void updateReportTimer(HttpServletRequest request, HttpServletResponse response, ReportTimer reportTimer ) {
                log.info("##########定时报表修改<开始>##########");
                ReturnResult rtnResult = new ReturnResult();
                try {
                    // The id is captured before the update so the same timer can be restarted
                    // afterwards.
                    String reportTimerId = reportTimer.getId();
                    // FTP的时候验证信息的准确性
                    if ("2".equals(reportTimer.getHandleType())) {
                        // Here the FTP creator id is set only for handle type "2", whereas the add
                        // endpoint sets it for every handle type.
                        reportTimer.getFtpInfo().setCreatorId(person.getId());
                        FtpInfo ftpInfo = reportTimer.getFtpInfo();
                        FtpUpload ftpUpload = new FtpUpload(ftpInfo.getUrl(), ftpInfo.getUsername(), ftpInfo.getPassword(), ftpInfo.getPort(), ftpInfo.getPath());
                        ftpUpload.checkFtpInfo();
                    }
                    timerReportService.updateTimerReport(reportTimer);
                    // A start failure is turned into a RuntimeException carrying a localized
                    // message, so the outer catch reports that text after "fail:". The update
                    // itself has already been saved by then.
                    try {
                        QueryReportTimerBean queryReportTimerBean = new QueryReportTimerBean();
                        queryReportTimerBean.setId(reportTimerId);
                        timerReportService.startTimerReports(queryReportTimerBean);
                    } catch (Exception e) {
                        log.error("$定时任务启动失败", e);
                        throw new RuntimeException(MessageManager.getProMessage(message, "rptms.timerReport.error.startError2"));
                    }
                    rtnResult.setRtnCode("0");
                    rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		} catch (Exception e) {
		    log.error("#修改定时报表异常", e);
		    rtnResult.setRtnCode("1");
		    rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail") + ":" + e.getMessage());
		}
		log.info("##########定时报表修改<结束>##########");
		Util.writeUtf8Text1(response, Util.toJsonStr(rtnResult));
    }
    
    /**
     * 删除
     * 
     * @param request
     * @param response
     * @param id
     */
    @RequestMapping("/rptms/TimerReportControler/delete.do")
    public void deleteTimerReport(HttpServletRequest request, HttpServletResponse response, String id) {
            ReturnResult rtnResult = new ReturnResult();
            try{
                    // The full timer is loaded by id first and the loaded entity, not the id, is
                    // handed to the delete.
                    ReportTimer reportTimer = timerReportService.queryTimerReportById(id);
                    timerReportService.deleteReportTimer(reportTimer);
                    rtnResult.setRtnCode("0");
                    rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
                }catch(Exception e){
                    // Only the message is logged, without the stack trace.
                    log.error(e.getMessage());
                    rtnResult.setRtnCode("1");
                    // Unlike add and update, no colon separates the failure text from the
                    // exception message.
                    rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail") + e.getMessage());
            }
            Util.writeUtf8Text1(response, Util.toJsonStr(rtnResult));
    }
    /**
     * 开始停止定时任务
     * @param request
     * @param response
     * @param id
     * @param state
     */
    @RequestMapping("/rptms/TimerReportControler/startOrStop.do")
    public void startOrStop(HttpServletRequest request, HttpServletResponse response,String id, String state) {
        ReturnResult rtnResult = new ReturnResult();
        try {
            // The requested state is passed through unchanged; the service decides what each value
            // means.
            timerReportService.changeState(id, state);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail") + e.getMessage());
        }
        Util.writeUtf8Text1(response, Util.toJsonStr(rtnResult));
    }

}
