/*
 * Builds a native SQL query over the operation log table from a condition object and hands it,
 * with its positional parameters, to the shared paging DAO; it also inserts single log rows
 * through the same DAO. The query always limits rows to the organizations returned by a
 * hierarchical department subquery. Each optional filter then appends an AND clause. Placeholders
 * and values are added in the same order, so the parameter list lines up with the question marks
 * in the final string.
 */
package com.ralvalor.pams.logms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.bean.LogQueryConditionIn;
import com.ralvalor.pams.logms.dao.LogmsDao;
import com.ralvalor.pams.logms.entity.UserOperateLog;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class LogmsDaoImpl implements LogmsDao {
	/**
	 * Shared persistence helper that runs both the paged SQL read and the insert.
	 */
	@Autowired
	private BaseDao dao;

	@Override
	public List<UserOperateLog> getUserOperateLogList(
			LogQueryConditionIn lqcIn, Page page) {
		List<UserOperateLog> uolList = null;
		// Both date bounds are required: with no condition object or an empty from/to date the
		// method returns null without querying, not an empty list.
		if (lqcIn == null || 
				Util.varCheckEmp(lqcIn.getOperateDateFrom()) ||
				Util.varCheckEmp(lqcIn.getOperateDateTo())) {
			return uolList;
		}
		StringBuffer hqlStr = new StringBuffer();
		// Receives values in the exact order their placeholders are appended; the department ids
		// go first because getChildDepsSql runs while the first clause is built.
		List<Object> paramList = new ArrayList<Object>();

		// The organization column is matched against department codes, so the subquery selects
		// code rather than id.
		hqlStr.append("from T_LOGMS_USEROPERATELOG uol where  uol.ORGANIZATION_ID  in ("+getChildDepsSql(lqcIn.getControlDepIds(), paramList)+")");
		
		if (!Util.varCheckEmp(lqcIn.getUserId())) {
			hqlStr.append(" and uol.USER_ID like ? ");
			// Fuzzy match: the value is wrapped in % on both sides, so "ab" matches any user id
			// containing "ab".
			paramList.add("%" + lqcIn.getUserId() + "%");
		}
		if (!Util.varCheckEmp(lqcIn.getUserName())) {
			hqlStr.append(" and uol.USER_NAME like ? ");
			paramList.add("%" + lqcIn.getUserName() + "%");
		}
		// Each organization code becomes one equality test joined by OR inside parentheses, so two
		// codes give "( uol.ORGANIZATION_ID = ?  or  uol.ORGANIZATION_ID = ? )".
		if (!(lqcIn.getOrgCode() == null || lqcIn.getOrgCode().isEmpty())) {
			List<String> orgCodeList = lqcIn.getOrgCode();
			hqlStr.append(" and (");
			String orgCode;
			for (int i=0; i<orgCodeList.size(); i++) {
				orgCode = orgCodeList.get(i);
				if (i != 0) {
					hqlStr.append(" or ");
				}
				hqlStr.append(" uol.ORGANIZATION_ID = ? ");
				paramList.add(orgCode);
			}
			hqlStr.append(" ) ");
		}
		if (!Util.varCheckEmp(lqcIn.getOrgName())) {
			hqlStr.append(" and uol.ORGANIZATION like ? ");
			paramList.add("%" + lqcIn.getOrgName() + "%");
		}
		if (!Util.varCheckEmp(lqcIn.getOperateDateFrom())) {
			hqlStr.append(" and uol.OPERATE_TIME >= ? ");
			// OPERATE_TIME holds yyyyMMddHHmmss text, so a yyyy-MM-dd input has its dashes
			// stripped and 000000 appended to cover the start of that day.
			paramList.add(lqcIn.getOperateDateFrom().replaceAll("-", "")
					+ "000000");
		}
		if (!Util.varCheckEmp(lqcIn.getOperateDateTo())) {
			hqlStr.append(" and uol.OPERATE_TIME <= ? ");
			// Appending 235959 makes the upper bound include the whole last day.
			paramList.add(lqcIn.getOperateDateTo().replaceAll("-", "")
					+ "235959");
		}
		if (!Util.varCheckEmp(lqcIn.getOperateName())) {
			// Comma-separated operation codes are matched exactly and ORed together.
			String[] opNames = lqcIn.getOperateName().split(",");
			if (opNames != null && opNames.length > 0) {
				hqlStr.append(" and ( ");
				for(int i=0; i<opNames.length; i++){
					if(i != 0){
						hqlStr.append(" or ");
					}
					hqlStr.append(" uol.OPERATE_CODE = ? ");
					paramList.add(opNames[i]);
				}
				hqlStr.append(" ) ");
			}
		}
		if (!Util.varCheckEmp(lqcIn.getOperateType())) {
			String[] opTypes = lqcIn.getOperateType().split(",");
			if (opTypes != null && opTypes.length > 0) {
				hqlStr.append(" and ( ");
				for(int i=0; i<opTypes.length; i++){
					if(i != 0){
						hqlStr.append(" or ");
					}
					hqlStr.append(" uol.OPERATE_TYPE = ? ");
					// Operation types are stored as numbers, so each comma-separated entry is
					// parsed as an int; a non-numeric entry throws NumberFormatException.
					paramList.add(Integer.parseInt(opTypes[i]));
				}
				hqlStr.append(" ) ");
			}
		}
		
		String sCount = "select count(*) ";
		String sSelect = "select * ";
		// The count and row queries share the same FROM/WHERE text and parameter array; only the
		// row query gets the newest-first ordering.
		uolList = (List<UserOperateLog>) dao.getListBySQL(sCount
				+ hqlStr.toString(), sSelect + hqlStr.toString() + "order by uol.OPERATE_TIME desc ",
				paramList.toArray(), page,UserOperateLog.class);
		
		return uolList;
	}

	@Override
	public void addUserOperateLog(UserOperateLog uol) {
		// Inserts the entity as given; all field population happens in the caller.
		dao.create(uol);
		
	}

	/**
	 * 用户有权限的部门 包含子部门
	 * 部门ID作为参数追加到paramList
	 */
	private String getChildDepsSql(String controlDeps, List<Object> paramList){
        // Each comma-separated department id becomes one placeholder, and the id is added to the
        // caller's parameter list in that order.
        String[] depsArray = controlDeps.split(",");
        String depIds = "";
        for(String depId : depsArray){
        	depIds += "?,";
        	paramList.add(depId);
        }
        // Drops the trailing comma, e.g. ids "3,7" give "?,?,", then "?,?".
        depIds = depIds.substring(0,depIds.length()-1);
        // Starts at the given departments and walks down parent_id links, so the subquery yields
        // the codes of those departments and all their descendants.
        return "select code from t_department connect by prior id = parent_id start with id in ("+depIds+") ";
    }

}
