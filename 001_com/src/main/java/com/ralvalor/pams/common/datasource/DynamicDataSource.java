/*
 * Routes each connection request to the target data source whose key is the current thread's
 * customer type in DatabaseContextHolder.
 */
package com.ralvalor.pams.common.datasource;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 动态数据库
 */
public class DynamicDataSource extends AbstractRoutingDataSource {

	@Override
	protected Object determineCurrentLookupKey() {
		return DatabaseContextHolder.getCustomerType();
	}
}
