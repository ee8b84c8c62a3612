/*
 * Adds a data-source type name to the Datasource entity.
 */
package com.ralvalor.pams.rptms.bean;

import com.ralvalor.pams.rptms.entity.Datasource;

public class DatasourceBean extends Datasource {
	private static final long serialVersionUID = -8064983357752634357L;
	/**
	 * 数据源类型名称
	 */
	public String datasourceTypeName;

	/**
	 * The field is public, so code can read or write it directly as well as through these
	 * accessors.
	 */
	public String getDatasourceTypeName() {
		return datasourceTypeName;
	}

	public void setDatasourceTypeName(String datasourceTypeName) {
		this.datasourceTypeName = datasourceTypeName;
	}
}
