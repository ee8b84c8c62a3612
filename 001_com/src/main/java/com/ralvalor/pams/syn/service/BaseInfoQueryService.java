package com.ralvalor.pams.syn.service;

import com.ralvalor.pams.sso.bean.SynDepartment;
import com.ralvalor.pams.sso.bean.SynRst;
import com.ralvalor.pams.syn.bean.QueryParamDep;

/**
 * 基础信息查询接口
 *
 */
public interface BaseInfoQueryService {

    /**
     * 查询部门 (待定)
     *
     * @param sendId
     * @param pageNo
     * @param pageSize
     * @param queryParamDep
     * @return
     */
    public SynRst<SynDepartment> queryDepartment(String sendId, String pageNo, String pageSize, QueryParamDep queryParamDep);

    /**
     * 查询单个部门
     *
     * @param queryParamDep
     * @return
     */
    public SynRst<SynDepartment> queryDepartmenById(QueryParamDep queryParamDep);

    /**
     * 根据证件号码查询姓名
     * @param identifier 公民身份证
     * @return 姓名
     */
    public String queryNameFromQGK(String identifier);

}
