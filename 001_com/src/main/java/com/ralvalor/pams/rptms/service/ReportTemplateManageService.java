package com.ralvalor.pams.rptms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.QueryReportTemplateBean;
import com.ralvalor.pams.rptms.bean.UploadItemsBean;
import com.ralvalor.pams.rptms.entity.ReportTemplate;

import java.util.List;

/**
 * <pre>
 * 
 * report temp管理 接口
 * 
 * </pre>
 */
public interface ReportTemplateManageService
{
	/**
	 * @Description 根据页面查询条件分页查询report temp列表
	 * @param queryBean 页面传递查询条件
	 * @param page service端分页对象
	 * @return
	 */
	List<QueryReportTemplateBean> queryReportTemplateList(QueryReportTemplateBean queryBean, Page page);
	
	/**
	 * @Description 新增报表模板,添加模板记录，保存模板文件，校验模板文件，解析校验后的模板，将解析结果修改到模板记录里
	 * @param items 准备上传或导入的文件项
	 * @param entity 模板对象
	 * @return
	 */
	String addTemplate(UploadItemsBean items, ReportTemplate entity);
	
	/**
	 * @Description 查看模板，根据id查询模板信息
	 * @param id 模板记录id
	 * @return
	 */
	ReportTemplate queryReportTemplateById(String id);
	
	/**
	 * @Description 更新模板信息，备注，状态
	 * @param entity 模板对象
	 */
	void updateReportTemplate(ReportTemplate entity);
	
	/**
	 * @Description 删除模板，配置过报表设计器的模板不可以删除
	 * @param entity 模板对象
	 */
	void deleteReportTemplate(ReportTemplate entity);
	
	/**
	 * @Description 校验模板
	 * @param id
	 */
	void validateRt(String id);
	
	/**
	 * @Description 模板替换
	 * @param items
	 * @param entity
	 */
	void replaceReportTemplate(UploadItemsBean items, ReportTemplate entity, StringBuffer path);
}
