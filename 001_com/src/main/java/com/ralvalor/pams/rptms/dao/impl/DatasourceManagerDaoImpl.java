/*
 * Implements DatasourceManagerDao over BaseDao. The listing runs one fixed HQL query, newest first
 * by creation date, with a count query built from the same text. The lookup loads a Datasource by
 * id.
 */
package com.ralvalor.pams.rptms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.DatasourceBean;
import com.ralvalor.pams.rptms.dao.DatasourceManagerDao;
import com.ralvalor.pams.rptms.entity.Datasource;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DatasourceManagerDaoImpl implements  DatasourceManagerDao{
	
	@Autowired
	private BaseDao baseDao;

	@Override
	public List<Datasource> queryConditionList(
			DatasourceBean datasourcelBean, Page page) {
		StringBuffer hqlStr = new StringBuffer();
		// The parameter list stays empty because no filter clause is added, so BaseDao receives an
		// empty array.
		List<Object> paramList = new ArrayList<Object>();
		hqlStr.append("from DataSource obj where 1=1 ");
		hqlStr.append("order by obj.createDate desc ");
		String sCount = "select count(*) ";
		return (List<Datasource>) baseDao.getListByHQL(sCount+hqlStr.toString(),
				hqlStr.toString(),paramList.toArray(),page);
	}

	@Override
	public Datasource getDatasourceById(String datasourcelId) {
		return (Datasource) baseDao.getObjectById(Datasource.class, datasourcelId);
	}


	
}
