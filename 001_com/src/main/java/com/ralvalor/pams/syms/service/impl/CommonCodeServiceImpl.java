/*
 * Dictionary-item service that serves both CommonCodeService and CommonCodePbService through one
 * CommonCodeDao. Most methods pass straight through to the DAO. The rest add logic: a uniqueness
 * check by code or name, a name lookup with an HTML fallback, JSON output of a type's items, and
 * name searches reshaped into text/codeId maps. No class-level transaction is declared, so only
 * the four methods marked @Transactional open one here.
 */
package com.ralvalor.pams.syms.service.impl;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.syms.dao.CommonCodeDao;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.CommonCodeService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CommonCodeServiceImpl implements CommonCodeService,CommonCodePbService {

	@Autowired
	private CommonCodeDao commonCodeDao;

	@Override
	public List<CommonCode> queryByType(String type) {
		return commonCodeDao.queryByType(type);
	}

	@Override
	public String queryJsonByType(String type) {
		// Reuses queryByType, so the JSON view and the list view hold the same items.
		String json = Util.toJsonStr(queryByType(type));
		return json;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)//默认
	public CommonCode save(CommonCode commonCode) {
		return commonCodeDao.save(commonCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)//默认
	public void update(CommonCode commonCode) {
		commonCodeDao.update(commonCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=false)//默认
	public void delete(Serializable id) {
		// Loads the entity by id, then hands the loaded object to the DAO for deletion.
		CommonCode commonCode = get(id);
		commonCodeDao.delete(commonCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)//默认
	public void deleteByType(String type) {
		commonCodeDao.deleteByType(type);
	}

	@Override
	public boolean checkCode(String code, String name, String type, String id) {
		// Returns true when the code or name is free to use within the type. This is the opposite
		// of the card and IP checks, which return true on a clash. If both code and name are
		// non-blank, the name lookup overwrites the code result, so only the name decides.
		CommonCode commonCode = null;
		if(StringUtils.isNotBlank(code)){
			commonCode = getByCode(code, type);
		}
		if(StringUtils.isNotBlank(name)){
			commonCode = getByName(name, type);
		}
		// With an id (an edit), a match on that same record still counts as free. Example, with
		// name "Male" found under id "7": checkCode(null, "Male", t, "7") is true, id "8" gives
		// false, and a blank id gives false.
		if(StringUtils.isNotBlank(id)){//修改
			if(commonCode==null){
				return true;
			}else if(commonCode!=null && !commonCode.getId().equals(id)){
				return false;
			}else{
				return true;
			}
		}else{//新增
			if(commonCode==null){
				return true;
			}else{
				return false;
			}
		}
	}

	@Override
	public CommonCode get(Serializable id) {
		return commonCodeDao.get(id);
	}

	@Override
	public CommonCode getByCode(final String code,final String type) {
		// The DAO takes type first, the reverse of this method's parameter order.
		return commonCodeDao.getByTypeAndCode(type, code);
	}

	/**
	 * Name-based counterpart of getByCode. It belongs to neither interface; checkCode uses it.
	 */
	public CommonCode getByName(final String name,final String type) {
		return commonCodeDao.getByTypeAndName(type, name);
	}

	public CommonCodeDao getCommonCodeDao() {
		return commonCodeDao;
	}

	public void setCommonCodeDao(CommonCodeDao commonCodeDao) {
		this.commonCodeDao = commonCodeDao;
	}


	@Override
	public String getCodeNameByCode(final String code, final String type) {
		String rtn = null;
		CommonCode cc = getByCode(code, type);
		if(cc != null){
			String tmpName = cc.getName();
			rtn = tmpName==null?"&nbsp;":tmpName;
		}
		return rtn;
	}

	@Override
	public List<CommonCode> queryByTypeId(String id) {
		return commonCodeDao.queryByTypeId(id);
	}

	@Override
	public List<Map<String, Object>> getCommonCodeJsonByName(String q,String limit) {
		CommonCode commonCode = new CommonCode();
		commonCode.setName(q);
		Page page = new Page("1",limit);
		List<CommonCode> commonCodeList = commonCodeDao.queryByName(commonCode, page);
		List<Map<String,Object>> mapList = new ArrayList<Map<String,Object>>();
		for (CommonCode getCommonCode : commonCodeList) {
			Map<String,Object> item = new HashMap<String, Object>();
			item.put("text", getCommonCode.getName());
			item.put("codeId",getCommonCode.getId());
			mapList.add(item);
		}
		return mapList;
	}

	@Override
	public void updDictStatus(CommonCode code) throws Exception {
		commonCodeDao.updDictStatus(code);
	}

	@Override
	public boolean queryExistDisableParentType(CommonCode code) throws Exception {
		return commonCodeDao.queryExistDisableParentType(code);
	}

	@Override
	public List<Map<String, Object>> getCommonCodeJsonByNameDictManage(String q,
			String limit) {
		CommonCode commonCode = new CommonCode();
		commonCode.setName(q);
		Page page = new Page("1",limit);
		List<CommonCode> commonCodeList = commonCodeDao.queryByNameDictManage(commonCode, page);
		List<Map<String,Object>> mapList = new ArrayList<Map<String,Object>>();
		for (CommonCode getCommonCode : commonCodeList) {
			Map<String,Object> item = new HashMap<String, Object>();
			item.put("text", getCommonCode.getName());
			item.put("codeId",getCommonCode.getId());
			mapList.add(item);
		}
		return mapList;
	}

	@Override
	public List<CommonCode> queryByTypeIdDictManage(String id) {
		return commonCodeDao.queryByTypeIdDictManage(id);
	}

	@Override
	public boolean queryExistDisableParentTypeBatch(String ids) {
		return commonCodeDao.queryExistDisableParentTypeBatch(ids);
	}

	@Override
	public void updDictStatusBatch(String ids, String status) {
		commonCodeDao.updDictStatusBatch(ids, status);
	}

	@Override
	public List<?> getListBySqlDynamic(String selCount, String selSql,String[] values, Page page,List<String> nameKeys,String className) throws Exception {
		return commonCodeDao.getListBySqlDynamic(selCount, selSql, values, page,nameKeys,className);
	}

}
