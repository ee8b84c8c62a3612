/*
 * Session-scoped Spring MVC controller for managing report conditions. It shows the index page,
 * returns paged condition lists and autocomplete matches as JSON, forwards to the add and edit
 * forms, and runs add, edit and delete. Add, edit and delete reply with a JSON ReturnResult.
 * Query, add, edit and delete each record an operate log, after their try block and so whether or
 * not the action failed. That log uses the inherited person, operator, menuCode and menuName
 * fields. The index and add actions fill some of that state through setMenuInfo and setOperator.
 */
package com.ralvalor.pams.rptms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.rptms.bean.ConditionBean;
import com.ralvalor.pams.rptms.service.ConditionManagerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Session scope gives each HTTP session its own instance, so the inherited person, operator and
 * menu fields belong to one user's session rather than being shared across users.
 */
@Controller
@Scope(value = "session")
public class ConditionManagerControler extends BaseControler{

    @Autowired
    private ResourceBundleMessageSource message;

    @Autowired
    private SystemLogService systemLogService;

    @Autowired
    private ConditionManagerService conditionManagerService;

    private final static Logger log = LoggerFactory.getLogger(ConditionManagerControler.class);

    @RequestMapping(value="/rptms/conditionmanager/index.do")
    public String index(HttpServletRequest request,
            HttpServletResponse response,
            PageParam pageParam,
            ModelMap map){
        log.debug("##########报表条件管理首页面展示<开始>##########");
        // The error view stays the result unless setMenuInfo returns normally, because sendUrl is
        // only reassigned after that call.
        String  sendUrl = "error/error";
        try{
            //保存菜单信息
            setMenuInfo(request, pageParam.getMenuId(), pageParam.getParentId());
            // On success the view is menuLinkPage, an inherited field rather than a fixed path.
            sendUrl = this.menuLinkPage;
        }catch (Exception e) {
            log.error("#报表条件管理首页面展示失败",e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
        }
        log.debug("##########报表条件管理首页面展示<结束>##########");
        return sendUrl;
    }

    /**
     *
     * 报表条件查询:根据查询条件分页返回报表条件数据
     * @param request
     * @param conditionBean
     * @param pageParam
     * @return
     */
    @RequestMapping(value="/rptms/conditionmanager/queryConditionList.do")
    public String queryConditionList(HttpServletRequest request,
            HttpServletResponse response,
            ConditionBean conditionBean,
            PageParam pageParam) {
        log.debug("##########报表条件查询<开始>##########");
        Map<String,Object> rtnMap = new HashMap<String,Object>();
        // Operate-log result flag: 1 means success, and any exception in the try block drops it to
        // 0 before the log is written.
        int operateResult = 1;
        try {
            // The page number and page size come from the request; total is read back from this
            // Page object after the service call, so it reports whatever count the service left on
            // it.
            Page page = new Page(pageParam.getPage(),pageParam.getRows());
            List<ConditionBean> rtnList = conditionManagerService.queryConditionList(conditionBean, page);
            rtnMap.put("total", page.getTotal());
            // A null list becomes an empty list, so the JSON always carries a rows array, for
            // example {"total":0,"rows":[]}.
            rtnMap.put("rows", rtnList==null?new ArrayList<ConditionBean>():rtnList);
        } catch (Exception e) {
            log.error("#报表条件查询失败",e);
            operateResult = 0;
        }
        // 记录系统操作日志
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(),
                1, operateResult, "", "", "", menuCode, menuName);
        // The JSON is written straight to the response, and the method returns null because no
        // view is rendered.
        Util.writeUtf8Text(response, Util.toJsonStr(rtnMap));
        log.debug("##########报表条件查询<结束>##########");
        return null;
    }

    /**
     *
     * 报表条件添加跳转
     * @param pageParam
     * @return
     */
    @RequestMapping(value="/rptms/conditionmanager/toAddConditon.do")
    public String toAddConditon(HttpServletRequest request,HttpServletResponse response,PageParam pageParam){
        // No model data is added; the view is whatever sendUrl the caller passed in PageParam.
        return pageParam.getSendUrl();
    }

