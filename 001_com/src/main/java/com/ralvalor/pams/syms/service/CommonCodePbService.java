package com.ralvalor.pams.syms.service;

import com.ralvalor.pams.syms.entity.CommonCode;

import java.util.List;
import java.util.Map;

/**
 * Lookup-only part of the dictionary service. CommonCodeServiceImpl implements both this and
 * CommonCodeService in one bean.
 */
public interface CommonCodePbService {

	List<CommonCode> queryByType(String type);
	/**
	 * queryJsonByType
	 * @param type
	 * @return
	 */
	String queryJsonByType(String type);
	/**
	 * 
	 * @param type
	 * @param code (id for wfsm,use dict code for other modules)
	 * @return
	 */
	CommonCode getByCode(final String code,final String type);
	
	/**
	 * get name by dict code
	 * @param code
	 * @param type
	 * @return
	 */
	String getCodeNameByCode(String code,String type);
	
	/**
	 * 按名称查询字典项，返回名称与ID的map列表
	 * @param q
	 * @param limit
	 * @return
	 */
	List<Map<String,Object>> getCommonCodeJsonByName(String q,String limit);
}
