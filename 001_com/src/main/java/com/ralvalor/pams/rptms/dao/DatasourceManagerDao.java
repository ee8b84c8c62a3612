/*
 * Declares read access to Datasource entities: a paged listing that takes a DatasourceBean and a
 * Page, and a lookup by id.
 */
package com.ralvalor.pams.rptms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.DatasourceBean;
import com.ralvalor.pams.rptms.entity.Datasource;

import java.util.List;

public interface DatasourceManagerDao {

	List<Datasource> queryConditionList(DatasourceBean datasourcelBean,Page page);

	Datasource getDatasourceById(String datasourcelId);

}
