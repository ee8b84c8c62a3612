/*
 * Spring MVC controller, one instance per session, for the screens that view and resend report
 * logs. index resolves the page for the menu entry. The other handlers write a JSON reply straight
 * to the response rather than return a view. Query returns a grid page of total and rows. The
 * resend and full report calls return flag "0" on success, or "1" with a msg on any exception.
 */
package com.ralvalor.pams.smcs.control;

import com.alibaba.fastjson.JSON;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.smcs.bean.ReportLogBean;
import com.ralvalor.pams.smcs.entity.ReportLog;
import com.ralvalor.pams.smcs.service.SmcsDepPersonService;
import com.ralvalor.pams.smcs.service.SmcsService;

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
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 集中管控密钥信息日志查询相关接口
 */
@Controller
@Scope("session")
public class ReportLogManagerController extends BaseControler {
    private static final Logger log = LoggerFactory.getLogger(ReportLogManagerController.class);
    @Autowired
    private ResourceBundleMessageSource message;

    @Autowired
    private SmcsService smcsService;
    @Autowired
    private SmcsDepPersonService smcsDepPersonService;

    /**
     * 集中管控密钥信息日志查询入口
     * 
     * @param request
     * @param page
     * @param response
     * @param map
     * @return
     */
    @RequestMapping("/smcs/ReportLogManagerController/index.do")
    public String index(HttpServletRequest request, PageParam page,
            HttpServletResponse response, ModelMap map) {
        // Falls back to the error view if loading the menu fails; rootDep is still added to the
        // model in both cases.
        String sendUrl = "error/error";
        try {
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            sendUrl = menuLinkPage;
        } catch (Exception e) {
            log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        map.put("rootDep", getRootId(request));
        return sendUrl;
    }

    /**
     * 查询集中管控上报日志列表
     * 
     * @param request
     * @param pageParam
     * @param response
     * @param queryBean
     */
    @RequestMapping("/smcs/ReportLogManagerController/query.do")
    public void queryReportLog(HttpServletRequest request, PageParam pageParam,
            HttpServletResponse response, ReportLogBean queryBean) {
        Map<String, Object> result = new HashMap<String, Object>();
        // The total is read from the page only after the query has run with it.
        Page page = new Page(pageParam.getPage(), pageParam.getRows());
        List<ReportLog> list = smcsService.queryReportLogs(queryBean, page);
        result.put("total", page.getTotal());
        result.put("rows", list);
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }

    /**
     * 重新上报 根据上报日志ID重新上报
     * 
     * @param request
     * @param response
     * @param id
     */
    @RequestMapping("/smcs/ReportLogManagerController/reReportById.do")
    public void reReportById(HttpServletRequest request, HttpServletResponse response,
            String id) {
        // Each failure goes back to the caller as flag "1" with the exception text instead of an
        // error status.
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            smcsService.reReportByLogId(id);
            result.put("flag", "0");
        } catch (Exception e) {
            log.error("重新上报集中管控失败：" + e.getMessage(), e);
            result.put("flag", "1");
            result.put("msg", "操作失败：" + e.getMessage());
        }
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }

    /**
     * 重新上报集中管控 批量重新上报失败的上报日志记录
     * 
     * @param request
     * @param response
     */
    @RequestMapping("/smcs/ReportLogManagerController/reReportAll.do")
    public void reReportAll(HttpServletRequest request, HttpServletResponse response) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            smcsService.reReportFailLog();
            result.put("flag", "0");
        } catch (Exception e) {
            log.error("重新上报集中管控失败：" + e.getMessage(), e);
            result.put("flag", "1");
            result.put("msg", "操作失败：" + e.getMessage());
        }
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }

    /**
     * 向集中管控上报所有部门人员信息
     * 
     * @param response
     */
    @RequestMapping("/smcs/ReportLogManagerController/reportInitSmcs.do")
    @ResponseBody
    public void reportInitSmcs(HttpServletResponse response) {
        log.debug("向集中管控上报所有部门人员开始");
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // The controller is per session, so locking on this would not serialize across users.
            // The interned "1" is one JVM-wide object, so it lets only one full report run at a
            // time, and any other code locking on the same literal shares that lock.
            synchronized (String.valueOf(1).intern()) {
                smcsDepPersonService.reportInitSmcs();
            }
            result.put("flag", "0");
            result.put("msg", "上报成功");
        } catch (Exception e) {
            // Only the message is logged here, not the stack trace.
            log.error("初始化向集中管控上报所有部门人员失败：{}", e.getMessage());
            result.put("flag", "1");
            result.put("msg", "操作失败：" + e.getMessage());
        }
        log.debug("向集中管控上报所有部门人员结果:{}", JSON.toJSONString(result));
        // The JSON is written to the response by hand, because the method returns void despite
        // @ResponseBody.
        Util.writeUtf8JSON(response, JSON.toJSONString(result));
    }
}
