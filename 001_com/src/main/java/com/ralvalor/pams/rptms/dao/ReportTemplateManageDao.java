package com.ralvalor.pams.rptms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.QueryReportTemplateBean;
import com.ralvalor.pams.rptms.entity.ReportTemplate;

import java.util.List;

/**
 * 
* @ClassName: ReportTemplateManageDao
* @Description: 报表模版管理，获取报表模版服务
*
 */
public interface ReportTemplateManageDao {

	/**
	 * 多条件模糊查询获取报表模版实体集合
	 * @param queryReportTemplateBean
	 * @param page
	 * @return
	 */
	public List<ReportTemplate> queryReportTemplateListByHql(
			QueryReportTemplateBean queryReportTemplateBean, Page page);

	
	/**
	 * 添加一个报表模版信息
	 * @param reportTemplate
	 * @return
	 */
	public String addReportTemplate(ReportTemplate reportTemplate);

	/**
	 * 通过Id获取报表模版信息
	 * @param id
	 * @return
	 */
	public ReportTemplate queryReportTemplateById(String id);



	/**
	 * 修改一个报表模版信息
	 * @param reportTemplate
	 */
	public void updateReportTemplate(ReportTemplate reportTemplate);

	/**
	 * 删除一个报表模版
	 * @param reportTemplate
	 */
	public void deleteReportTemplate(ReportTemplate reportTemplate);

	/**
	 * 通过文件路径获取报表模版信息
	 * @param fileName
	 * @return
	 */
	public List<ReportTemplate>  queryReportTemplateByFilePath(String fileName);


}
