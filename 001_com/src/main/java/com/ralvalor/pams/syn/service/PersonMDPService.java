package com.ralvalor.pams.syn.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.sso.bean.Result;
import com.ralvalor.pams.sso.bean.SynRst;
import com.ralvalor.pams.syn.bean.MDPPersonRoleBean;
import com.ralvalor.pams.syn.bean.QueryParamPoliceAndMDP;
import com.ralvalor.pams.syn.entity.MDPAndPolice;
import com.ralvalor.pams.syn.entity.MDPPerson;

import java.util.List;

/**
 * 高端群众操作接口
 *
 */
public interface PersonMDPService {

    /**
     * 新增高端群众
     * @param queryParam
     * @return
     */
    public Result addMDPPerson(QueryParamPoliceAndMDP queryParam);

    /**
     * 修改高端群众
     * @param queryParam
     * @return
     */
    public Result updateMDPPerson(QueryParamPoliceAndMDP queryParam);

    /**
     * 删除高端群众
     * @param queryParam
     * @return
     */
    public Result deleteMDPPerson(QueryParamPoliceAndMDP queryParam);

    /**
     * 修改密码
     * @param queryParam
     * @return
     */
    public Result updatePassword(QueryParamPoliceAndMDP queryParam);

    /**
     * 管理员修改高端群众密码
     * @param queryParam
     * @return
     */
    Result updateMDPPasswordForAdmin(QueryParamPoliceAndMDP queryParam);

    /**
     * 查询高端群众
     * @param queryParam
     * @return
     */
    public SynRst<MDPAndPolice> queryMDPAndPolice(QueryParamPoliceAndMDP queryParam);

    /***
     * 分页查询高端群众
     */
    public SynRst<MDPAndPolice> queryMDPAndPolice(String userId, String pageNow, String pageSize, QueryParamPoliceAndMDP queryParamPoliceAndMDP);

    /**
     * 查询高端群众
     *
     * @param queryParam
     * @return
     */
    public List<MDPPerson> queryMDP(QueryParamPoliceAndMDP queryParam, Page page);

    /**
     * 查询用户 防伪专用
     *
     * @param queryParam
     * @param page
     * @return
     */
    public List<MDPAndPolice> queryMDPAndPolice(QueryParamPoliceAndMDP queryParam, Page page);

    /**
     * 根据用户名查询用户
     * @param queryParamPoliceAndMDP
     * @return
     */
    public SynRst<MDPAndPolice> queryMDPAndPoliceByUserName(QueryParamPoliceAndMDP queryParamPoliceAndMDP);

    /**
     * 根据用户名查询用户
     * @param userCode
     * @return
     */
    public SynRst<MDPAndPolice> queryMDPAndPoliceByUserName(String userCode);

    /**
     * 修改高端群众为第一次登陆
     */
    public void updateMDPPassword(String md5, String id);
    /**
     * 检查证件号是否通过
     */
    public boolean checkIdentifier(QueryParamPoliceAndMDP queryParam);

    /**
     * 保存高端群众实例
     *
     * @param mdpPerson
     * @return
     */
    public MDPPerson saveMDPPerson(MDPPerson mdpPerson);

    /**
     * 更新高端群众实例
     *
     * @param mdpPerson
     */
    public void updateMDPPerson(MDPPerson mdpPerson);

    /**
     * 删除高端群众实例
     *
     * @param mdpPerson
     */
    public void deleteMDPPerson(MDPPerson mdpPerson);

    /**
     * 查询高端群众根据ID
     *
     * @param id
     * @return
     */
    public MDPPerson getMDPPersonById(String id);

    /**
     * 获取高端群众信息根据身份证 或者 用户名
     */
    public MDPAndPolice getMDPAndPoliceByIdentifierOrCode(String identifier);

    /**
     * 获取高端群众信息根据身份证 或者 用户名
     */
    public MDPAndPolice getMDPAndPoliceByIdentifierOrCodeIgnoreCase(String identifier);
    /**
     * 获取高端群众信息根据ID
     */
    public MDPAndPolice getMDPAndPoliceById(String id);

    /**
     * 更新用户状态
     */
    public void updateMDPPersonVerifyState(String personId, String newVerifyState);

    /**
     * 查询用户的个人角色
     */
    public List<MDPPersonRoleBean> queryMDPPersonRole(String[] personIds);

    /**
     * 查询警察高端群众管理角色
     * @param personId
     * @return
     */
    List<MDPPersonRoleBean> queryMDPAndPoliceRole(String personId);

    /***
     * 禁用高端群众
     * @param personId
     * @param enabled
     */
    void setEnabled(String personId, String enabled);

}
