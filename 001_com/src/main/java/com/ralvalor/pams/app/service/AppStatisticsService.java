/*
 * Declares statistics, app-type and all-app lookups, each returning its result as a String.
 */
package com.ralvalor.pams.app.service;

import com.ralvalor.pams.app.bean.AppStatisticsQueryBean;

/**
 * 应用统计service
 */
public interface AppStatisticsService {

    /**
     * <li>description 查询应用统计信息,返回json格式
     * @param queryBean
     * @return
     */
    String getStatisticsList(AppStatisticsQueryBean queryBean);

    /**
     * 获取应用类别列表
     */
    String getAppTypeList();

    /**
     * Takes no filter argument, unlike getStatisticsList.
     */
    String getAllAppList();
}
