/*
 * Builds and runs the queries behind address-book synchronization: paged person and department
 * change feeds, update-time and count checks, stamping a person's update time, and
 * create/read/update/delete for sync rules and person images. The filtered query methods start
 * from a fixed statement and append one "and ... ?" clause for each non-blank field of the
 * parameter bean. The bound values are collected in the same order into a String array, and both
 * are handed to BaseDao or DepartmentDao. Time windows are half-open: N_LAST_UPDATE_TIME greater
 * than the start and at most the end. A start time of "0" also limits rows to flag '0'.
 */
package pams.function.jingxin.addressbook.dao.impl;

import com.ralvalor.pams.bims.dao.DepartmentDao;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import pams.function.jingxin.addressbook.bean.SynPersonBean;
import pams.function.jingxin.addressbook.bean.SynQueryParamBean;
import pams.function.jingxin.addressbook.dao.AddressBookSynchronizeDao;
import pams.function.jingxin.addressbook.entity.PersonImage;
import pams.function.jingxin.addressbook.entity.Rule;

@Repository
public class AddressBookSynchronizeDaoImpl implements AddressBookSynchronizeDao{

	@Autowired
	private BaseDao baseDao;

	@Autowired
	private DepartmentDao depDao;

	@Override
	public List<SynPersonBean> getListByPerson(SynQueryParamBean param, Page page) throws Exception{
		// The Oracle (+) outer joins keep persons that have no mobile or image row, but the join
		// to t_department is inner, so a person whose dep_id matches no department is left out.
		// wm_concat joins all of a person's mobiles and substr keeps only the first 11 characters.
		StringBuffer sb = new StringBuffer("select "
				+ "a.id \"id\",a.name \"name\",a.order_field \"orderField\",d.name \"deptName\"," + "a.name_brief_spell \"name_brief_spell\","
				+ "a.n_last_update_time \"updateTime\",a.comm_type \"comm_type\",a.smobile \"smobile\",a.code \"code\","
				+ "a.identifier \"identifier\",a.dep_code \"dep_code\",a.dep_id  \"dep_id\",a.grade \"grade\","
				+ "a.position \"position\",a.note \"note\",a.flag \"delete_flag\",a.sex \"sex\",a.police \"police\","
				+ "a.office_phone \"office_phone\", a.display_state \"display_flag\", "
				+ "c.c_img_summary \"imgSummary\",c.c_old_img_summary \"oldImgSummary\", "
				+ " substr(wm_concat(b.mobile), 0, 11)  \"mobile\" "
				+ "from t_person a, t_bims_mobile b,t_person_image c ,t_department d where a.id = b.person_id(+) and a.id = c.person_id(+) and a.dep_id = d.id and d.id <> '9999999999' and a.id<>'0'");
		// Values are added in the same order as their "?" placeholders are appended; reordering
		// the if blocks would bind values to the wrong columns.
		List<String> list = new ArrayList<>();
		if(param!=null) {
			if (StringUtils.isNotBlank(param.getId())) {
				sb.append(" and a.id = ?");
	            list.add(param.getId());
			}
			if(StringUtils.isNotBlank(param.getCode())) {
				sb.append(" and a.code = ?");
				list.add(param.getCode());
			}
			if(StringUtils.isNotBlank(param.getStartTime())) {
				sb.append("  and a.N_LAST_UPDATE_TIME>?");
				list.add(param.getStartTime());
			}
			if(StringUtils.isNotBlank(param.getEndTime())) {
				sb.append("  and a.N_LAST_UPDATE_TIME<=?");
				list.add(param.getEndTime());
			}
			// With startTime "0" and endTime T, the filter becomes N_LAST_UPDATE_TIME > '0' and <=
			// T and flag='0', so a full pull returns only rows whose flag is '0'.
			if(StringUtils.isNotBlank(param.getStartTime()) && param.getStartTime().equals("0")){
				sb.append("  and a.flag='0'");
			}
		}
		// The grouping is needed because wm_concat is an aggregate; every non-aggregated selected
		// column is listed here.
		sb.append("group by a.id,a.name,a.order_field,d.name,a.name_brief_spell, a.n_last_update_time,a.comm_type,a.smobile,a.code,a.identifier,a.dep_code,a.dep_id,a.grade,a.position,a.note,a.flag,a.sex,a.police,a.office_phone,a.display_state,a.name_brief_spell, c.c_img_summary,c.c_old_img_summary");
		String[] values=list.toArray(new String[0]);
		// The count wraps the grouped query, so the total counts persons, one row each, rather
		// than joined mobile rows.
		String selectCount = "select count(1) from ("+sb.toString()+")";
		return (List<SynPersonBean>) baseDao.getListBySQL(selectCount, sb.toString(), values, page, SynPersonBean.class);
	}

