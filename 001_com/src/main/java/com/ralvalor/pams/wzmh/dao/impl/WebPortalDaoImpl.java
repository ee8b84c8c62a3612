/*
 * Implements the portal content persistence by delegating every call to the shared BaseDao.
 * Create, update, delete and lookup pass straight through. The query method builds one SQL WHERE
 * clause with positional parameters from the query bean's non-blank fields. It then hands BaseDao
 * a count statement and a row statement that share that clause and one argument array, with the
 * page object.
 */
package com.ralvalor.pams.wzmh.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.wzmh.bean.QueryWebPortalBean;
import com.ralvalor.pams.wzmh.dao.WebPortalDao;
import com.ralvalor.pams.wzmh.entity.WebPortal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class WebPortalDaoImpl implements WebPortalDao {

	@Autowired
	private BaseDao baseDao;
	
	private static final Logger log = LoggerFactory.getLogger(WebPortalDaoImpl.class);
	
	@Override
	public WebPortal saveWebPortal(WebPortal webPortal) {
		baseDao.create(webPortal);
		// Returns the same instance that was passed in, after BaseDao has handled the create.
		return webPortal;
	}

	@Override
	public void updateWebPortal(WebPortal webPortal) {
		baseDao.update(webPortal);
	}

	@Override
	public void deleteWebPortal(WebPortal webPortal) {
		baseDao.delete(webPortal);
	}

	@Override
	public WebPortal getWebPortal(Serializable id) {
		return (WebPortal)baseDao.getObjectById(WebPortal.class, id);
	}

	@Override
	public List<WebPortal> query(QueryWebPortalBean queryBean, Page page) {
		StringBuilder selectb = new StringBuilder();
		List<String> list = new ArrayList<String>();
		// The constant 1=1 condition lets each optional filter below begin with " and " whatever
		// came before it.
		selectb.append(" from T_PAMS_CONTENT a where 1=1 ");
		
		//只查询带图片的信息
		if(StringUtils.isNotBlank(queryBean.getImgPath())){
			// Only whether imgPath is non-blank matters here; its value is never bound, and the
			// clause just requires rows to have some image path.
			selectb.append(" and  a.img_path is not null ");
		}
		
		//信息分类
		if(StringUtils.isNotBlank(queryBean.getContentType())){
			selectb.append(" and  a.content_type = ? ");
			// Values are bound in the same order their placeholders are appended, and they are
			// trimmed, so " 01 " matches content_type "01".
			list.add(StringUtils.trim(queryBean.getContentType()));
		}
		
		//状态
		if(StringUtils.isNotBlank(queryBean.getContentState())){
			selectb.append(" and  a.content_state = ? ");
			list.add(StringUtils.trim(queryBean.getContentState()));
		}
		
		//主题
		if(StringUtils.isNotBlank(queryBean.getSubject())){
			selectb.append(" and  a.subject like ? ");
			// Wrapping the trimmed subject in % makes this a substring match, so "news" matches a
			// subject of "Daily news brief".
			list.add("%"+StringUtils.trim(queryBean.getSubject())+"%");
		}
		
		String selectCount = "select count(*) "+selectb.toString();
		// Ordering is added only to the row query, newest create_date first; the count query
		// reuses the same clause and arguments so both see the same filters.
		String select = "select  a.* "+selectb.toString()+" order by a.create_date desc" ;
		return (List<WebPortal>)baseDao.getListBySQL(selectCount, select, list.toArray(), page, WebPortal.class);
	}

}
