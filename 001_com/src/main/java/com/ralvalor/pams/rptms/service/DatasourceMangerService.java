package com.ralvalor.pams.rptms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.DatasourceBean;

import java.util.List;

import javax.sql.DataSource;

/**
 * 数据源配置接口
 */
public interface DatasourceMangerService
{
	/**
	 * 数据源列表
	 * @param datasourceBean 数据源信息
	 * @return
	 */
	List<DatasourceBean> queryDatasourceList(DatasourceBean datasourceBean , Page page);
	
	/**
	 * 根据数据源ID获取数据源信息
	 * @param datasourceId 数据源ID
	 * @return
	 */
	DatasourceBean getDatasourceById(String datasourceId);
	
	/**
	 * @description：通过ID返回上下文数据源对象
	 * @param datasourceId
	 * @return
	 */
	DataSource getJdbcDataSourceById(String datasourceId);
}
