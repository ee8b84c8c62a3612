/*
 * Runs SQL strings through the injected BaseDao, either as queries or through
 * BaseDao.excuteProcedure, and returns the rows as a list of maps. The overloads that take a data
 * source name store that name in DatabaseContextHolder before running the statement. The overloads
 * that take a Datasource entity pass the statement straight to BaseDao.
 */
package com.ralvalor.pams.rptms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.datasource.DatabaseContextHolder;
import com.ralvalor.pams.rptms.dao.ViewReportDao;
import com.ralvalor.pams.rptms.entity.Datasource;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ViewReportDaoImpl implements ViewReportDao {

	@Autowired
	private BaseDao baseDao;
	
	@Override
	@SuppressWarnings({ "rawtypes", "unused" })
	public List<Map<String, Object>> excuteSql(Datasource datasource,
			String sqlStr) {
		return baseDao.jdbcTemplateQureyForList(sqlStr);
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List<Map<String, Object>> excuteProcedure(Datasource datasource,
			String sqlStr) { 
		return (List<Map<String, Object>>) baseDao.excuteProcedure(sqlStr);
	}
	
	private DataSource getDatsSource(Datasource datasource){
		
		return null;
	}

	@Override
	public <T> T queryForObject(Datasource datasource, String sql,
			Class<T> requiredType, Object... args){
		// The varargs args are forwarded unchanged to BaseDao.queryForObject, along with the
		// expected result type.
		return baseDao.queryForObject(sql, requiredType, args);
	}

	@Override
	public List<Map<String, Object>> excuteSql(String datasource, String sqlStr) {
		// Route the query to the named data source
		DatabaseContextHolder.setCustomerType(datasource);
		return baseDao.jdbcTemplateQureyForList(sqlStr);
	}

	@Override
	@SuppressWarnings({ "unchecked" })
	public List<Map<String, Object>> excuteProcedure(String datasource,
			String sqlStr) {
		// Stores the name first, in the same order as excuteSql(String, String), so it is already
		// in the holder when BaseDao runs the call.
		DatabaseContextHolder.setCustomerType(datasource);
		return (List<Map<String, Object>>) baseDao.excuteProcedure(sqlStr);
	}

	
	

}
