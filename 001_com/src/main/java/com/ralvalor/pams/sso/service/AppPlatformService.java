package com.ralvalor.pams.sso.service;

import com.ralvalor.pams.sso.bean.AppDetailQueryOutResultContent;
import com.ralvalor.pams.sso.bean.AppRankingQueryOutResultContent;
import com.ralvalor.pams.sso.bean.AppUsageQueryOutResult;

import java.util.List;

/**
 * 应用平台交互接口
 */
public interface AppPlatformService {

    /**
     * 获取人员的应用权限
     *
     * @param id
     * @return
     */
    List<String> getLimit(String id);

    /**
     * 加了返回权限类型
     *
     * @param id
     * @return
     */
    List<String> getLimitAndType(String id);

    /**
     * 获取应用使用情况
     *
     * @param deptId
     * @param type
     */
    AppUsageQueryOutResult getAppUsageStatistics(String deptId, String type);


    /**
     * 应用使用排行
     *
     * @param count
     * @param type
     */
    List<AppRankingQueryOutResultContent> getAppRanking(String count, String type);

    /**
     * 获取应用详情信息
     *
     * @param appId
     */
    AppDetailQueryOutResultContent applicationDetail(String appId);
}
