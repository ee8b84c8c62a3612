package com.ralvalor.pams.scms.service;

import com.ralvalor.pams.scms.entity.PersonKOALInfo;

/**
 * Person证书相关信息
 *
 */
public interface PersonKOALInfoService {
	/**
     * 根据人员ID，保存人员离线证书相关信息
     * @param personId
     * @param userId
     * @param authPass
     * @param deviceId
     */
    public void save(String personId, String userId, String authPass, String deviceId);
    
    /**
     * 描述: [根据人员ID，保存人员离线证书相关信息及写码状态]
     * @param personId
     * @param userId
     * @param authPass
     * @param deviceId
     * @param ocFlag
     */
    public void save(String personId, String userId, String authPass, String deviceId, String ocFlag);
    
    /**
     * 
     * 描述: [通过人员Id查询]
     * @param personId
     * @param deviceId
     * @return
     */
    public PersonKOALInfo findByPerson(String personId, String deviceId);
    
    /**
     * 描述: [修改写码状态]
     * @param deviceId
     * @param ocFlag
     */
    public void updateState(String deviceId,String ocFlag);
    
    /**
     * 描述: [修改写码状态]
     * @param deviceId
     */
    public void updateState(String deviceId);
    
    /**
     * 描述: [通过人员Id删除离线证书相关信息]
     * @param pki
     */
    public void delete(PersonKOALInfo pki);
    
    /**
     * 描述: [根据deviceId查询记录]
     * @param deviceId
     * @return
     */
    public PersonKOALInfo findByDeviceId(String deviceId);

}
