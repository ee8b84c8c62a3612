package com.ralvalor.pams.sso.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.sso.bean.SynDepartment;
import com.ralvalor.pams.sso.bean.SynQueryParam;
import com.ralvalor.pams.sso.bean.SynRst;

import java.util.List;

/**
 *
 * <p>说明：基础信息同步服务接口</p>
 */
public interface BasicInfoSynchronizeService {

    /**
     *
     * <p>功能说明：基础信息同步控制</p>
     * @param synQueryParam
     * @param xml
     * @return
     */
    SynRst basicInfoSyn(SynQueryParam synQueryParam,String xml);

    /**
     *
     * <p>功能说明：查询同步的部门信息</p>
     * @param oper
     * @param type
     * @param page
     * @return
     */
    List<SynDepartment> querySynDep(long oper, String type, Page page);
}
