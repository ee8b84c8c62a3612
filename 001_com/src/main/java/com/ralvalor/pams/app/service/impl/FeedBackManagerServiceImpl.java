/*
 * Relays feedback and feedback-reply operations to the remote server's feedback/pamsContorl
 * endpoints as JSON POST bodies. The base address is read once, when SystemConfigService is
 * injected through the setter. All calls pass through postJson, which logs each response and,
 * unlike the comment service, rethrows any failure as a RuntimeException. The two list replies go
 * through renameDataKey so that their data value appears under rows.
 */
package com.ralvalor.pams.app.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.app.bean.AppFeedBackQueryBean;
import com.ralvalor.pams.app.bean.AppFeedBackReplyBean;
import com.ralvalor.pams.app.bean.AppFeedBackReplyQueryBean;
import com.ralvalor.pams.app.service.FeedBackManagerService;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FeedBackManagerServiceImpl implements FeedBackManagerService {

    private static Logger logger = LoggerFactory.getLogger(FeedBackManagerServiceImpl.class);
    private SystemConfigService systemConfigService;
    private String MDP_URL;
    /**
     * This single HttpRequestUtil instance is shared by all calls on this service.
     */
    private HttpRequestUtil httpRequest = new HttpRequestUtil();

    @Override
    public String getListFeedBack(AppFeedBackQueryBean queryBean) {
        String ret = this.postJson(this.MDP_URL + "/feedback/pamsContorl/listFeedback.do", JSON.toJSONString(queryBean));
        return this.renameDataKey(ret);
    }

    @Override
    public String getFeedBackDetailById(String id) {
        String ret = this.postJson(this.MDP_URL + "/feedback/pamsContorl/getFeedback.do", "{\"feedbackId\":\"" + id + "\"}");
        // Only the data object is returned as JSON text; the surrounding status fields are
        // dropped.
        ret = JSONObject.parseObject(ret).getJSONObject("data").toJSONString();
        return ret;
    }

    @Override
    public String getlistReplyByFeedBackId(AppFeedBackReplyQueryBean queryBean) {
        String ret = this.postJson(this.MDP_URL + "/feedback/pamsContorl/listReply.do", JSON.toJSONString(queryBean));
        return this.renameDataKey(ret);
    }

    @Override
    public void removeFeedBackByID(String feedbackId, String delPersonId) {
        JSONObject param = new JSONObject();
        param.put("feedbackId", feedbackId);
        param.put("delPersonId", delPersonId);
        String ret = this.postJson(this.MDP_URL + "/feedback/pamsContorl/deleteFeedback.do", param.toJSONString());
        logger.info(ret);
    }

    @Override
    public void removeFeedbackReply(String replyId, String delPersonId) {
        JSONObject param = new JSONObject();
        param.put("replyId", replyId);
        param.put("delPersonId", delPersonId);
        this.postJson(this.MDP_URL + "/feedback/pamsContorl/deleteReply.do", param.toJSONString());
    }

    @Override
    public void addReply(AppFeedBackReplyBean appFeedBackReplyBean) {
        this.postJson(this.MDP_URL + "/feedback/pamsContorl/reply.do", JSON.toJSONString(appFeedBackReplyBean));
    }

    /**
     * Returns the response text; an exception is logged and then rethrown wrapped in a
     * RuntimeException, so a failed request aborts the caller instead of yielding an empty result.
     */
    public String postJson(String url, String jsonParam) {
        String ret;
        try {
            ret = this.httpRequest.postJson(url, jsonParam);
        } catch (Exception e) {
            logger.info(e.getMessage());
            throw new RuntimeException(e);
        }
        logger.info(ret);
        return ret;
    }

    /**
     * Posts an empty JSON object as the body.
     */
    public String postJson(String url) {
        return this.postJson(url, "{}");
    }

    /**
     * Moves the value of data to a top-level rows key, so {"code":0,"data":[...]} becomes
     * {"code":0,"rows":[...]}; text that parses to null, or has no data key, is returned as it
     * came.
     */
    private String renameDataKey(String ret) {
        JSONObject obj = JSONObject.parseObject(ret);
        if (obj == null || !obj.containsKey("data")) {
            return ret;
        }
        // remove returns the old value, so this single put both drops data and stores its value
        // under rows.
        obj.put("rows", obj.remove("data"));
        return obj.toJSONString();
    }


    @Autowired
    public void setSystemConfigService(SystemConfigService systemConfigService) {
        // MDP_URL is read once, at injection; it stays null until Spring calls this setter and
        // does not follow later changes to the setting.
        this.MDP_URL = systemConfigService.getValueByCode("MDP_SERVER_URL");
        this.systemConfigService = systemConfigService;
    }
}
