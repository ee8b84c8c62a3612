/*
 * Spring MVC handlers for managing application feedback and its replies through
 * FeedBackManagerService, with one controller instance per HTTP session. The list handlers write
 * the service's string directly to the response. The detail handler parses the service's JSON text
 * with fastjson into a JSONObject for the detail view. The add and delete handlers write a short
 * success or failure message. Reply author data and the id passed to feedback deletion come from
 * operator.getPerson(), while reply deletion uses the inherited person field, so both need to be
 * set for the session. Each handler catches exceptions and falls back to an error view, a failure
 * message or no output.
 */
package com.ralvalor.pams.app.control;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.app.bean.AppFeedBackQueryBean;
import com.ralvalor.pams.app.bean.AppFeedBackReplyBean;
import com.ralvalor.pams.app.bean.AppFeedBackReplyQueryBean;
import com.ralvalor.pams.app.service.FeedBackManagerService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;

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
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @ClassName AppFeedBackManagerController
 * @Description 应用管理-应用反馈
 */
@Controller
@Scope("session")
public class AppFeedBackManagerController extends BaseControler {
    private static Logger logger = LoggerFactory.getLogger(AppFeedBackManagerController.class);
    @Autowired
    private ResourceBundleMessageSource message;

    @Autowired
    private FeedBackManagerService feedBackManagerService;

    /**
     * comment :首页
     *
     * @param request request
     * @param response response
     * @param modelMap modelMap
     * @param page page
     * @return 菜单页面路径
     */
    @RequestMapping("/app/AppFeedBackManagerController/index.do")
    public String index(HttpServletRequest request, HttpServletResponse response, ModelMap modelMap, PageParam page) {
        // Begins at the error view, so a failure in setMenuInfo returns error/error with errMsg
        // placed in the model.
        String sendUrl = "error/error";
        try {
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            // The inherited menuLinkPage is read only after setMenuInfo has processed the menu and
            // parent ids.
            sendUrl = this.menuLinkPage;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            modelMap.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        return sendUrl;
    }

    /**
     * comment :反馈列表
     *
     * @param response response
     * @param queryBean queryBean
     */
    @RequestMapping("/app/AppFeedBackManagerController/getList.do")
    public void getFeedBackList(HttpServletResponse response, AppFeedBackQueryBean queryBean) {
        try {
            // On a service exception only the message is logged, and no body is written by this
            // handler.
            String ret = feedBackManagerService.getListFeedBack(queryBean);
            Util.writeUtf8Text(response, ret);
        } catch (Exception e) {
            logger.info(e.getMessage());
        }
    }

    /**
     * comment :获取反馈详情
     *
     * @param feedBackId feedBackId
     * @param modelMap modelMap
     * @return String
     */
    @RequestMapping("/app/AppFeedBackManagerController/getDetail.do")
    public String getFeedBackDetailById(@RequestParam("feedbackId") String feedBackId, ModelMap modelMap) {
        // Stays on the error view unless the service returns and its text parses; a fastjson parse
        // error on malformed text also ends at error/error.
        String retPath = "error/error";
        try {
            // The request parameter here is feedbackId with a lowercase b, unlike
            // deleteFeedBack.do, which binds feedBackId.
            String feedBackJsonRet = feedBackManagerService.getFeedBackDetailById(feedBackId);
            JSONObject feedbackBean = JSONObject.parseObject(feedBackJsonRet);
            modelMap.put("feedbackBean", feedbackBean);
            retPath = "app/feedbackManager/default/feedbackDetail";
        } catch (Exception e) {
            logger.info(e.getMessage());
        }
        return retPath;
    }

    /**
     * comment :获取反馈回复列表
     *
     * @param queryBean queryBean
     * @param response response
     */
    @RequestMapping("/app/AppFeedBackManagerController/getReplyList.do")
    public void getListReply(AppFeedBackReplyQueryBean queryBean, HttpServletResponse response) {
        try {
            // Like the feedback list, a failure is only logged, and no response text is written.
            String ret = feedBackManagerService.getlistReplyByFeedBackId(queryBean);
            Util.writeUtf8Text(response, ret);
        } catch (Exception e) {
            logger.info(e.getMessage());
        }
    }

    /**
     * comment :添加反馈回复
     *
     * @param appFeedBackReplyBean appFeedBackReplyBean
     * @param request request
     * @param response response
     */
    @RequestMapping(value = "/app/AppFeedBackManagerController/addReply.do", method = RequestMethod.POST)
    public void addReply(AppFeedBackReplyBean appFeedBackReplyBean,
                         HttpServletRequest request, HttpServletResponse response) {
        String retMessage;
        try {
            // Sets a fixed reply source type code, then takes the author id and name from the
            // session operator's person, replacing any values bound from the request.
            appFeedBackReplyBean.setReplySourceType("4");
            appFeedBackReplyBean.setReplyUserId(operator.getPerson().getId());
            appFeedBackReplyBean.setReplyUserName(operator.getPerson().getName());
            feedBackManagerService.addReply(appFeedBackReplyBean);
            retMessage = "回复成功";
        } catch (Exception e) {
            logger.info(e.getMessage());
            retMessage = "回复失败";
        }
        // Sent after the try, so the client always gets one of the two messages.
        Util.writeUtf8Text(response, retMessage);
    }

    /**
     * comment :删除反馈及其回复
     *
     * @param feedBackId feedBackId
     * @param request request
     * @param response response
     */
    @RequestMapping(value = "/app/AppFeedBackManagerController/deleteFeedBack.do", method = RequestMethod.POST)
    public void deleteFeedBackById(@RequestParam("feedBackId") String feedBackId,
                         HttpServletRequest request, HttpServletResponse response) {
        String retMessage;
        try {
            // Accepts POST only; the operator's person id is passed with feedBackId, and any
            // exception is reported as the delete failure message.
            feedBackManagerService.removeFeedBackByID(feedBackId, operator.getPerson().getId());
            retMessage = "删除成功";
        } catch (Exception e) {
            logger.info(e.getMessage());
            retMessage = "删除失败";
        }
        Util.writeUtf8Text(response, retMessage);
    }

    /**
     * comment :删除回复
     *
     * @param replyId replyId
     * @param request request
     * @param response response
     */
    @RequestMapping(value = "/app/AppFeedBackManagerController/deleteReply.do", method = RequestMethod.POST)
    public void deleteFeedBackReply(@RequestParam("replyId") String replyId,
                         HttpServletRequest request, HttpServletResponse response) {
        String retMessage;
        try {
            // Takes the id from the inherited person field rather than from operator.getPerson(),
            // which the other write handlers use.
            feedBackManagerService.removeFeedbackReply(replyId, person.getId());
            retMessage = "删除回复成功";
        } catch (Exception e) {
            logger.info("删除回复失败" + e.getMessage());
            retMessage = "删除回复失败";
        }
        // Exactly one of the success or failure texts is written, whether or not the service call
        // throws.
        Util.writeUtf8Text(response, retMessage);
    }
}
