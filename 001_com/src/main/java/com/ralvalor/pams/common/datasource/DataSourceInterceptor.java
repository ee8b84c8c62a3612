/*
 * Clears the current thread's data source key through DatabaseContextHolder, for use as an AspectJ
 * advice method.
 */
package com.ralvalor.pams.common.datasource;

import org.aspectj.lang.JoinPoint;

/**
 * 数据源切换拦截器,清除当前线程的数据源标识
 */
public class DataSourceInterceptor {

	public void clearCustomerType(JoinPoint jp) {
		DatabaseContextHolder.clearCustomerType();
	}
}
