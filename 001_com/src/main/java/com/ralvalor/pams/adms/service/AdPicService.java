package com.ralvalor.pams.adms.service;

import com.ralvalor.pams.adms.bean.AdPicBean;
import com.ralvalor.pams.adms.bean.AdPicQueryListRst;
import com.ralvalor.pams.adms.bean.AdPicQueryRst;

import org.springframework.web.multipart.MultipartFile;

/**
 * 
 * @Description: APP广播图片控制接口
 */
public interface AdPicService {
	/** 
	* @Title: queryAdPicList 
	* @Description: 查询广播图列表
	* @return AdPicQueryListRst
	*/
	AdPicQueryListRst queryAdPicList();
	
	/** 
	* @Title: queryAdPicById
	* @Description: 查询广播图图片信息
	* @param id
	* @return AdPicBean
	*/
	AdPicBean queryAdPicById(String id);
	
	/** 
	* @Title: saveAdPic 
	* @Description: 保存广播图
	* @param file
	* @param adPicBean
	* @return AdPicQueryRst<String>
	*/
	AdPicQueryRst<String> saveAdPic(MultipartFile file, AdPicBean adPicBean);
	
	
	/** 
	* @Title: udpateAdPic 
	* @Description: 更新广播图信息
	* @param file
	* @param adPicBean
	* @return AdPicQueryRst<String>
	*/
	AdPicQueryRst<String> udpateAdPic(MultipartFile file, AdPicBean adPicBean);
	
	
	/** 
	* @Title: deleteAdPic 
	* @Description: 删除广播图
	* @param id
	* @return AdPicQueryRst<String>
	*/
	AdPicQueryRst<String> deleteAdPic(String id);
	
	/** 
	* @Title: updateDisable 
	* @Description: 广播图启用停用
	* @param id
	* @param disable
	* @return AdPicQueryRst<String>
	*/
	AdPicQueryRst<String> updateDisable(String id, String disable);
	
}
