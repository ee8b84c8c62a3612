/*
 * Manages types through a single remote endpoint, read from the system setting JXMS_SERVER_URL,
 * that chooses its action by a method name. Each call wraps that name and its parameters in a
 * ReqBean, posts it as JSON, URL-decodes the reply as UTF-8 and parses it into a ResBean. The
 * select-list methods build on queryList and turn the returned rows into code/name maps, headed by
 * a localized placeholder entry. The manager lookup calls queryTypeManager and then resolves the
 * comma-separated ids it returns through PersonDao. Exceptions are not caught here and reach the
 * caller.
 */
package pams.function.jingxin.jxgl.service.impl;

import com.ralvalor.pams.bims.dao.PersonDao;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;

import pams.function.jingxin.jxgl.bean.ChannelDetailAndSubRelationBean;
import pams.function.jingxin.jxgl.bean.PageList;
import pams.function.jingxin.jxgl.bean.ReqBean;
import pams.function.jingxin.jxgl.bean.ResBean;
import pams.function.jingxin.jxgl.bean.TypeBean;
import pams.function.jingxin.jxgl.dao.JxTypeDao;
import pams.function.jingxin.jxgl.service.JxTypeService;

/**
 * 类型业务接口实现
 * 
 *
 */
@Service
public class JxTypeServiceImpl implements JxTypeService {

	@Autowired
	JxTypeDao jxTypeDao;
	
	@Autowired
	SystemConfigService systemConfigService;
	
	@Autowired
	private ResourceBundleMessageSource message;
	
	@Autowired
	private PersonDao personDao;
	
	
	/**
	 * Sends QueryTypeList with the filter bean as its parameters and returns the reply as it
	 * comes.
	 */
	@Override
	public ResBean queryList(TypeBean typeBean,PageParam page) throws Exception {
		String url = systemConfigService.getValueByCode("JXMS_SERVER_URL");
		String method="QueryTypeList";
		ReqBean reqBean = new ReqBean();
		// The page number and row count are written into the caller's bean, so the bean it passed
		// in is changed after the call.
		typeBean.setCurPageNo(page.getPage());
		typeBean.setPageSize(page.getRows());
		typeBean.setStatus(typeBean.getStatus());

		reqBean.setMethod(method);
		reqBean.setParams(typeBean);
		String param =Util.toJsonStr(reqBean);
		
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		String result = httpRequestUtil.postJson(url,param);
		// The reply is URL-decoded before parsing, so any '+' in the raw body becomes a space. A
		// '%' not followed by two hex digits makes URLDecoder throw IllegalArgumentException.
		result = URLDecoder.decode(result, "utf-8");
		ResBean resBean = Util.readValue(result, ResBean.class);
		return resBean;
	}


	/**
	 * Sends AddJxType with the type bean as its parameters and returns the reply unchanged.
	 */
	@Override
	public ResBean addType(TypeBean typeBean) throws Exception {
		String url = systemConfigService.getValueByCode("JXMS_SERVER_URL");
		String method="AddJxType";
		ReqBean reqBean = new ReqBean();
		reqBean.setMethod(method);
		reqBean.setParams(typeBean);
		String param =Util.toJsonStr(reqBean);
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		String result = httpRequestUtil.postJson(url,param);
		result = URLDecoder.decode(result, "utf-8");
		ResBean resBean = Util.readValue(result, ResBean.class);
		return resBean;
	}


	/**
	 * Sends StartJxType with the type bean as its parameters and returns the reply unchanged.
	 */
	@Override
	public ResBean startType(TypeBean typeBean) throws Exception {
		String url = systemConfigService.getValueByCode("JXMS_SERVER_URL");
		String method="StartJxType";
		ReqBean reqBean = new ReqBean();
		reqBean.setMethod(method);
		reqBean.setParams(typeBean);
		String param =Util.toJsonStr(reqBean);
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		String result = httpRequestUtil.postJson(url,param);
		result = URLDecoder.decode(result, "utf-8");
		ResBean resBean = Util.readValue(result, ResBean.class);
		return resBean;
	}


