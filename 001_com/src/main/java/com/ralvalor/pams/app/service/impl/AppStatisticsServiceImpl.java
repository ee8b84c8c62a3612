/*
 * Fetches app statistics, the APP_FLAG dictionary and the full app list from the remote server by
 * posting JSON through one shared HttpRequestUtil. The base URL is read once, when Spring injects
 * SystemConfigService through the setter. postJson logs failures and returns an empty string
 * instead of throwing.
 */
package com.ralvalor.pams.app.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.app.bean.AppStatisticsQueryBean;
import com.ralvalor.pams.app.service.AppStatisticsService;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppStatisticsServiceImpl implements AppStatisticsService {
    private static Logger logger = LoggerFactory.getLogger(AppStatisticsServiceImpl.class);
    private SystemConfigService systemConfigService;

    /**
     * Created once per service instance and reused for every request made by this class.
     */
    private HttpRequestUtil httpRequest = new HttpRequestUtil();
    /**
     * Set only in the setter below; it holds the config value captured at injection time.
     */
    private String MDP_URL;

    /**
     * 获取app统计列表
     */
    @Override
    public String getStatisticsList(AppStatisticsQueryBean queryBean) {
        String ret = postJson(MDP_URL + "/pamsAppStatisticsContorl/appStatistics.do", JSON.toJSONString(queryBean));
        // Every "data" substring in the response text becomes "rows", including any inside values.
        return ret.replace("data", "rows");
    }

    @Override
    public String getAppTypeList() {
        JSONObject queryParam = new JSONObject();
        queryParam.put("dictType", "APP_FLAG");
        String ret = postJson(MDP_URL + "/mam/dict/getDictByType.do", queryParam.toJSONString());
        // Only the "data" array of the dictionary response is returned, re-serialised as JSON
        // text.
        return JSONObject.parseObject(ret).getJSONArray("data").toJSONString();
    }

    @Override
    public String getAllAppList() {
        String ret = postJson(MDP_URL + "/pamsReviewReplyApi/getAllAppList.do");
        return ret;
    }

    public String postJson(String url, String jsonParam) {
        try {
            // A null body is replaced by an empty JSON object.
            if (null == jsonParam) {
                jsonParam = "{}";
            }
            String ret = httpRequest.postJson(url, jsonParam);
            logger.info(ret);
            return ret;
        } catch (Exception e) {
            // Only the message is logged, at info level, and the method falls through to return an
            // empty string.
            logger.info(e.getMessage());
        }
        return "";
    }

    public String postJson(String url) {
        return postJson(url, "{}");
    }

    @Autowired
    public void setSystemConfigService(SystemConfigService systemConfigService){
        this.MDP_URL = systemConfigService.getValueByCode("MDP_SERVER_URL");
        this.systemConfigService = systemConfigService;
    }
}
