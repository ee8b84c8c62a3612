package com.ralvalor.pams.tims.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.tims.bean.QueryFileBean;
import com.ralvalor.pams.tims.entity.FileEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 文件上传
 *
 */
public interface FileUploadService {

	/**
	 * 查询所有记录
	 *@return List
	 */
	List<FileEntity> queryAll();
	
	/**
	 * 分页查询记录
	 * @param queryBean
	 * 	QueryFileBean 封装
	 * @param page
	 * 	分页page
	 * @return
	 */
	List<QueryFileBean> query(QueryFileBean queryBean, Page page);
	
	/**
	 * 添加记录
	 *@param entity
	 *	FileEntity 实体 
	 *@return FileEntity
	 */
	FileEntity save(FileEntity entity);
	
	/**
	 * 更新记录(更版)
	 *@param entity
	 *	FileEntity 实体 
	 */
	void update(FileEntity entity);
	
	/**
	 * 删除记录
	 *@param id
	 */
	void delete(Serializable id);
	
	/**
	 * 根据ID获取实体对象
	 * @param id
	 * @return
	 */
	FileEntity getFileEntity(Serializable id);
	
	/**
	 * 检查文件的后缀
	 *@param suffix
	 *	文件后缀
	 */
	boolean checkSuffix(String suffix);
}
