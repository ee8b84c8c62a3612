/*
 * Declares the application management operations, each of which may throw a checked Exception.
 * queryList returns a paged PageAppBeanList, the history query returns a String, and the two
 * lookups return an AppBean. All the remaining operations report their outcome through a PageBean
 * wrapper.
 */
package com.ralvalor.pams.app.service;

import com.ralvalor.pams.app.bean.AppBean;
import com.ralvalor.pams.app.bean.PageAppBeanList;
import com.ralvalor.pams.app.bean.PageBean;
import com.ralvalor.pams.common.bean.PageParam;

/**
 * 应用管理service
 */
public interface AppManagerService {

    /**
     * 查询应用信息
     * @param appBean
     * @param page
     * @return
     * @throws Exception
     */
    PageAppBeanList queryList(AppBean appBean, PageParam page) throws Exception;

    /**
     * Unlike queryList, this returns the page as a String rather than a bean; dwcUpload is passed
     * as a String as well.
     */
    String queryHistoryList(String appId, PageParam page,String dwcUpload) throws Exception;

    /**
     * Overload that takes packageId and apply in addition to the appId accepted by the
     * single-argument form below.
     */
    AppBean getAppManager(String appId, String packageId,String apply) throws Exception;

    AppBean getAppManager(String appId) throws Exception;

    PageBean recommend(String appId, String packageId,String cause) throws Exception;

    PageBean zjbb(String appId, String packageId,String cause) throws Exception;

    PageBean upAndDownApp(String appId, String packageId,String cause) throws Exception;

    PageBean appAduit(String appId, String packageId,String result,String auditUserId,String passReason) throws Exception;

    /**
     * Receives the package content as a String (apkFileStr) together with a package name prefix,
     * password and uploader id, not as a file object.
     */
    PageBean createApp(String apkFileStr,String  packageNamePrefix,String password,String userId) throws Exception;

    PageBean updateApp(String appId, String updateInfo,String userId,String packageId) throws Exception;

    PageBean setAppEnableOrDisable(String appId, String packageId, String packageName) throws Exception;

    PageBean setAppResEnableOrDisable(String resId, String resStatus, String applyId) throws Exception;

    PageBean setAppVersionRollback(String versionRollBackId, String applyId) throws Exception;

    PageBean silentInstall(String appId, String errCode,String userId) throws Exception;
}