	@Override
	public List<String> getPersonMaxUpdateTime(SynQueryParamBean param) throws Exception {
		StringBuffer sb = new StringBuffer("select max(a.n_last_update_time) n_last_update_time from  ");
		// Type "0" reads from t_person and any other value reads from t_department. getType is
		// called before the null check below, so param must not be null.
		if("0".equals(param.getType())){
			sb.append(" t_person a where  a.id <> '0' ");
		}else{
			sb.append(" t_department a where  a.id <> '9999999999' ");
		}
		List<String> list = new ArrayList<>();
		if(param!=null) {
			if (StringUtils.isNotBlank(param.getId())) {
				sb.append(" and a.id = ?");
				list.add(param.getId());
			}
			if(StringUtils.isNotBlank(param.getCode())) {
				sb.append(" and a.code = ?");
				list.add(param.getCode());
			}
			if(StringUtils.isNotBlank(param.getStartTime())) {
				sb.append(" and a.N_LAST_UPDATE_TIME>?");
				list.add(param.getStartTime());
			}
			if(StringUtils.isNotBlank(param.getEndTime())) {
				sb.append(" and a.N_LAST_UPDATE_TIME<=?");
				list.add(param.getEndTime());
			}
		}
		String[] values=list.toArray(new String[0]);
		// No page is passed, so the single max value comes back unpaged.
		return (List<String>) baseDao.getListBySQL(sb.toString(), values, null);
	}

	@Override
	public List<String> getAddressBookCheck(SynQueryParamBean param) throws Exception{
		// Returns rows in union order: the person count, the department count, then the later of
		// the two tables' maximum update times. Each block appends its own placeholders, so with
		// both times set the values array holds start and end four times, eight values in all.
		StringBuffer sb = new StringBuffer("select count(1) from t_person a where a.id <> '0' ");
		List<String> list = new ArrayList<>();
		if(param!=null) {
			if(StringUtils.isNotBlank(param.getStartTime())) {
				sb.append(" and a.N_LAST_UPDATE_TIME>?");
				list.add(param.getStartTime());
			}
			if(StringUtils.isNotBlank(param.getEndTime())) {
				sb.append(" and a.N_LAST_UPDATE_TIME<=?");
				list.add(param.getEndTime());
			}
			if(StringUtils.isNotBlank(param.getStartTime()) && param.getStartTime().equals("0")){
				sb.append("  and a.flag='0'");
			}
		}
		sb.append(" union all select count(1) from t_department	 b	where b.id <> '9999999999' ");//进行去除“所有人员”的过滤条件
		if(param!=null) {
			if(StringUtils.isNotBlank(param.getStartTime())) {
				sb.append("  and b.N_LAST_UPDATE_TIME>?");
				list.add(param.getStartTime());
			}
			if(StringUtils.isNotBlank(param.getEndTime())) {
				sb.append("  and b.N_LAST_UPDATE_TIME<=?");
				list.add(param.getEndTime());
			}
			if(StringUtils.isNotBlank(param.getStartTime()) && param.getStartTime().equals("0")){
				sb.append("  and b.flag='0'");
			}
		}
		// The inner union yields one maximum per table and the outer max picks the later one. The
		// flag='0' filter is not added to these two blocks.
		sb.append(" union all select max(n_last_update_time) "
				+ "from (select max(a.n_last_update_time) n_last_update_time from t_person a	where a.id <> '0' ");
		if(param!=null) {
			if(StringUtils.isNotBlank(param.getStartTime())) {
				sb.append("  and a.N_LAST_UPDATE_TIME>?");
				list.add(param.getStartTime());
			}
			if(StringUtils.isNotBlank(param.getEndTime())) {
				sb.append("  and a.N_LAST_UPDATE_TIME<=?");
				list.add(param.getEndTime());
			}
		}
		sb.append("union all "
				+ "select max(b.n_last_update_time) n_last_update_time from t_department b	 where  b.id <> '9999999999' ");//进行去除“所有人员”的过滤条件
		if(param!=null) {
			if(StringUtils.isNotBlank(param.getStartTime())) {
				sb.append("  and b.N_LAST_UPDATE_TIME>?");
				list.add(param.getStartTime());
			}
			if(StringUtils.isNotBlank(param.getEndTime())) {
				sb.append("  and b.N_LAST_UPDATE_TIME<=?");
				list.add(param.getEndTime());
			}
		}
		sb.append(") c");
		String[] values=list.toArray(new String[0]);
		return (List<String>) baseDao.getListBySQL(sb.toString(), values, null);

	}

