package com.ralvalor.pams.bims.service;

import com.ralvalor.pams.bims.bean.FieldConfigBean;
import com.ralvalor.pams.bims.entity.FieldConfig;

import java.util.List;

/**
 * save and update work on one FieldConfig entity. updateDisplayState instead takes a list of
 * FieldConfigBean, so several fields can change display state in one call.
 */
public interface FieldConfigService {
	/**
	 * 新增字段配置
	 * @param field
	 */
	public void save(FieldConfig field);
	
	/**
	 * 编辑字段配置
	 * @param field
	 */
	public void update(FieldConfig field);
	
	/**
	 * 查询配置字段
	 * @return
	 */
	public List<FieldConfig> queryList();
	
	/**
	 * 更新显示状态
	 * @param fields
	 */
	public void updateDisplayState(List<FieldConfigBean> fields);
	
	/**
	 * 查询所有自定义字段
	 * @return
	 */
	public List<FieldConfig> queryCustomList();
	
	/**
	 * 查询所有默认字段
	 * @return
	 */
	public List<FieldConfig> queryDefaultList();
	
	/**
	 * 通过ID查询字段配置信息
	 * @param id
	 * @return
	 */
	public FieldConfig getById(String id);
	
	/**
	 * 校验字段配置是否存在
	 * @param fieldCode
	 * @param fieldName
	 * @param id
	 * @return
	 */
	public boolean checkFieldIfExisted(String fieldCode, String fieldName, String id);
	
	/**
	 * 编辑字段属性
	 * @param field
	 */
	public void updateField(FieldConfig field);
	
	/**
	 * 删除字段属性
	 * @param field
	 */
	public void deleteField(FieldConfig field);
	
	
}
