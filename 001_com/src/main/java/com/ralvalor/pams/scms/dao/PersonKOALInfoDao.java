package com.ralvalor.pams.scms.dao;

import com.ralvalor.pams.scms.entity.PersonKOALInfo;

/**
 * Lookups go by row id, by person id with id type, or by device id. Each returns one record, not a
 * list.
 */
public interface PersonKOALInfoDao {
	/**
     * 添加实体
     * @param personKOAL
     */
    public void save(PersonKOALInfo personKOAL);
    
    /**
     * 修改实体
     * @param personKOAL
     */
    public void update(PersonKOALInfo personKOAL);
    
    /**
     * 根据id查询
     * @param id
     * @return
     */
    public PersonKOALInfo findById(String id);
    
    /**
     * 根据人员id和类型查询
     * @return
     */
    public PersonKOALInfo findByPersonId(String personId, String idType);
    
    /**
     * 根据设备ID查询
     * @return
     */
    public PersonKOALInfo findByDeviceId(String deviceId);
    
    /**
     * 删除实体
     * @param personKOAL
     */
    public void delete(PersonKOALInfo personKOAL);
}
