package com.ralvalor.pams.rptms.service;

import java.util.List;
import java.util.Map;

/**
 * 报表工具接口
 *
 */
public interface ViewReportUtils
{
	
	/**
	 * 根据报表数据源ID及执行SQL
	 * @param datasourceId 数据源ID
	 * @param sql 执行SQL
	 * @return
	 */
	List<Map<String,Object>> excuteSql(String datasourceId,String sql);
	
	/**
	 * 根据报表数据源ID及调用方法
	 * @param datasourceId 数据源ID
	 * @param procedure 调用方法
	 * @return
	 */
	List<Map<String,Object>> excuteProcedure(String datasourceId,String procedure);
	
	/**
	 * 封装报表SQL模板参数信息
	 * @param source SQL模板(带参数占位符)
	 * @param params SQL参数集合
	 * @return
	 */
	String fileParams(String source,Map<String, Object> params);
	
	/**
	 * @description：sql查询单个查询
	 * @param <T>
	 * @param datasourceId 数据源ID
	 * @param sql 执行sql
	 * @param requiredType 查询结果转换类型
	 * @param args 执行SQL条件参数
	 * @return
	 */
	public <T> T queryForObject(String datasourceId, String sql, Class<T> requiredType, Object... args);
}
