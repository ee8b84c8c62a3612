/*
 * Keeps a data-source key per thread in a ThreadLocal, so each thread sees only the value it set
 * until it clears it.
 */
package com.ralvalor.pams.common.datasource;

/**
 * 保存当前线程使用的数据源标识，DynamicDataSource 按此标识选择数据源(未设置时用默认数据源)
 */
public class DatabaseContextHolder {

	/**
	 * Shared by all threads, but each thread has its own slot; a pooled thread keeps its key into
	 * the next task unless it is cleared.
	 */
	private static final ThreadLocal<String> CONTEXT_HOLDER = new ThreadLocal<String>();

	/** 设置当前线程的数据源标识 */
	public static void setCustomerType(String customerType) {
		CONTEXT_HOLDER.set(customerType);
	}

	/** 取当前线程的数据源标识 */
	public static String getCustomerType() {
		return CONTEXT_HOLDER.get();
	}

	/** 清除当前线程的数据源标识，恢复默认数据源 */
	public static void clearCustomerType() {
		CONTEXT_HOLDER.remove();
	}
}
