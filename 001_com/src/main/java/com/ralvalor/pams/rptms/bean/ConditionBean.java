/*
 * Extends the Condition entity with a query keyword and two name strings, so one object can carry
 * these display values alongside the inherited fields.
 */
package com.ralvalor.pams.rptms.bean;

import com.ralvalor.pams.rptms.entity.Condition;

public class ConditionBean extends Condition {
	private static final long serialVersionUID = 2839113097616047714L;
	/**
	 * 查询关键字
	 */
	private String queryKey;
	
	/**
	 * Set by callers; nothing here derives these names from the inherited fields.
	 */
	private String conditionTypeName;
	
	private String datasourceName;
	
	public String getQueryKey() {
		return queryKey;
	}

	public void setQueryKey(String queryKey) {
		this.queryKey = queryKey;
	}

	public String getConditionTypeName() {
		return conditionTypeName;
	}

	public void setConditionTypeName(String conditionTypeName) {
		this.conditionTypeName = conditionTypeName;
	}

	public String getDatasourceName() {
		return datasourceName;
	}

	public void setDatasourceName(String datasourceName) {
		this.datasourceName = datasourceName;
	}
}