    /**
     *添加报表条件
     * @param request
     * @param response
     * @param pageParam
     * @param conditionBean
     * @return
     */
    @RequestMapping(value="/rptms/conditionmanager/addCondition.do")
    public String addCondition(HttpServletRequest request,HttpServletResponse response,
            PageParam pageParam,ConditionBean conditionBean){
        log.debug("##########报表条件添加<开始>##########");
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 1;
        try {
            //获取员工信息
            setOperator(request);
            conditionBean.setCreatorId(operator.getPerson().getId());
            conditionManagerService.addCondition(conditionBean);
            // rtnCode "0" means success and "1" means failure; on failure the message is the
            // localized failure text followed by the exception message.
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
            log.error("#报表条件添加失败",e);
            operateResult = 0;
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
        }
        // 记录系统操作日志
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(),
                2, operateResult, "", "", "", menuCode, menuName);
        log.debug(Util.toJsonStr(rtnResult));
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
        log.debug("##########报表条件添加<结束>##########");
        return null;
    }

    /**
     * 报表条件修改_跳转
     * @param request
     * @param pageParam
     * @param map
     * @param conditionId 条件id
     * @return
     */
    @RequestMapping(value = "/rptms/conditionmanager/toEditConditon.do")
    public String toEditConditon(HttpServletRequest request,
            HttpServletResponse response,
            PageParam pageParam,
            ModelMap map,
            String conditionId){
        log.debug("##########报表条件修改_跳转<开始>##########");
        ConditionBean conditoinBean = null;
        try {
            // The condition is loaded by the id passed as a request parameter and exposed to the
            // form under "data".
            conditoinBean = conditionManagerService.getConditionById(conditionId);
        } catch (Exception e) {
            log.error("#报表查询失败",e);
            // On failure an empty bean still goes under "data", so the form can render alongside
            // errMsg instead of meeting a null.
            conditoinBean = new ConditionBean();
            map.put("errMsg", MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
        }
        map.put("data", conditoinBean);
        log.debug("##########报表条件修改_跳转<结束>##########");
        return pageParam.getSendUrl();
    }

    /**
     * 报表条件修改
     * @param request
     * @param response
     * @param pageParam
     * @param conditionBean
     * @return
     */
    @RequestMapping(value="/rptms/conditionmanager/editCondition.do")
    public String editCondition(HttpServletRequest request,HttpServletResponse response,
            PageParam pageParam,ConditionBean conditionBean){
        log.debug("##########报表条件修改<开始>##########");
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 1;
        try {
            // Unlike add, this does not call setOperator first; the bean is handed to the service
            // exactly as it was bound from the request.
            conditionManagerService.editCondition(conditionBean);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
            log.error("#修改报表条件出现异常",e);
            operateResult = 0;
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
        }
        // 记录系统操作日志
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(),
                3, operateResult, "", "", "", menuCode, menuName);
        log.debug(Util.toJsonStr(rtnResult));
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
        log.debug("##########报表条件修改<结束>##########");
        return null;
    }

    /**
     * 删除报表条件
     * @param request
     * @param response
     * @param pageParam
     * @param conditionBean
     * @return
     */
    @RequestMapping(value="/rptms/conditionmanager/delCondition.do")
    public String delCondition(HttpServletRequest request,HttpServletResponse response,
            PageParam pageParam,ConditionBean conditionBean){
        log.debug("##########报表条件删除<开始>##########");
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 1;
        try {
            // The service receives the bound bean, so whichever fields the request supplied decide
            // what is removed.
            conditionManagerService.delCondition(conditionBean);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
            log.error("#删除报表条件出现异常",e);
            operateResult = 0;
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+":"+e.getMessage());
        }
        // 记录系统操作日志
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(),
                4, operateResult, "", "", "", menuCode, menuName);
        log.debug(Util.toJsonStr(rtnResult));
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
        log.debug("##########报表条件删除<结束>##########");
        return null;
    }

    /**
     * 报表条件自动补全查询
     * @param request
     * @param response
     * @param conditionBean
     * @param q 条件填写内容
     * @return
     */
    @RequestMapping(value = "/rptms/conditionmanager/autoSelectConditon.do")
    public String autoSelectConditon(HttpServletResponse response,
            HttpServletRequest request,
            ConditionBean conditionBean,
            String q){
        log.debug("##########报表条件自动补全<开始>##########");
        Map<String,Object> map = new HashMap<String, Object>();
        try {
            // The typed text becomes the query key, and passing a null Page asks the service for
            // an unpaged list, so total here is just the list size.
            conditionBean.setQueryKey(q);
            List<ConditionBean> list = conditionManagerService.queryConditionList(conditionBean, null);
            // If the list is null or the query throws, the exception is caught and the map is
            // written as an empty JSON object; no operate log is kept for autocomplete.
            map.put("total", list.size());
            map.put("rows", list);
        } catch (Exception e) {
            log.error("#报表条件自动补全查询出现异常",e);
        }
        Util.writeUtf8Text(response, Util.toJsonStr(map));
        log.debug("##########报表条件自动补全<结束>##########");
        return null;
    }

}
