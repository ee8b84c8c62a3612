/*
 * Handles feedback on suggestions: the index view, a paged JSON list of suggestions, a detail view
 * for one suggestion, and saving a reply to it. The session-scoped controller supplies the current
 * person and operator for replies and operation logs. The list and reply actions each write one
 * operation log entry through SystemLogService after the service call. Query errors are logged and
 * yield null results, while an error while saving a reply is not caught here.
 */
package com.ralvalor.pams.tims.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.tims.bean.SuggestionBean;
import com.ralvalor.pams.tims.entity.Suggestion;
import com.ralvalor.pams.tims.entity.SuggestionFeedBack;
import com.ralvalor.pams.tims.service.SuggestionService;

import java.util.Date;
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
 *
 *反馈管理
 */

@Controller
@Scope("session")
public class SuggestionFeedBackController extends BaseControler{

    private static final Logger log = LoggerFactory.getLogger(SuggestionFeedBackController.class);

    //异常处理
    @Autowired
    private ResourceBundleMessageSource message;
    @Autowired
    private SuggestionService suggerstionService;
    @Autowired
    private SystemLogService systemLogService;
    /**
     * 页面初始化
     */
    @RequestMapping(value = "/tims/suggestionfeedbackcontroller/index.do")
    public String index(HttpServletRequest request,PageParam page,HttpServletResponse response,ModelMap map){
        // Fallback view returned when setMenuInfo throws, with errMsg put in the model for it.
        String sendUrl = "error/error";
        try {
            setMenuInfo(request,page.getMenuId(),page.getParentId());
            // The view name is fixed here rather than taken from the menu settings.
            sendUrl = "tims/suggestionfeedback/default/index";
        } catch (Exception e) {
            log.error(MessageManager.getProMessage(message,"common.error.exception"), e);
            map.put("errMsg", MessageManager.getProMessage(message,"common.error.exception"));
        }
        return sendUrl;
    }

    /**
     * 运用模式反馈list查询
     * @param pageParam
     * @param query
     */
    @RequestMapping(value = "/tims/suggestionfeedbackcontroller/query.do")
    public void query(PageParam pageParam,HttpServletResponse response,HttpServletRequest request
            ,SuggestionBean query){
        //初始化一个空的分页
        Page page = new Page();
        // Same paging as elsewhere: rows "10" and page "1" give the first ten records. A
        // non-numeric value throws before the query and before any log entry is written.
        page.setRp(Integer.parseInt(pageParam.getRows()));
        page.setPage(Integer.parseInt(pageParam.getPage()));
        //调用日志开关标识
        int operateResult = 1;
        List<Suggestion> list = null;
        try {
            list = suggerstionService.query(query,page);
        } catch (Exception e) {
            log.error(MessageManager.getProMessage(message,"time.suggestion.controller.query.error"), e);
            // Operation result 0 marks the failed query in the log; list stays null and is still
            // sent as "rows".
            operateResult = 0;
        }
        //查询日志记录
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment().getName(),
                operator.getLoginIp(), 1, operateResult
                , "", "", "", menuCode, menuName);
        //查询结果封装返回到前台
        Map<String, Object> map = new HashMap<String, Object>();
        // Total comes from the page after the service has run the query.
        map.put("total", page.getTotal());
        map.put("rows", list);
        Util.toJsonStr(map);
        Util.writeUtf8JSON(response, Util.toJsonStr(map));
    }

    /**
     *查询反馈建议
     */
    @RequestMapping(value = "/tims/suggestionfeedbackcontroller/querySuggestion.do")
    public String querySuggestion(HttpServletResponse response, HttpServletRequest request,String id,ModelMap map){
        // If queryById throws, suggestion stays null and the detail view is rendered with a null
        // "suggestion" attribute.
        Suggestion suggestion = null;
        try{
            suggestion = suggerstionService.queryById(id);
        } catch (Exception e){
            log.error(MessageManager.getProMessage(message,"time.suggestion.controller.query.error"), e);
        }
        map.put("suggestion", suggestion);
        Util.toJsonStr(suggestion);
        return "tims/suggestionfeedback/default/showDetail";
    }

    //反馈建议
    @RequestMapping(value = "/tims/suggestionfeedbackcontroller/addSuggestionFeedBack.do")
    public void addSuggestionFeedBack(HttpServletResponse response, HttpServletRequest request, SuggestionFeedBack feedBack, ModelMap map){
        ReturnResult rtnResult = new ReturnResult();
        // Replier and reply time are set on the server from the session person and the current
        // time, replacing any values bound from the request.
        feedBack.setHfr(person);
        feedBack.setHfsj(new Date());
        // No try block: an exception from the service propagates, so neither the log entry nor the
        // success JSON is written.
        suggerstionService.addSuggestionFeedBack(feedBack);
        // Return code "0" together with the success message tells the client the reply was saved.
        rtnResult.setRtnCode("0");
        rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        // Logs operation type 2 with a fixed result value 0 for the reply.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment().getName(),
                operator.getLoginIp(), 2, 0
                , "", "", "", menuCode, menuName);
        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
    }
}
