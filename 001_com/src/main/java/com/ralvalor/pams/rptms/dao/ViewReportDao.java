package com.ralvalor.pams.rptms.dao;

import com.ralvalor.pams.rptms.entity.Datasource;

import java.util.List;
import java.util.Map;

/**
 * Runs raw SQL and procedures for report viewing, returning each row as a map. The String
 * overloads select a data source by name before running.
 */
public interface ViewReportDao {

	/**
	 * 使用sqlstr 查询 注意数据库的编码不如何
	 * @param sqlStr
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public List<Map<String, Object>> excuteSql(Datasource datasource ,String sqlStr);
	
	/**
	 * 使用sqlstr 查询 注意数据库的编码不如何
	 * @param sqlStr
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public List<Map<String, Object>> excuteSql(String datasource ,String sqlStr);

	/**
	 * 使用sqlstr 查询 注意数据库的编码不如何
	 * @param sqlStr
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public List<Map<String, Object>> excuteProcedure(Datasource datasource ,String sqlStr);
	
	/**
	 * 使用sqlstr 查询 注意数据库的编码不如何
	 * @param sqlStr
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public List<Map<String, Object>> excuteProcedure(String datasource ,String sqlStr);
	 
	/**
	 * Single-value query; args bind in order to the placeholders in sql.
	 */
	public <T> T queryForObject(Datasource datasource,String sql,Class<T> requiredType,Object... args);
	
	

}