	/**
	 * Sends StopJxType with the type bean as its parameters and returns the reply unchanged.
	 */
	@Override
	public ResBean stopType(TypeBean typeBean) throws Exception {
		String url = systemConfigService.getValueByCode("JXMS_SERVER_URL");
		String method="StopJxType";
		ReqBean reqBean = new ReqBean();
		reqBean.setMethod(method);
		reqBean.setParams(typeBean);
		String param =Util.toJsonStr(reqBean);
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		String result = httpRequestUtil.postJson(url,param);
		result = URLDecoder.decode(result, "utf-8");
		ResBean resBean = Util.readValue(result, ResBean.class);
		return resBean;
	}


	@Override
	public List<Map<String, Object>> queryTypeListForSelect(TypeBean typeBean) throws Exception {

		// Fixes the query to the first page of 50 rows, so any types beyond the fiftieth are not
		// offered in the list.
		PageParam page = new PageParam();
		page.setPage("1");//第几页
		page.setRows("50");//一页显示多少条
		typeBean.setPersonId(typeBean.getPersonId());
		ResBean resBean= queryList(typeBean,page);
		Object returnJson=null;
		if(null != resBean){
			returnJson = resBean.getResult().getInfo();
		}
		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
		// The first entry has an empty code and the localized label from
		// commontree.commoncode.select, so that a select box starts with no choice.
		Map <String,Object> map0 = new HashMap<String,Object>();
		map0.put("code", "");
		map0.put("name", MessageManager.getProMessage(message, "commontree.commoncode.select"));
		listmap.add(map0);
		// The generic info object is written back to JSON and read again as a PageList of
		// TypeBean, which turns the loosely typed payload into typed rows.
		String resStr=Util.toJsonStr(returnJson);
		@SuppressWarnings("unchecked")
		PageList<TypeBean> pageList = (PageList) Util.readValue(resStr, PageList.class, TypeBean.class);
		List<TypeBean> TypeBeanList = pageList.getRows();
		// When there are no rows, only the placeholder entry is returned. Two types, for example,
		// give a list of three maps.
		if (TypeBeanList != null) {
			for (TypeBean typeBeanSelect : TypeBeanList) {
				Map <String,Object> typMap = new HashMap<String,Object>();
				typMap.put("code", typeBeanSelect.getId());
				typMap.put("name", typeBeanSelect.getName());
				listmap.add(typMap);
			}
		}
		return listmap;
	}



	/**
	 * Builds the same select list as the version above, but with the caller's paging; a null page
	 * falls back to the fixed first 50 rows.
	 */
	@Override
	public List<Map<String, Object>> queryTypeListForSelect(TypeBean typeBean,PageParam page)throws Exception {
		if(page == null){
			return queryTypeListForSelect(typeBean);
		}
		typeBean.setPersonId(typeBean.getPersonId());
		ResBean resBean= queryList(typeBean,page);
		Object returnJson=null;
		if(null != resBean){
			returnJson = resBean.getResult().getInfo();
		}
		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
		Map <String,Object> map0 = new HashMap<String,Object>();
		map0.put("code", "");
		map0.put("name", MessageManager.getProMessage(message, "commontree.commoncode.select"));
		listmap.add(map0);
		String resStr=Util.toJsonStr(returnJson);
		@SuppressWarnings("unchecked")
		PageList<TypeBean> pageList = (PageList) Util.readValue(resStr, PageList.class, TypeBean.class);
		List<TypeBean> TypeBeanList = pageList.getRows();
		if (TypeBeanList != null) {
			for (TypeBean typeBeanSelect : TypeBeanList) {
				Map <String,Object> typMap = new HashMap<String,Object>();
				typMap.put("code", typeBeanSelect.getId());
				typMap.put("name", typeBeanSelect.getName());
				listmap.add(typMap);
			}
		}
		return listmap;
	}



	/**
	 * Sends QueryTypeDetail, then writes the reply's info back to JSON and reads it as a
	 * ChannelDetailAndSubRelationBean.
	 */
	@Override
	public ChannelDetailAndSubRelationBean getTypeDetail(TypeBean typeBean) throws Exception {
		String url = systemConfigService.getValueByCode("JXMS_SERVER_URL");
		String method="QueryTypeDetail";
		ReqBean reqBean = new ReqBean();
		reqBean.setMethod(method);
		reqBean.setParams(typeBean);
		String param =Util.toJsonStr(reqBean);
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		String result = httpRequestUtil.postJson(url,param);
		result = URLDecoder.decode(result, "utf-8");
		ResBean resBean = Util.readValue(result, ResBean.class);
		Object returnJson = null;
		if(null != resBean){
			returnJson = resBean.getResult().getInfo();
		}
		String resStr=Util.toJsonStr(returnJson);
		ChannelDetailAndSubRelationBean channelDetailAndSubRelationBean =Util.readValue(resStr, ChannelDetailAndSubRelationBean.class);
		return channelDetailAndSubRelationBean;
	}


