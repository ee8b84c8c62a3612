/*
 * Resolves a datasource id through the datasource manager service and hands SQL, procedure and
 * single-value queries to the report DAO, and also fills $P{name} placeholders in a template from
 * a map. For SQL and procedure calls, a found bean is copied into a Datasource entity for the DAO;
 * otherwise the raw id goes to the DAO's id overload.
 */
package com.ralvalor.pams.rptms.service.impl;

import com.ralvalor.pams.rptms.bean.DatasourceBean;
import com.ralvalor.pams.rptms.dao.ViewReportDao;
import com.ralvalor.pams.rptms.entity.Datasource;
import com.ralvalor.pams.rptms.service.DatasourceMangerService;
import com.ralvalor.pams.rptms.service.ViewReportUtils;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ViewReportUtilsImpl implements ViewReportUtils {
	@Autowired
	private ViewReportDao viewReportDao;
	
	@Autowired
	private DatasourceMangerService datasourceMangerService;
	
	public List<Map<String, Object>> excuteSql(String datasourceId,String sqlStr){
		DatasourceBean datasourceBean = datasourceMangerService.getDatasourceById(datasourceId);
		if(datasourceBean!=null){
			Datasource datasource = new Datasource();
			// Copies the bean's same-named properties into the entity the DAO takes.
			BeanUtils.copyProperties(datasourceBean,datasource);
			return viewReportDao.excuteSql(datasource, sqlStr);
		}else{
			// No bean was found for this id, so the DAO's id-based overload is used instead.
			return viewReportDao.excuteSql(datasourceId, sqlStr);
		}
		
	}
	public List<Map<String, Object>> excuteProcedure(String datasourceId,String sqlStr){
		DatasourceBean datasourceBean = datasourceMangerService.getDatasourceById(datasourceId);
		if(datasourceBean!=null){
			Datasource datasource = new Datasource();
			BeanUtils.copyProperties(datasourceBean,datasource);
			return viewReportDao.excuteProcedure(datasource, sqlStr);
		}else{
			return viewReportDao.excuteProcedure(datasourceId, sqlStr);
		}
		
		
	}
	public String fileParams(String paramStr,Map<String,Object> paramsMap){
			StringBuffer returnStr = new StringBuffer();
			// 查找模版中的$P{参数}，将其替换成参数所对应的值。
			String patternString = "\\$P\\{(" + StringUtils.join(paramsMap.keySet(), "|") + ")\\}";
			Pattern pattern = Pattern.compile(patternString);
			Matcher matcher = pattern.matcher(paramStr);
			while (matcher.find()) {
				// quoteReplacement keeps $ and \ in values literal; a null value is written as
				// "null". For example, "id=$P{a}" with a=5 becomes "id=5".
				matcher.appendReplacement(returnStr,Matcher.quoteReplacement(String.valueOf(paramsMap.get(matcher.group(1)))));
			}
			// Appends the text after the last match, or the whole input if nothing matched.
			matcher.appendTail(returnStr);
			return returnStr.toString();
	}
	@Override
	public <T>  T queryForObject(String datasourceId,String sql, Class<T> requiredType, Object... args) {
		DatasourceBean datasourceBean = datasourceMangerService.getDatasourceById(datasourceId);
		// Unlike the methods above, there is no id fallback: an unfound id still passes an empty
		// Datasource.
		Datasource datasource = new Datasource();
		if(datasourceBean!=null){
			BeanUtils.copyProperties(datasourceBean,datasource);
		}
		return viewReportDao.queryForObject(datasource,sql,requiredType,args);
	}
	
}
