/*
 * Calls remote JSON-RPC 2.0 endpoints to fetch a user's application permissions and the ranking,
 * detail and usage statistics of applications. Each method builds a request envelope with the
 * fixed version and id, a method name from a constant and a method-specific params bean. It
 * serializes the envelope with Util.toJsonStr, posts it through a new HttpRequestUtil and parses
 * the reply with Util.readValue. Permission queries go to the URL under config code
 * sso_appplateformurl, and the other three go to MDP_SERVER_URL plus "/mamApi". A failed post is
 * logged and leaves the response null.
 */
package com.ralvalor.pams.sso.service.impl;

import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.bean.AppDetailQueryInParams;
import com.ralvalor.pams.sso.bean.AppDetailQueryOutResult;
import com.ralvalor.pams.sso.bean.AppDetailQueryOutResultContent;
import com.ralvalor.pams.sso.bean.AppLimitQueryIn;
import com.ralvalor.pams.sso.bean.AppLimitQueryInParams;
import com.ralvalor.pams.sso.bean.AppLimitQueryOut;
import com.ralvalor.pams.sso.bean.AppLimitQueryOutResultContent;
import com.ralvalor.pams.sso.bean.AppQueryIn;
import com.ralvalor.pams.sso.bean.AppQueryOut;
import com.ralvalor.pams.sso.bean.AppRankingQueryInParams;
import com.ralvalor.pams.sso.bean.AppRankingQueryOutResult;
import com.ralvalor.pams.sso.bean.AppRankingQueryOutResultContent;
import com.ralvalor.pams.sso.bean.AppUsageQueryInParams;
import com.ralvalor.pams.sso.bean.AppUsageQueryOutResult;
import com.ralvalor.pams.sso.service.AppPlatformService;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 应用平台交互接口实现类
 */
@Service
public class AppPlatformServiceImpl implements AppPlatformService {
    /**
     * Supplies both endpoint base URLs from config codes; a setter is also provided so it can be
     * wired without autowiring.
     */
    @Autowired
    private SystemConfigPbService systemConfigService;

    /**
     * These method names go into the envelope's method field and are matched by name on the remote
     * service.
     */
    private static final String METHOD_QUERY_PERSONLIMITS = "queryUserAppInfo";

    private static final String METHOD_QUERY_APPRANKING= "getAppRanking";

    private static final String METHDO_QUERY_APPDETAIL= "applicationDetail";

    private static final String METHDO_QUERY_USAGE = "getAppUsageStatistics";

    /**
     * Every request carries the same id "1" and version "2.0", so replies are not matched to
     * requests by id here.
     */
    private static final String ID = "1";
    private static final String JSONRPC = "2.0";

