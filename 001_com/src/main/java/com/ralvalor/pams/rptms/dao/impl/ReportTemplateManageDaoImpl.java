/*
 * Implements ReportTemplateManageDao over the injected BaseDao for ReportTemplate rows. The paged
 * search filters by a partial name when one is given and lists the newest first. A second query
 * finds templates by exact file path without paging. The remaining methods pass the entity or id
 * directly to BaseDao.
 */
package com.ralvalor.pams.rptms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.QueryReportTemplateBean;
import com.ralvalor.pams.rptms.dao.ReportTemplateManageDao;
import com.ralvalor.pams.rptms.entity.ReportTemplate;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ReportTemplateManageDaoImpl implements ReportTemplateManageDao {
	
	@Autowired
	private BaseDao baseDao ;
	
	@SuppressWarnings("unchecked")
	@Override
	public List<ReportTemplate> queryReportTemplateListByHql(
			QueryReportTemplateBean queryReportTemplateBean, Page page) {
		List<Object> paramList = new ArrayList<Object>();
		StringBuffer strHql = new StringBuffer();
		strHql.append("from ReportTemplate rt where 1=1 ");
		
		if(StringUtils.isNotBlank(queryReportTemplateBean.getName())){
			strHql.append("and rt.name like ? ");
			paramList.add("%"+queryReportTemplateBean.getName()+"%");
		}
		
		strHql.append("order by rt.createDate desc");
		
		// strCounts.append(strHql) below places the list query after select count(*), so the count
		// and the list share the same placeholder and parameter array.
		StringBuffer strCounts= new StringBuffer("select count(*) ");
		
		
		return (List<ReportTemplate>) baseDao.getListByHQL(strCounts.append(strHql).toString(),strHql.toString(),paramList.toArray(),page);
	}

	@Override
	public String addReportTemplate(ReportTemplate reportTemplate) {
		// The cast requires BaseDao.create to return a String key for this entity; any other type
		// throws ClassCastException here.
		return (String) baseDao.create(reportTemplate);
	}

	@Override
	public ReportTemplate queryReportTemplateById(String id) {
		return (ReportTemplate) baseDao.getObjectById(ReportTemplate.class, id);
	}

	@Override
	public void updateReportTemplate(ReportTemplate reportTemplate) {
		baseDao.update(reportTemplate);
	}

	@Override
	public void deleteReportTemplate(ReportTemplate reportTemplate) {
		baseDao.delete(reportTemplate);
	}
	
	@Override
	public List<ReportTemplate>  queryReportTemplateByFilePath(String filepath) {
		// The path must match exactly, and several templates with the same path all come back in
		// the list.
		String hql="from ReportTemplate rt where rt.filePath = ? ";
		return (List<ReportTemplate>) baseDao.getListByHQL(hql, new Object[]{filepath});
	}



}
