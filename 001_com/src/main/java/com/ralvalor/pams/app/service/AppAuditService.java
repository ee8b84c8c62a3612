package com.ralvalor.pams.app.service;

import com.ralvalor.pams.app.bean.AppBean;
import com.ralvalor.pams.app.bean.AppPackageBean;
import com.ralvalor.pams.app.bean.PageBean;
import com.ralvalor.pams.app.bean.PageBeanList;
import com.ralvalor.pams.common.bean.PageParam;

/**
 * app审核service
 */
public interface AppAuditService {

    /*
    * DWC和应用市场应用升级审核列表
    * */
    PageBeanList queryAppUpgradeList(AppBean app,PageParam page) throws Exception;

    /*
    * 根据appid获取app详细信息
    * */
    AppPackageBean getApp(AppBean app) throws Exception;

    /*
    * 应用升级审核
    * */
    PageBean appUpgradeAduit(String auditUserId,String appId,String result,String notThrough,String packageId) throws Exception;

    /*
    * 应用绑定资源列表
    * */
    String queryAppBingResList(AppBean appBean,PageParam page) throws Exception;
}
