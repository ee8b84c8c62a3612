package com.ralvalor.pams.syn.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syn.bean.MDPPersonRoleBean;
import com.ralvalor.pams.syn.bean.QueryParamPoliceAndMDP;
import com.ralvalor.pams.syn.entity.MDPAndPolice;

import java.util.List;

/**
 * 查询开发平台用户和警员DAO
 */
public interface PoliceAndMDPDao {

    /**
     * 查询开发平台用户和警员信息
     * 
     * @param param 查询参数
     * @param page 分页信息
     * 
     * @return list
     */
    List<MDPAndPolice> querySynMDPPersonList(QueryParamPoliceAndMDP param, Page page);
    
    /**
     * 查询开发平台用户和警员信息
     * 
     * @param identifier 查询参数
     * 
     * @return 开发平台用户和警员信息
     */
    MDPAndPolice getByIdentifierOrCode(String identifier);
    
    /**
     * 查询开发平台用户和警员信息(忽略大小写)
     * 
     * @param identifier 查询参数
     * 
     * @return 开发平台用户和警员信息
     */
    MDPAndPolice getByIdentifierOrCodeIgnoreCase(String identifier);
    
    /**
     * 根据id查询开发平台用户和警员信息
     * 
     * @param personId 用户id
     * 
     * @return 开发平台用户和警员信息
     */
    MDPAndPolice getById(String personId);
    
    /**
     * 根据用户id查询开发平台用户角色
     * 
     * @param personIds 用户id
     * 
     * @return list
     */
    List<MDPPersonRoleBean> queryMDPPersonRole(String [] personIds);
    
    /**
     * 根据用户ID查询开发平台用户角色
     * 
     * @param personId 用户id
     * 
     * @return list
     */
    List<MDPPersonRoleBean> queryMDPPoliceRole(String personId);
}
