/*
 * Reads and writes dictionary entries kept as a tree in t_commoncode, where a row's type column
 * holds its parent's id and top-level rows have a null type. Every method passes its work to the
 * injected BaseDao. Lookups and lists use HQL through the cached variants. Paged searches and tree
 * walks use native Oracle SQL with START WITH / CONNECT BY. The plain lookups return only active
 * rows (status 1), while the DictManage variants drop that filter so disabled rows appear too.
 */
package com.ralvalor.pams.syms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syms.dao.CommonCodeDao;
import com.ralvalor.pams.syms.entity.CommonCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 常用代码
 *
 */
@Repository
public class CommonCodeDaoImpl implements CommonCodeDao {
	/**
	 * Every method routes through this field, so it must be set by Spring injection or by
	 * setBaseDao before any call.
	 */
	@Autowired
	private BaseDao baseDao;

	@Override
	public CommonCode save(CommonCode commonCode) {
		// Returns the same instance that was passed in, not a reloaded copy.
		baseDao.create(commonCode);
		return commonCode;
	}

	@Override
	public void update(CommonCode commonCode) {
		baseDao.update(commonCode);
	}

	@Override
	public void delete(CommonCode commonCode) {
		baseDao.delete(commonCode);
	}

	@Override
	public CommonCode get(Serializable id) {
		return (CommonCode) baseDao.getObjectById(CommonCode.class, id);
	}

	@Override
	public CommonCode getByTypeAndCode(String type, String code) {
		// With a type, parent a is matched by its code and child b by its own code, and both must
		// be active, so an active child under a disabled parent is not found. For example, type
		// "SEX" with code "1" yields the active child coded 1 under the parent coded SEX.
		if(StringUtils.isNotBlank(type)){
			String select = "select b from CommonCode a,CommonCode b "
					+ "where  a.code=? and b.code=? and a.id=b.pCode.id and a.status =1 and b.status =1";
			String[] values = new String[] {type,code};
			return (CommonCode) baseDao.getObjectByHQLAsCache(select, values);
		}else{
			// A blank type searches only top-level rows.
			String select = "from CommonCode where type is null and code=? and status =1";
			String[] values = new String[] {code};
			return (CommonCode) baseDao.getObjectByHQLAsCache(select, values);
		}
	}
	
	@Override
	public CommonCode getByTypeAndName(String type, String name) {
		if(StringUtils.isNotBlank(type)){
			String select = "select b from CommonCode a,CommonCode b "
					+ "where a.code=? and  b.name=? and a.id=b.pCode.id and a.status =1 and b.status =1";
			String[] values = new String[] {type,name};
			return (CommonCode) baseDao.getObjectByHQLAsCache(select, values);
			
		}else{
			String select = "from CommonCode where type is null and name=? and status =1";
			String[] values = new String[] {name};
			return (CommonCode) baseDao.getObjectByHQLAsCache(select, values);
		}
	}
	
	@Override
	public List<CommonCode> queryByType(String type) {
		// A blank type lists active top-level entries; otherwise it lists the active children of
		// the active parent whose code equals type, each ordered by orderField.
		if(StringUtils.isBlank(type)){
			return (List<CommonCode>) baseDao.getListByHQLAsCache("from CommonCode where type is null and status =1 order by orderField", null); 
		}else{
			return (List<CommonCode>)baseDao.getListByHQLAsCache("select b from CommonCode a,CommonCode b where a.code=? and a.status =1 "
					+ "and b.status=1 and a.id=b.pCode.id "
					+ "order by b.orderField", new String[]{type});
		}
	}
	
	@Override
	public List<CommonCode> queryByTypeId(String id) {
		// Unlike queryByType, the argument is compared directly with the type column, so the
		// parent's own status is not checked.
		if(StringUtils.isBlank(id)){
			return (List<CommonCode>) baseDao.getListByHQLAsCache("from CommonCode where type is  null and status =1 order by orderField", null); 
		}else{
			return (List<CommonCode>)baseDao.getListByHQLAsCache("from CommonCode where type=? and status =1  order by orderField", new String[]{id});
		}
	}

	/**
	 * @return the baseDao
	 */
	public BaseDao getBaseDao() {
		return baseDao;
	}

