package com.ralvalor.pams.syn.dao;

import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.entity.SysPower;

import java.util.List;

/**
 * 查询菜单权限
 * 
 * @ClassName MenuLimitsDao
 *
 */
public interface MenuLimitsDao {
    
    /**
     * 查询警员菜单权限
     * 
     * @param personId 用户id
     * @param type 菜单类型
     * @return List<SysPower>
     */
    List<SysPower> getPoliceMenuLimits(String personId,String type)throws Exception;
    
    /**
     * 查询开发平台用户菜单权限
     * 
     * @param personId 用户id
     * @param type 菜单类型
     * @return list
     */
    List<SysPower> getMdpUserMenuLimits(String personId,String type)throws Exception;
    
    /**
     * 查询角色0下的开发平台菜单
     * 
     * @return list
     */
    List<SysPower> getMdpUserMenuListsYK();
    
    /**
     * 根据警员Id获取开发平台角色
     * 
     * @param personId
     * @return list
     */
    List<Role> getPoliceMDPRole(String personId);
    
    /**
     * 查询默认的开发平台菜单
     * @param personId
     * @return
     */
    List<SysPower> getPoliceDefaultMDPMenuLimits(String personId);
}
