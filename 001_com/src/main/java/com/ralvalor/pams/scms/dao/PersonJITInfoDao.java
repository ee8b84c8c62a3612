package com.ralvalor.pams.scms.dao;

import com.ralvalor.pams.scms.entity.PersonJITInfo;

/**
 * findByPersonId needs both the user id and the id type and returns a single record for that pair.
 */
public interface PersonJITInfoDao {
	/**
	 * 添加拦截管控信息
	 * @param personJITInfo
	 */
	public void save(PersonJITInfo personJITInfo);
	
	/**
	 * 根据userId,idType 查询拦截管控人员信息
	 * @param userId
	 * @param idType
	 * @return
	 */
	public PersonJITInfo findByPersonId(String userId, String idType);
	
	/**
     * 根据拦截管控人员编号查询 人员信息id
     * @param jitId
     * @return
     */
    public String getUserInfoIdByPersonId(String jitId);
    
    /**
     * 删除实体
     * @param personJITInfo
     */
    public void delete(PersonJITInfo personJITInfo);
    
    /**
     * 修改实体
     * @param personJITInfo
     */
    public void update(PersonJITInfo personJITInfo);
}