	/**
	 * @param baseDao the baseDao to set
	 */
	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}

	public void deleteByType(String type) {
		// Native SQL that removes only the direct children of the given parent id; deeper
		// descendants stay.
		baseDao.updateBySql("delete t_commoncode where type=?", new String[]{type});
	}

	@Override
	public List<CommonCode> queryByName(CommonCode commonCode, Page page) {
		StringBuilder selectb =new StringBuilder();
		List<String> list =new ArrayList<String>();
		// One FROM/WHERE fragment feeds both the count and the row query, so page totals match the
		// rows returned. The name is trimmed and matched as a substring, for example " sex "
		// becomes "%sex%".
		selectb.append("from t_commoncode a where 1=1 and type is null "
				+ "and status =1 ");
		if (StringUtils.isNotBlank(commonCode.getName())) {
			selectb.append(" and  a.name like ? ");
			list.add("%" + StringUtils.trim(commonCode.getName()) + "%");
		}
		String selectCount = "select count(*) " + selectb.toString();
		String select = "select  a.* "+selectb.toString()+" ";
		 return (List<CommonCode>)baseDao.getListBySQL(selectCount, select, list.toArray(), page,
				 CommonCode.class);
	}

	@Override
	public void updDictStatus(CommonCode code) throws Exception{
		List<String> list = new ArrayList<String>();
		// The subquery chooses the target rows. With an id, START WITH that id and CONNECT BY
		// PRIOR ID = TYPE take the row and all of its descendants, so disabling a parent also
		// disables its whole subtree. Values are added in the order of the placeholders, status
		// before id. Without an id there is no tree clause and the subquery matches every row.
		StringBuffer sb=new StringBuffer("update t_commoncode a set a.STATUS=? " +
				"WHERE A.ID IN (SELECT T.ID " +
				" FROM T_COMMONCODE T where 1=1 ");  
		if (StringUtils.isNotBlank(code.getStatus())) {
			list.add(code.getStatus());
		}
		if (StringUtils.isNotBlank(code.getId())) {
			sb.append(
				"  START WITH T.ID = ?"+
				" CONNECT BY PRIOR T.ID = T.TYPE");
			list.add(code.getId());
		}
		sb.append(" )");
		String[] values=list.toArray(new String[0]);
		 baseDao.updateBySql(sb.toString(), values);
		
	}

	@Override
	public boolean queryExistDisableParentType(CommonCode code) throws Exception {
		List<CommonCode> listCode=null;
		// Walks upward from the given row, stepping to a parent only if that parent has status 0,
		// so the walk halts at the first ancestor that is not disabled. The start row is left out
		// by id <>, so true means the immediate parent is disabled. With parent chain A(1), B(0),
		// C, starting at C reaches B and returns true; with A(0), B(1), C, B is not reached and
		// the result is false.
		String selSql="SELECT t.*  FROM T_COMMONCODE t where t.id <> ? "
				+ "start with t.id = ? connect by t.id = prior t.type and t.status = 0";
		listCode=(List<CommonCode>)baseDao.getListBySQL(
				selSql.toString(), new String[] {code.getId(), code.getId()}, CommonCode.class);
		if(listCode!=null&&listCode.size()>0){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public List<CommonCode> queryByNameDictManage(CommonCode commonCode, Page page) {
		StringBuilder selectb =new StringBuilder();
		List<String> list =new ArrayList<String>();
		// Same as queryByName, but without the status filter, so disabled top-level entries are
		// listed too.
		selectb.append("from t_commoncode a where 1=1 and type is null ");
		if (StringUtils.isNotBlank(commonCode.getName())) {
			selectb.append(" and  a.name like ? ");
			list.add("%" + StringUtils.trim(commonCode.getName()) + "%");
		}
		String selectCount = "select count(*) " + selectb.toString();
		String select = "select  a.* "+selectb.toString()+" ";
		 return (List<CommonCode>)baseDao.getListBySQL(selectCount, select, list.toArray(), page,
				 CommonCode.class);
	}
	
	@Override
	public List<CommonCode> queryByTypeIdDictManage(String id) {
		if(StringUtils.isBlank(id)){
			return (List<CommonCode>) baseDao.getListByHQLAsCache("from CommonCode where type is  null  order by orderField", null); 
		}else{
			return (List<CommonCode>)baseDao.getListByHQLAsCache("from CommonCode where type=?  order by orderField", new String[]{id});
		}
	}


	@Override
	public boolean queryExistDisableParentTypeBatch(String ids) {
		List<CommonCode> listCode=null;
		//ids 为调用方拼好并转义的 'id1','id2'，直接拼入 in()；所选字典本身不算上级
		String selSql="SELECT t.*  FROM T_COMMONCODE t where t.status = 0 and t.id not in(" + ids + ") "
				+ "start with t.id in(" + ids + ") connect by t.id = prior t.type ";
		// Here status = 0 sits in WHERE, not CONNECT BY, so the walk climbs every ancestor and the
		// result is true if a disabled ancestor exists at any level. The bind array is empty
		// because ids is written into the text.
		listCode=(List<CommonCode>)baseDao.getListBySQL(
				selSql.toString(), new String[] {}, CommonCode.class);
		if(listCode!=null&&listCode.size()>0){
			return true;
		}else{
			return false;
		}
	}
	@Override
	public void updDictStatusBatch(String ids,String status) {
		List<String> list = new ArrayList<String>();
		// Same subtree update as updDictStatus, started from several roots; only status is bound.
		StringBuffer sb=new StringBuffer("update t_commoncode a set a.STATUS=? " +
				"WHERE A.ID IN (SELECT T.ID " +
				" FROM T_COMMONCODE T where 1=1 ");  
		if (StringUtils.isNotBlank(status)) {
			list.add(status);
		}
		if (StringUtils.isNotBlank(ids)) {
			sb.append(
				"  START WITH T.ID in(" + ids + ")"+
				"CONNECT BY PRIOR T.ID = T.TYPE");
		}
		sb.append(" )");
		String[] values=list.toArray(new String[0]);
		baseDao.updateBySql(sb.toString(), values);
		
	}

	@Override
	public List<?> getListBySqlDynamic(String selectCount, String select, String[] values, Page page,
			List listKeys,String className) throws Exception {
		// The class name is resolved by reflection as the row type, and ClassNotFoundException
		// propagates to the caller; a blank name passes a null class, leaving the mapping to
		// BaseDao and listKeys.
		if (StringUtils.isNotBlank(className)) {
			  return baseDao.getListBySQL(selectCount, select, values, page, Class.forName(className),listKeys);
		}else{
			return baseDao.getListBySQL(selectCount, select, values, page, null,listKeys);
		}
	}

	

}
