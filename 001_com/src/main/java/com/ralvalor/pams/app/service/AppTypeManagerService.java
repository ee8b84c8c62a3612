package com.ralvalor.pams.app.service;

import com.ralvalor.pams.app.bean.AppTypeBean;
import com.ralvalor.pams.app.bean.PageBean;
import com.ralvalor.pams.common.bean.PageParam;

import javax.servlet.http.HttpServletRequest;

/**
 *  应用类别管理service
 */
public interface AppTypeManagerService {

    /**
     * 查询应用类别信息
     * @param appTypeBean
     * @param page
     * @return
     * @throws Exception
     */
    public String queryList(AppTypeBean appTypeBean,PageParam page) throws Exception;

    /**
     * 增加应用类别
     * @param appTypeBean
     * @param request
     * @return
     * @throws Exception
     */
    public PageBean addAppType(AppTypeBean appTypeBean, HttpServletRequest request) throws Exception;

    /**
     * 修改应用类别
     * @param appTypeBean
     * @param request
     * @return
     * @throws Exception
     */
    public PageBean updateAppType(AppTypeBean appTypeBean, HttpServletRequest request) throws Exception;

    /**
     * 删除应用类别
     * @param appTypeBean
     * @return
     * @throws Exception
     */
    public PageBean deleteAppType(AppTypeBean appTypeBean) throws Exception;
    /**
     * 查询应用类别
     * @param appTypeBean
     * @return
     * @throws Exception
     */
    AppTypeBean getAppType(AppTypeBean appTypeBean) throws Exception;

}
