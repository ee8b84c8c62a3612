package com.ralvalor.pams.scms.service;

import com.ralvalor.pams.scms.entity.PersonJITInfo;

/**
 * Person证书相关信息
 *
 */
public interface PersonJITInfoService {

	/**
	 * 根据人员ID，保存人员证书相关信息
	 * @param pji
	 */
	public void save(PersonJITInfo pji);

	/**
	 * 根据人员ID，查找证书相关信息
	 * @param enaasConf
	 * @param personId
	 * @return
	 */
	public PersonJITInfo findByPersonId(String enaasConf,String personId);

	/**
	 * Maps a person id to the related user-info id.
	 */
	public String getUserInfoIdByPersonId(String personId);
	
	/**
	 * 根据人员ID删除证书相关信息
	 * @param pji
	 */
	public void delete(PersonJITInfo pji);

	/**
	 * Separate from save, so callers choose between inserting and updating.
	 */
	public void update(PersonJITInfo pji);

}