	/**
	 * Sends UpdateJxType with the type bean as its parameters and returns the reply unchanged.
	 */
	@Override
	public ResBean updateType(TypeBean typeBean) throws Exception {
		String url = systemConfigService.getValueByCode("JXMS_SERVER_URL");
		String method="UpdateJxType";
		ReqBean reqBean = new ReqBean();
		reqBean.setMethod(method);
		reqBean.setParams(typeBean);
		String param =Util.toJsonStr(reqBean);
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		String result = httpRequestUtil.postJson(url,param);
		result = URLDecoder.decode(result, "utf-8");
		ResBean resBean = Util.readValue(result, ResBean.class);
		return resBean;
	}


	@Override
	public List<Person> queryTypeManagerPersonList(String typeId,String personId) throws Exception {
		ResBean rst=queryTypeManager(typeId,personId);
		// A resultStatus of "0" is treated as a failed call and raises a RuntimeException instead
		// of returning an empty list.
		if("0".equals(rst.getResult().getResultStatus())){
			throw new RuntimeException("调用分类代管人员接口异常");
		}
		String idsStr=(String)rst.getResult().getInfo();
		if(idsStr!=null){
			// Info holds comma-separated person ids, so "p1,p2" gives ["p1","p2"] for the DAO
			// lookup. The method returns null when info is null.
			String [] ids=idsStr.split(",");
			List<String> idList=new ArrayList<String>();
			for(String id : ids){
				idList.add(id);
			}
			List<Person> persons=personDao.queryPersonListByIds(idList);
			return persons;
		}
		return null;
	}
	
	/**
	 * Sends QueryChannelProxyPersons with version 1.0, the person id and the type id under the key
	 * channelId, and returns the reply unparsed for queryTypeManagerPersonList to read.
	 */
	public ResBean queryTypeManager(String typeId,String personId) throws Exception {
		String url = systemConfigService.getValueByCode("JXMS_SERVER_URL");
		String method="QueryChannelProxyPersons";
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", "1.0");//版本号(默认为1.0)
		params.put("personId", personId);
		params.put("channelId", typeId);
		ReqBean reqBean = new ReqBean();
		reqBean.setMethod(method);
		reqBean.setParams(params);
		String param =Util.toJsonStr(reqBean);
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		String result = httpRequestUtil.postJson(url,param);
		result = URLDecoder.decode(result, "utf-8");
		ResBean resBean = Util.readValue(result, ResBean.class);
		return resBean;
	}


	@Override
	public ResBean saveTypeManager(String typeId, String personId, String proxyPersonIds) throws Exception {
		String url = systemConfigService.getValueByCode("JXMS_SERVER_URL");
		String method="SetChannelProxy";
		// At most one leading comma and one trailing comma are removed. For example, ",a,b,"
		// becomes "a,b", ",,a" becomes ",a", and "," becomes an empty string.
		if(proxyPersonIds.startsWith(",")){
			proxyPersonIds = proxyPersonIds.substring(1, proxyPersonIds.length());
		}
		if(proxyPersonIds.endsWith(",")){
			proxyPersonIds = proxyPersonIds.substring(0, proxyPersonIds.length()-1);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", "1.0");//版本号(默认为1.0)
		params.put("personId", personId);
		params.put("channelId", typeId);
		// The type id is sent under channelId, the same key that queryTypeManager reads from.
		params.put("proxyPersonIds", proxyPersonIds);
		ReqBean reqBean = new ReqBean();
		reqBean.setMethod(method);
		reqBean.setParams(params);
		String param =Util.toJsonStr(reqBean);
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		String result = httpRequestUtil.postJson(url,param);
		result = URLDecoder.decode(result, "utf-8");
		ResBean resBean = Util.readValue(result, ResBean.class);
		return resBean;
	}

}