	@Override
	public void updatePersonTime(SynQueryParamBean param)throws Exception {
		List<String> list = new ArrayList<>();
		// The current time in epoch milliseconds is written into the SQL as a literal. If neither
		// code nor id is given, "where 1=1" matches and updates every person row. param must not
		// be null.
		StringBuffer sb = new StringBuffer("update t_person a set a.n_last_update_time="+(new Date().getTime())+" where 1=1 ");
		if(StringUtils.isNotBlank(param.getCode())) {
			sb.append("  and a.code=?");
			list.add(param.getCode());
		}
		if(StringUtils.isNotBlank(param.getId())) {
			sb.append("  and a.id=?");
			list.add(param.getId());
		}
		String[] values=list.toArray(new String[0]);
		baseDao.updateBySql(sb.toString(), values);
	}

	@Override
	public List<Department> getListByDep(SynQueryParamBean param, Page page) throws Exception{
		// One shared from/where clause feeds both the count and the select, so the total always
		// matches the filtered rows.
		StringBuffer selecttab = new StringBuffer("from t_department b where b.id <> '9999999999' ");//进行去除“所有人员”的过滤条件
		List<String> list = new ArrayList<>();
		if(param!=null) {
			if(StringUtils.isNotBlank(param.getStartTime())) {
				selecttab.append("  and b.N_LAST_UPDATE_TIME>?");
				list.add(param.getStartTime());
			}
			if(StringUtils.isNotBlank(param.getEndTime())) {
				selecttab.append("  and b.N_LAST_UPDATE_TIME<=?");
				list.add(param.getEndTime());
			}
			if (StringUtils.isNotBlank(param.getId())) {
				selecttab.append(" and b.id = ?");
	            list.add(param.getId());
			}
			if(StringUtils.isNotBlank(param.getCode())) {
				selecttab.append(" and b.code = ?");
				list.add(param.getCode());
			}
			if(StringUtils.isNotBlank(param.getStartTime()) && param.getStartTime().equals("0")){
				selecttab.append("  and b.flag='0'");
			}
		}
		String selectCount="select count(*) " +selecttab.toString();
		// Ordering by update time and then id keeps the order the same from page to page, even for
		// rows with equal times.
		String select="select * " +selecttab.toString() +" order by b.N_LAST_UPDATE_TIME asc,b.id ";
		// DepartmentDao receives the values as an Object array built from the same ordered list.
		return depDao.queryDepartmentListBySql(selectCount, select, list.toArray(), page);
	}

    @Override
    public void deleteRule(Rule rule) throws Exception {
		baseDao.delete(rule);
    }

    @Override
    public Rule getRule(String id) throws Exception {
		// Looks the rule up by primary key through BaseDao.
		return (Rule) baseDao.getObjectById(Rule.class, id);
    }

	@Override
	public void addRule(Rule rule) throws Exception {
		baseDao.create(rule);
	}

	@Override
	public void updateRule(Rule rule) throws Exception {
		baseDao.update(rule);
	}

	/**
	 * Despite its name, the string is passed to getListByHQL, so it must be HQL over mapped
	 * entities, not table SQL.
	 */
	@Override
	public List<Rule> queryRuleListBySql(String sql) throws Exception {
		return (List<Rule>) baseDao.getListByHQL(sql, null);
	}

	@Override
	public List<Rule> queryRuleListBySql(String sql, String[] args) throws Exception {
        // args fill the query's "?" placeholders in order.
        return (List<Rule>) baseDao.getListByHQL(sql, args);
    }

	@Override
	public List<PersonImage> getPersonImage(String personId) throws Exception {
		// A blank personId returns null rather than an empty list, so callers must check for null
		// before iterating.
		if (StringUtils.isNotBlank(personId)){
			// Positional HQL parameter bound to the single value below; the match is on the mapped
			// personId property.
			String selectHql = "from PersonImage as personImage where  personImage.personId=?";
			String[] values = new String[1];
			values[0] = personId;
			return (List<PersonImage>) baseDao.getListByHQL(selectHql, values);
		}
		return null;
	}

	@Override
	public void addPersonImage(PersonImage punn) throws Exception {
		baseDao.create(punn);
	}

	@Override
	public void updatePersonImage(PersonImage punn) throws Exception {
		baseDao.update(punn);
		
	}
}
