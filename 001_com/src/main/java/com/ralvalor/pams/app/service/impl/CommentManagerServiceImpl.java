/*
 * Forwards comment and reply operations to a remote server as JSON POST requests and reshapes the
 * answers for callers. The server's base address is read from system configuration when Spring
 * injects the config service, and each call appends a fixed endpoint path to it. Every request
 * goes through postJson, which logs the response and rethrows any failure as an unchecked
 * exception. The list methods move the "arList" array out of the response's "data" object into a
 * top-level "rows" field.
 */
package com.ralvalor.pams.app.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.app.bean.AppCommentQueryBean;
import com.ralvalor.pams.app.bean.AppCommentReplyBean;
import com.ralvalor.pams.app.bean.AppCommentReplyQueryBean;
import com.ralvalor.pams.app.service.CommentManagerService;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommentManagerServiceImpl implements CommentManagerService {

    private static Logger logger = LoggerFactory.getLogger(CommentManagerServiceImpl.class);
    private SystemConfigService systemConfigService;
    /**
     * Assigned only in the setter below, so endpoint URLs depend on injection having run first.
     */
    private String MDP_URL;
    private HttpRequestUtil httpRequest = new HttpRequestUtil();

    @Override
    public JSONObject getCommentDetail(String arId) {
        String ret = this.postJson(this.MDP_URL + "/pamsReviewReplyApi/appReviewDetail.do", "{\"arId\":\"" + arId + "\"}");
        JSONObject originJsonObject = JSONObject.parseObject(ret);
        // Callers get only the inner "data" object, not the response's other top-level fields.
        return originJsonObject.getJSONObject("data");
    }

    @Override
    public String getCommentList(AppCommentQueryBean queryBean) {
        String ret = this.postJson(this.MDP_URL + "/pamsReviewReplyApi/appReviewList.do", JSON.toJSONString(queryBean));

        JSONObject retJsonObject = JSONObject.parseObject(ret);
        JSONObject dataArea = retJsonObject.getJSONObject("data");
        // A missing "data" or "arList" falls back to an empty array, so "rows" is always present;
        // for example {"code":0,"data":{"arList":[a,b]}} becomes {"code":0,"rows":[a,b]}.
        JSONArray rows = null == dataArea ? null : dataArea.getJSONArray("arList");
        rows = null == rows ? new JSONArray() : rows;
        retJsonObject.remove("data");
        retJsonObject.put("rows", rows);
        return retJsonObject.toJSONString();
    }

    @Override
    public String getCommentReplyList(AppCommentReplyQueryBean queryBean) {

        String ret = this.postJson(this.MDP_URL + "/pamsReviewReplyApi/appReviewReplyList.do", JSON.toJSONString(queryBean));
        JSONObject originJsonObject = JSONObject.parseObject(ret);
        JSONObject dataArea = originJsonObject.getJSONObject("data");
        originJsonObject.remove("data");

        // Unlike getCommentList, a response without "data" is returned as the original string,
        // with no "rows" key added.
        if (null != dataArea) {
            JSONArray rows = dataArea.getJSONArray("arList");
            if (null == rows) rows = new JSONArray();
            originJsonObject.put("rows", rows);
            ret = originJsonObject.toJSONString();
        }
        return ret;
    }

    @Override
    public void addReply(AppCommentReplyBean replyBean) {
        this.postJson(this.MDP_URL + "/pamsReviewReplyApi/appReviewer.do", JSON.toJSONString(replyBean));
    }

    @Override
    public void deleteReplyById(String replyId, String delPersonId) {
        JSONObject param = new JSONObject();
        // Reply ids go under "arrId", while comment deletion below uses "arId".
        param.put("arrId", replyId);
        param.put("delPersonId", delPersonId);
        this.postJson(this.MDP_URL + "/pamsReviewReplyApi/appReviewReplyDel.do", JSON.toJSONString(param));
    }

    @Override
    public void deleteCommentById(String ArId, String delPersonId) {
        JSONObject param = new JSONObject();
        param.put("arId", ArId);
        param.put("delPersonId", delPersonId);
        param.put("userFlag", "4");
        this.postJson(this.MDP_URL + "/pamsReviewReplyApi/appReviewDel.do", JSON.toJSONString(param));
    }

    public String postJson(String url, String jsonParam) {
        String ret = "";
        try {
            ret = this.httpRequest.postJson(url, jsonParam);
            logger.info(ret);
        } catch (Exception e) {
            logger.info(e.getMessage());
            // Wrapping lets the public methods throw without declaring checked exceptions, and the
            // message is logged before rethrowing.
            throw new RuntimeException(e);
        }
        return ret;
    }

    public String postJson(String url) {
        // Sends an empty JSON object as the body.
        return this.postJson(url, "{}");
    }


    @Autowired
    public void setSystemConfigService(SystemConfigService systemConfigService) {
        // The base URL is read once, so later configuration changes take effect only when the
        // service is injected again.
        this.MDP_URL = systemConfigService.getValueByCode("MDP_SERVER_URL");
        this.systemConfigService = systemConfigService;
    }

}
