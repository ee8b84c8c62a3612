package com.ralvalor.pams.syms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syms.entity.CommonCode;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface CommonCodeService {

	List<CommonCode> queryByType(String type);
	
	List<CommonCode> queryByTypeId(String id);

	String queryJsonByType(String type);

	CommonCode save(CommonCode commonCode);

	void update(CommonCode commonCode);

	void delete(Serializable id);

	/**
	 * Removes every entry of the given type in one call.
	 */
	void deleteByType(String type);

	/**
	 * Returns true when the code or name is free to use. This is the opposite sense to the card
	 * number and IP checks. If both are given, only the name counts.
	 */
	boolean checkCode(String code, String name, String type, String id);

	CommonCode get(Serializable id);

	/**
	 * 根据 字典项类型 和 字典项CODE 获取字典项信息
	 * @param code
	 * @param type (id for wfsm,use dict code for other modules)
	 * @return
	 */
	CommonCode getByCode(final String code,final String type);
	
	/**
	 * 按名称查询字典项，返回名称与ID的map列表
	 * @param q
	 * @param limit
	 * @return
	 */
	List<Map<String,Object>> getCommonCodeJsonByName(String q,String limit);
	
	/**
	 * 更新字典项状态
	 * @param code
	 * @throws Exception
	 */
	void updDictStatus(CommonCode code) throws Exception ;
	
	/**
	 * 判断字典项父类型是否禁用
	 * @param code
	 * @return
	 * @throws Exception
	 */
	boolean queryExistDisableParentType(CommonCode code) throws Exception ;
	
	/**
	 * 字典管理使用，按名称查询字典项，返回名称与ID的map列表
	 * @param q
	 * @param limit
	 * @return
	 */
	List<Map<String,Object>> getCommonCodeJsonByNameDictManage(String q,String limit);
	
	/**
	 * 字典管理模块专用
	 * @param id
	 * @return
	 */
	List<CommonCode> queryByTypeIdDictManage(String id);
	
	/**
	 * 判断字典父类型是否存在禁用状态
	 * @param ids
	 * @return
	 */
	boolean queryExistDisableParentTypeBatch(String ids);
	
	/**
	 * 字典类型启用禁用
	 * @param ids
	 * @param enableFlag
	 */
	void updDictStatusBatch(String ids,String enableFlag);
	
	/**
	 * selCount and selSql are handed to the DAO unchanged.
	 */
	List<?> getListBySqlDynamic(String selCount,String selSql,String[] values,Page page,List<String> nameKeys,String className)throws Exception;
	
	/**
	 * get name by dict code
	 * @param code
	 * @param type
	 * @return
	 */
	String getCodeNameByCode(String code,String type);
	
}
