/*
 * Reads report datasource records through the DAO and turns each entity into a DatasourceBean.
 * Spring BeanUtils copies the matching properties, then the bean gets a display name for its type,
 * looked up in the common codes under the datasourceType category. The paged query maps every
 * returned row in order. The by-id lookup logs a localized message and returns null when nothing
 * is found.
 */
package com.ralvalor.pams.rptms.service.impl;

import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.rptms.bean.DatasourceBean;
import com.ralvalor.pams.rptms.dao.DatasourceManagerDao;
import com.ralvalor.pams.rptms.entity.Datasource;
import com.ralvalor.pams.rptms.service.DatasourceMangerService;
import com.ralvalor.pams.syms.service.CommonCodePbService;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;

/**+
 *   数据源管理  
 *
 */
@Service
public class DatasourceServiceManagerImpl implements DatasourceMangerService {
	
	@Autowired
	private DatasourceManagerDao datasourceDao;

	@Autowired
	private CommonCodePbService commonCodePbService;

	@Autowired
	private ResourceBundleMessageSource message;
	
	private static final Logger log = LoggerFactory.getLogger(DatasourceServiceManagerImpl.class);

	
	/**+
	 *   分页查询数据源集合
	 *   param DatasourceBean
	 *   param Page
	 *   return List
	 */
	@Override
	public List<DatasourceBean> queryDatasourceList(DatasourceBean datasourceBean,Page page)	{
		
		log.debug("数据源查询.....start....");
		List<DatasourceBean> datasourceBeanList = new ArrayList<DatasourceBean>();
		// The DAO filters by the bean's conditions and the page. An empty result yields an empty
		// list, never null.
		List<Datasource> datasourceList = datasourceDao.queryConditionList(datasourceBean, page);
		
		String codeName = "";
		DatasourceBean tmpDatasourceBean = null;
		for(Datasource datasource:datasourceList){
			// A new bean per row keeps the list entries independent of each other.
			tmpDatasourceBean = new DatasourceBean();
			BeanUtils.copyProperties(datasource, tmpDatasourceBean);
			// The type value is converted with String.valueOf because the code lookup takes string
			// codes; this costs one lookup per row.
			codeName = commonCodePbService.getCodeNameByCode(String.valueOf(tmpDatasourceBean.getDatasourceType()),"datasourceType"); 
			tmpDatasourceBean.setDatasourceTypeName(codeName);
			datasourceBeanList.add(tmpDatasourceBean);
		}
		log.debug("数据源查询.....end....");
		
		return datasourceBeanList;
	}

	@Override
	public DatasourceBean getDatasourceById(String datasourceId) {
		
		DatasourceBean datasourceBean = new DatasourceBean();
		Datasource datasource = datasourceDao.getDatasourceById(datasourceId);
		// When no row matches, the localized message is logged with the id after a colon, and null
		// is returned instead of the empty bean, so callers must check for null.
		if(datasource == null){
			log.error(MessageManager.getProMessage(message,"rptms.reportManager.error.noSuchDatasourceExit")+":"
			          +datasourceId);
			return null;
		}
		BeanUtils.copyProperties(datasource, datasourceBean);
		String codeName = commonCodePbService.getCodeNameByCode(String.valueOf(datasourceBean.getDatasourceType()),"datasourceType"); 
		datasourceBean.setDatasourceTypeName(codeName);
		return datasourceBean;
	}

	// 未实现，始终返回null
	@Override
	public DataSource getJdbcDataSourceById(String datasourceId) {
		return null;
	}	
}
