/*
 * Builds Oracle SQL text for GPRS and SMS usage reports by concatenating query-form values, each
 * passed through escape, and hands it to BaseDao for a page of rows or a single count. Each report
 * row is either a child department or a person. For each business code listed in powers, the row
 * counts the matching back records in the date range. The counts are joined with commas into one
 * string column named GPRS. The count methods repeat the row-source SQL of the matching query, so
 * their totals match the paged queries.
 */
package com.ralvalor.pams.report.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.report.bean.GPRSReportQueryFrom;
import com.ralvalor.pams.report.dao.GPRSReportDao;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class GPRSReportDaoImpl implements GPRSReportDao {
	@Autowired
	private BaseDao baseDao;

	@Override
	public List<Map<String, Object>> queryGPRS(GPRSReportQueryFrom queryForm, Page page) {
		String powersStr = queryForm.getPowers();
		String[] powers = powersStr.split(",");
		String powerSql = "";
		for (String power : powers) {
			// One fragment per code: decode yields 1 only where c_ywdm equals the code, and nvl
			// turns a sum over no matching rows into 0.
			powerSql += " nvl(sum(decode(c_ywdm, '" + escape(power) + "', 1, 0)),0) || ',' ||";
		}
		// Cuts the last 9 characters, the dangling "|| ',' ||" of the final fragment. With powers
		// "A,B", 3 A records and 0 B records, the column reads "3,0".
		powerSql = powerSql.substring(0, powerSql.length() - 9);
		String sql = "";
		String selectCount = "";
		// Any report type other than the exact string DEP, null included, selects the per-person
		// layout.
		if("DEP".equals(queryForm.getReportType())) {
			// Correlated subquery: for each child department d, it counts records whose dep_id
			// lies anywhere in d's subtree. Dates must be in YYYY-MM-DD form; appending 00:00:00
			// and 23:59:59 makes both end days whole.
			String gprsSql = "select to_char("+ powerSql + ") from t_gprs_back g where dep_id  in (select id from t_department connect by prior id = parent_id start with id = d.id) "
					+ " and D_RQ >= to_date('" + escape(queryForm.getStartDate()) + " 00:00:00','YYYY-MM-DD HH24:MI:SS') "
					+ " and D_RQ <= to_date('" + escape(queryForm.getEndDate()) + " 23:59:59','YYYY-MM-DD HH24:MI:SS') ";
			// Rows are only the direct children of depId, each with its subtree folded into its
			// GPRS column, and selectCount counts the same children for paging.
			sql = "select ID,NAME,(" + gprsSql + ") as GPRS from t_department d where parent_id = '" + escape(queryForm.getDepId()) + "'";
			selectCount = "select count(id) from t_department d where parent_id = '" + escape(queryForm.getDepId()) + "'";
		} else {
			// Per person, records match where C_JH equals the person's CODE.
			String gprsSql = "select to_char("+ powerSql + ") from t_gprs_back g where C_JH=P.CODE "
					+ " and D_RQ >= to_date('" + escape(queryForm.getStartDate()) + " 00:00:00','YYYY-MM-DD HH24:MI:SS') "
					+ " and D_RQ <= to_date('" + escape(queryForm.getEndDate()) + " 23:59:59','YYYY-MM-DD HH24:MI:SS') ";
			// Persons are drawn from depId and every department below it.
			sql = "select CODE,NAME,(" + gprsSql + ") as GPRS from t_person P where  dep_id in (select id from t_department connect by prior id = parent_id start with id = '" + escape(queryForm.getDepId()) + "')";
			selectCount = "select count(CODE) from t_person where   dep_id in (select id from t_department connect by prior id = parent_id start with id = '" + escape(queryForm.getDepId()) + "')";
		}
		// Values are null because every parameter is already inlined in the SQL text.
		List<Map<String, Object>> list = (List<Map<String, Object>>) baseDao.getListBySQL(selectCount, sql, null, page, Map.class);
		return list;
	}

	/**
	 * Uses the same count SQL as queryGPRS. The returned number is converted through its string
	 * form and parsed as an int.
	 */
	@Override
	public int getCountGPRS(GPRSReportQueryFrom queryForm) {
		if("DEP".equals(queryForm.getReportType())) {
			String selectCount = "select count(id) from t_department d where parent_id = '" + escape(queryForm.getDepId()) + "'";
			String str = baseDao.getObjectBySQL(selectCount, null).toString();
			return Integer.parseInt(str);
		} else{
			String selectCount = "select count(CODE) from t_person where  dep_id in (select id from t_department connect by prior id = parent_id start with id = '" + escape(queryForm.getDepId()) + "')";
			String str = baseDao.getObjectBySQL(selectCount, null).toString();
			return Integer.parseInt(str);
		}
	}

	/**
	 * Mirrors queryGPRS but reads t_ms_back. The department layout also excludes a fixed list of
	 * C_JH values, which the per-person layout does not.
	 */
	@Override
	public List<Map<String, Object>> querySMS(GPRSReportQueryFrom queryForm, Page page) {
		String powersStr = queryForm.getPowers();
		String[] powers = powersStr.split(",");
		String powerSql = "";
		for (String power : powers) {
			powerSql += " nvl(sum(decode(c_ywdm, '" + escape(power) + "', 1, 0)),0) || ',' ||";
		}
		powerSql = powerSql.substring(0, powerSql.length() - 9);
		String sql = "";
		String selectCount = "";
		if("DEP".equals(queryForm.getReportType())) {
			String gprsSql = "select to_char("+ powerSql + ") from t_ms_back g where dep_id  in (select id from t_department connect by prior id = parent_id start with id = d.id) "
					+ " and D_RQ >= to_date('" + escape(queryForm.getStartDate()) + " 00:00:00','YYYY-MM-DD HH24:MI:SS') "
					+ " and D_RQ <= to_date('" + escape(queryForm.getEndDate()) + " 23:59:59','YYYY-MM-DD HH24:MI:SS') "
					+ " and C_JH not in ('900001','999998','123456','000002','999997','999994','999996')";
			sql = "select ID,NAME,(" + gprsSql + ") as GPRS from t_department d where parent_id = '" + escape(queryForm.getDepId()) + "'";
			selectCount = "select count(id) from t_department d where parent_id = '" + escape(queryForm.getDepId()) + "'";
		} else {
			String gprsSql = "select to_char("+ powerSql + ") from t_ms_back g where C_JH=P.CODE "
					+ " and D_RQ >= to_date('" + escape(queryForm.getStartDate()) + " 00:00:00','YYYY-MM-DD HH24:MI:SS') "
					+ " and D_RQ <= to_date('" + escape(queryForm.getEndDate()) + " 23:59:59','YYYY-MM-DD HH24:MI:SS') ";
			sql = "select CODE,NAME,(" + gprsSql + ") as GPRS from t_person P where  dep_id in (select id from t_department connect by prior id = parent_id start with id = '" + escape(queryForm.getDepId()) + "')";
			selectCount = "select count(CODE) from t_person where   dep_id in (select id from t_department connect by prior id = parent_id start with id = '" + escape(queryForm.getDepId()) + "')";
		}
		List<Map<String, Object>> list = (List<Map<String, Object>>) baseDao.getListBySQL(selectCount, sql, null, page, Map.class);
		return list;
	}

	/**
	 * Same text as getCountGPRS, since SMS rows are the same departments or persons.
	 */
	@Override
	public int getCountSMS(GPRSReportQueryFrom queryForm) {
		if("DEP".equals(queryForm.getReportType())) {
			String selectCount = "select count(id) from t_department d where parent_id = '" + escape(queryForm.getDepId()) + "'";
			String str = baseDao.getObjectBySQL(selectCount, null).toString();
			return Integer.parseInt(str);
		} else{
			String selectCount = "select count(CODE) from t_person where  dep_id in (select id from t_department connect by prior id = parent_id start with id = '" + escape(queryForm.getDepId()) + "')";
			String str = baseDao.getObjectBySQL(selectCount, null).toString();
			return Integer.parseInt(str);
		}
	}

	/**
	 * Doubles single quotes so a value stays inside its SQL string literal; for example, a'b
	 * becomes a''b. A null passes through and is concatenated as the text null.
	 */
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
