package com.ralvalor.pams.syms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syms.entity.CommonCode;

import java.io.Serializable;
import java.util.List;

/**
 * Dictionary entries form a tree: top-level categories have a null type, and children hold their
 * parent's id in type. Status 1 is enabled and 0 is disabled. Lookups return enabled entries only;
 * the DictManage variants also return disabled ones. The batch methods take all ids as one string.
 */
public interface CommonCodeDao {

	/**
	 * 保存对象
	 * 
	 * @param commonCode 对象
	 * @return 对象
	 */
    CommonCode save(CommonCode commonCode);

	/**
	 * 修改对象
	 * 
	 * @param commonCode
	 * @return void
	 */
    void update(CommonCode commonCode);

	/**
	 * 删除对象
	 * 
	 * @param commonCode
	 * @return void
	 */
    void delete(CommonCode commonCode);
	
	/**
	 * 根据id获得对象
	 * 
	 * @param id
	 * @return {@link  CommonCode}
	 */
    CommonCode get(Serializable id);

	/**
	 * 删除某类别下的条目
	 * 
	 * @param type 上级条目 id
	 */
    void deleteByType(String type);
    
    /**
     * 根据类别和代码获取启用的对象
     * 
     * @param type
     * @param code
     * @return
     */
    CommonCode getByTypeAndCode(String type, String code);
    
    /**
     * 根据类别和名称获取启用的对象
     * 
     * @param type
     * @param name
     * @return
     */
    CommonCode getByTypeAndName(String type, String name);

	/**
	 * 根据类别获得对象
	 * 
	 * @param type
	 * @return {@link  List}
	 */
    List<CommonCode> queryByType(String type);
    
    /**
     * 根据类别Id获取
     * 
     * @param id
     * @return {@link  List}
     */
    List<CommonCode> queryByTypeId(String id);
    
    /**
     * 过滤名称
     * @param commonCode
     * @param page
     * @return
     */
    List<CommonCode> queryByName(CommonCode commonCode, Page page);
    
    /**
     * 过滤名称 字典管理 启用/禁用 
     * @param commonCode
     * @param page
     * @return
     */
    List<CommonCode> queryByNameDictManage(CommonCode commonCode, Page page);
    
    /**
     * 启用/禁用字典表条目
     * @param m
     */
    void updDictStatus(CommonCode m)throws Exception;
    
    
      /**
       * 判断是否存在 上级类别被禁用的条目
       * 有 true
       * 没有 false
       * @param m
       * @return
     * @throws Exception 
       */
      boolean queryExistDisableParentType(CommonCode m) throws Exception;
      
      /**
       * 根据类别Id获取
       * 
       * @param id
       * @return {@link  List}
       */
      List<CommonCode> queryByTypeIdDictManage(String id);
      /**
       * 判断是否存在 上级类别被禁用的条目
       * 有 true
       * 没有 false
       * @param ids
       * @return
       */
      boolean queryExistDisableParentTypeBatch(String ids);

      /**
       * 批量启用/禁用字典表条目
       * @param ids
       * @param usable
       */
	void updDictStatusBatch(String ids, String usable);
	
	
	
	/**
	 * 查询
	 * 
	 * @param selectCount
	 * @param select
	 * @param values
	 * @param page
	 * @param listKeys
	 * @param className
	 * @return
	 */
	List<?> getListBySqlDynamic(String selectCount,String select, String[] values, Page page
			, List listKeys,String className)throws Exception;
	
}
