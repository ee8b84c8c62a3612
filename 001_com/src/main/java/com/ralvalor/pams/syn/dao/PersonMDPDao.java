package com.ralvalor.pams.syn.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syn.bean.QueryParamPoliceAndMDP;
import com.ralvalor.pams.syn.entity.MDPPerson;

import java.util.List;

/**
 * PersonDao接口.
 */
public interface PersonMDPDao {

    /**
     * 保存用户实体.
     * 
     * @param domain 用户实体对象
     * @return 用户实体对象
     */
    MDPPerson save(MDPPerson domain);

    /**
     * 更新用户实体.
     * 
     * @param domain 用户实体对象
     */
    void update(MDPPerson domain);

    /**
     * 删除用户实体.
     * 
     * @param domain 用户实体对象
     */
    void delete(MDPPerson domain);

    /**
     * 获取用户实体.
     * 
     * @param id 实体ID
     * @return 用户实体
     */
    MDPPerson getById(String id);
    
    /**
     * 根据用户标识获取用户实体.
     * 
     * @param indentifier 用户标识
     * @return 用户实体
     */
    MDPPerson getByIdentifier(String indentifier);
    
    /**
     * 查询用户列表
     * 
     * @param param 查询参数
     * @param page 分页信息
     * @return 用户实体列表
     */
    List<MDPPerson> queryMDPPersonList(QueryParamPoliceAndMDP param,Page page);
}