    private static Logger log = Logger.getLogger(AppPlatformServiceImpl.class);
    /**
     * 获取人员的应用权限，结果中总会附加框架应用
     *
     * @param id
     * @return
     */
    @Override
    public List<String> getLimit(String id) {
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String appPlateFormUrl = systemConfigService.getValueByCode("sso_appplateformurl");
        // 组装查询参数
        AppLimitQueryIn queryIn = new AppLimitQueryIn();
        queryIn.setJsonrpc(JSONRPC);
        queryIn.setMethod(METHOD_QUERY_PERSONLIMITS);
        queryIn.setId(ID);
        AppLimitQueryInParams queryInParams = new AppLimitQueryInParams();
        queryInParams.setUserId(id);
        queryIn.setParams(queryInParams);
        String param = Util.toJsonStr(queryIn);
        String json = null;
        try {
            // If the post throws, the error is only logged and json stays null, which then goes on
            // to parsing.
            json = httpRequestUtil.post(appPlateFormUrl, param);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        log.debug("获取人员权限返回结果：" + json);

        // 解析josn返回数据
        AppLimitQueryOut queryOut = Util.readValue(json, AppLimitQueryOut.class);
        // When readValue returns null, no application names are collected, but the frame entry
        // below is still appended.
        List<String> list = new ArrayList<String>();

        if (queryOut != null) {
            // A parsed response is assumed to carry a result with a content list; each entry
            // contributes its appName.
            for (AppLimitQueryOutResultContent content : queryOut.getResult().getContent()) {
                list.add(content.getAppName());
            }
        }
        // A user granted apps A and B yields [A, B, com.ralvalor.jwt.hd.frame]. With no usable
        // response the list holds only the frame entry.
        list.add("com.ralvalor.jwt.hd.frame");
        return list;
    }

    /**
     * 加了返回权限类型
     *
     * @param id
     * @return
     */
    @Override
    public List<String> getLimitAndType(String id) {
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String appPlateFormUrl = systemConfigService.getValueByCode("sso_appplateformurl");
        // 组装查询参数
        AppLimitQueryIn queryIn = new AppLimitQueryIn();
        queryIn.setJsonrpc(JSONRPC);
        queryIn.setMethod(METHOD_QUERY_PERSONLIMITS);
        queryIn.setId(ID);
        AppLimitQueryInParams queryInParams = new AppLimitQueryInParams();
        queryInParams.setUserId(id);
        queryIn.setParams(queryInParams);
        String param = Util.toJsonStr(queryIn);

        String json = null;
        try {
            json = httpRequestUtil.post(appPlateFormUrl, param);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        log.debug("获取人员权限返回结果：" + json);

        // 解析josn返回数据
        AppLimitQueryOut queryOut = Util.readValue(json, AppLimitQueryOut.class);
        List<String> list = new ArrayList<String>();

        if (queryOut != null) {
            for (AppLimitQueryOutResultContent content : queryOut.getResult().getContent()) {
                // Each entry joins name and type with "$", so app "x" with type "2" becomes "x$2".
                list.add(content.getAppName() + "$" + content.getTypeId());
            }
        }

        // Unlike getLimit, no frame application is appended, so a failed call yields an empty
        // list.
        return list;
    }

    public SystemConfigPbService getSystemConfigService() {
        return systemConfigService;
    }

    public void setSystemConfigService(SystemConfigPbService systemConfigService) {
        this.systemConfigService = systemConfigService;
    }


    /**
     * 获取应用使用排行
     *
     * @param count
     * @param type
     */
    @Override
    public List<AppRankingQueryOutResultContent> getAppRanking(String count, String type) {
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        // The base URL from MDP_SERVER_URL gets "/mamApi" appended, so a base of X is posted to
        // X/mamApi.
        String appPlateFormUrl = systemConfigService.getValueByCode("MDP_SERVER_URL") + "/mamApi";

        AppQueryIn<AppRankingQueryInParams> queryIn = new AppQueryIn<AppRankingQueryInParams>();
        queryIn.setJsonrpc(JSONRPC);
        queryIn.setMethod(METHOD_QUERY_APPRANKING);
        queryIn.setId(ID);

        AppRankingQueryInParams queryInParams = new AppRankingQueryInParams();
        // count and type are forwarded as strings without validation or conversion.
        queryInParams.setCount(count);
        queryInParams.setType(type);
        queryIn.setParams(queryInParams);
        String param = Util.toJsonStr(queryIn);

        String json = null;
        try {
            json = httpRequestUtil.post(appPlateFormUrl, param);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        // The two-class readValue overload types the generic result as AppRankingQueryOutResult.
        // The result is then dereferenced without a null check, so a parsed response with a result
        // is required.
        AppQueryOut<AppRankingQueryOutResult> queryOut = (AppQueryOut<AppRankingQueryOutResult>) Util.readValue(json, AppQueryOut.class, AppRankingQueryOutResult.class);

        return queryOut.getResult().getRankingList();
    }

    /**
     * 获取应用详情信息
     *
     * @param appId
     */
    @Override
    public AppDetailQueryOutResultContent applicationDetail(String appId) {
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String appPlateFormUrl= systemConfigService.getValueByCode("MDP_SERVER_URL") + "/mamApi";

        AppQueryIn<AppDetailQueryInParams> queryIn = new AppQueryIn<AppDetailQueryInParams>();
        queryIn.setJsonrpc(JSONRPC);
        queryIn.setMethod(METHDO_QUERY_APPDETAIL);
        queryIn.setId(ID);

        AppDetailQueryInParams queryInParams = new AppDetailQueryInParams();
        // appId is the only parameter; the remote side selects the application by it.
        queryInParams.setAppId(appId);
        queryIn.setParams(queryInParams);
        String param = Util.toJsonStr(queryIn);

        String json = null;
        try {
            json = httpRequestUtil.post(appPlateFormUrl, param);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        AppQueryOut<AppDetailQueryOutResult> queryOut = (AppQueryOut<AppDetailQueryOutResult>) Util.readValue(json, AppQueryOut.class, AppDetailQueryOutResult.class);

        // Only the inner content object of the result is returned, not the whole result wrapper.
        return queryOut.getResult().getContent();
    }

    /**
     * 获取应用使用情况
     *
     * @param deptId
     * @param type
     * @return
     */
    @Override
    public AppUsageQueryOutResult getAppUsageStatistics(String deptId, String type) {
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        String appPlateFormUrl= systemConfigService.getValueByCode("MDP_SERVER_URL") + "/mamApi";

        AppQueryIn<AppUsageQueryInParams> queryIn = new AppQueryIn<AppUsageQueryInParams>();
        queryIn.setJsonrpc(JSONRPC);
        queryIn.setMethod(METHDO_QUERY_USAGE);
        queryIn.setId(ID);

        AppUsageQueryInParams queryInParams = new AppUsageQueryInParams();
        // Usage is scoped by department id and type, both forwarded unchanged.
        queryInParams.setDeptId(deptId);
        queryInParams.setType(type);
        queryIn.setParams(queryInParams);
        String param = Util.toJsonStr(queryIn);

        String json = null;
        try {
            json = httpRequestUtil.post(appPlateFormUrl, param);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        AppQueryOut<AppUsageQueryOutResult> queryOut = (AppQueryOut<AppUsageQueryOutResult>) Util.readValue(json, AppQueryOut.class, AppUsageQueryOutResult.class);

        // Unlike the ranking and detail queries, the whole result object is returned rather than a
        // field inside it.
        return queryOut.getResult();
    }

}
