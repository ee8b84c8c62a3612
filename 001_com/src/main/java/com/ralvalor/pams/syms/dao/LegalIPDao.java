package com.ralvalor.pams.syms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syms.entity.LegalIP;

import java.io.Serializable;
import java.util.List;

/**
 * Allowed login IPs. getByIP matches an address exactly, while queryPage matches each filled field
 * as a substring.
 */
public interface LegalIPDao {

	/**
	 * 保存对象
	 * 
	 * @param legalIP  对象
	 * @return 对象
	 */
    LegalIP save(LegalIP legalIP);

	/**
	 * 修改对象
	 * 
	 * @param legalIP
	 * @return void
	 */
    void update(LegalIP legalIP);

	/**
	 * 删除对象
	 * 
	 * @param legalIP
	 * @return void
	 */
    void delete(LegalIP legalIP);
	
	/**
	 * 根据id获得对象
	 * 
	 * @param id
	 * @return {@link  LegalIP}
	 */
	LegalIP get(Serializable id);

	/**
	 * 根据IP获取对象
	 * @param ip
	 * @return
	 */
	LegalIP getByIP(String ip);
    

	/**
	 * 分页查询
	 * 
	 * @param legalIP
	 * @param page
	 * @return {@link  List}
	 */
    List<LegalIP> queryPage(LegalIP legalIP, Page page);

}
