/*
 * Builds and runs the SQL behind an address book: department lists, person lookups and searches,
 * and feeds of persons that changed inside an update-time window. Each query method builds its SQL
 * in a StringBuffer and collects bind values in a list, one value per placeholder and in the same
 * order. It then wraps the SQL in a count query and passes both, with the Page and a row type
 * (DepDetail, DepDetailSql, PersonDetail or Map), to baseDao.getListBySQL. A start time of "0"
 * also keeps only rows whose flag is '0'. The methods share no state besides the injected baseDao,
 * so they can be called in any order.
 */
package pams.function.jingxin.addressbook.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import pams.function.jingxin.addressbook.bean.DepBean;
import pams.function.jingxin.addressbook.bean.PersonBean;
import pams.function.jingxin.addressbook.dao.AddressBookDao;
import pams.function.jingxin.addressbook.entity.DepDetail;
import pams.function.jingxin.addressbook.entity.DepDetailSql;
import pams.function.jingxin.addressbook.entity.PersonDetail;

/**
 * 获取部门，人员数据.
 * 
 */
@Repository
public class AddressBookDaoImpl implements AddressBookDao {

	/**
	 * The only dependency. Every query method hands its SQL, bind values and Page to this DAO, and
	 * getLastUpdateTime uses its single-value query.
	 */
	@Autowired
	private BaseDao baseDao;
	
	/**
	 * Lists departments filtered by whichever of id, type and the update-time window are
	 * non-blank. Each filter adds one placeholder and one bind value. With every field blank, all
	 * departments are returned, paged.
	 */
	@Override
	public List<DepDetail> getDeps(DepBean depBean, Page page) {
		// decode maps deptype back to the codes callers use: 'dept' becomes '1', 'org' becomes
		// '2', and any other value comes out null. ''||order_field turns the order number into
		// text for seq. The quoted aliases name the properties each row is mapped to.
		StringBuffer sb = new StringBuffer("select t.id \"id\", t.name \"name\", t.code \"code\",")
							.append(" decode(t.deptype,'dept','1','org','2') \"type\", t.parent_id \"parentId\", ''||t.order_field \"seq\",")
							.append(" t.flag \"deleteFlag\", t.display_state \"display_flag\",t.dep_abb \"nameAbbr\" from t_department t")
							.append(" where 1=1");
		// Bind values must stay in placeholder order; a value added out of step with its "?" would
		// bind to the wrong condition.
		List<Object> list = new ArrayList<Object>();
		if(StringUtils.isNotBlank(depBean.getId())){
			sb.append(" and t.id = ?");
			list.add(depBean.getId());
		}
		if(StringUtils.isNotBlank(depBean.getType())){
			// Any type other than "1" is treated as org, so "2" and "x" both filter on deptype =
			// 'org'.
			String type = "1".equals(depBean.getType()) ? "dept" : "org";
			sb.append(" and t.deptype = ?");
			list.add(type);
		}
		if(StringUtils.isNotBlank(depBean.getStartTime())){
			// The lower bound is exclusive and the upper bound inclusive. Consecutive windows such
			// as (100,200] and then (200,300] therefore share no row.
			sb.append("  and t.n_last_update_time>?");
			list.add(depBean.getStartTime());
			//表示第一次同步，不包含已删除数据
			if(depBean.getStartTime().equals("0")) {
				// This condition is a literal with no bind value, so the value list stays in step
				// with the placeholders.
				sb.append("  and t.flag='0'");
			}
			
		}
		if(StringUtils.isNotBlank(depBean.getEndTime())){
			sb.append("  and t.n_last_update_time<=?");
			list.add(depBean.getEndTime());
		}
		// The count query wraps the finished SQL unchanged, so it sees the same filters and uses
		// the same bind array as the page query.
		String selectCount = "select count(1) from (" + sb.toString() + ")";
		return (List<DepDetail>)baseDao.getListBySQL(selectCount, sb.toString(), list.toArray(), page, DepDetail.class);
	}
	
	
	/**
	 * Applies the same filters as getDeps. When personId is set, it also walks upward from the
	 * person's department through parent_id to the top of the tree. Oracle applies the WHERE
	 * filters to the rows the walk yields, so a type filter drops ancestors of the other type
	 * without cutting the walk short.
	 */
	@Override
	public List<DepDetail> getDepsUp(DepBean depBean, Page page) {
		StringBuffer sb = new StringBuffer("select t.id \"id\", t.name \"name\", t.code \"code\",")
							.append(" decode(t.deptype,'dept','1','org','2') \"type\", t.parent_id \"parentId\", ''||t.order_field \"seq\",")
							.append(" t.flag \"deleteFlag\", t.display_state \"display_flag\",t.dep_abb \"nameAbbr\" from t_department t")
							.append(" where 1=1");
		List<Object> list = new ArrayList<Object>();
		if(StringUtils.isNotBlank(depBean.getId())){
			sb.append(" and t.id = ?");
			list.add(depBean.getId());
		}
		if(StringUtils.isNotBlank(depBean.getType())){
			String type = "1".equals(depBean.getType()) ? "dept" : "org";
			sb.append(" and t.deptype = ?");
			list.add(type);
		}
		if(StringUtils.isNotBlank(depBean.getStartTime())){
			sb.append("  and t.n_last_update_time>?");
			list.add(depBean.getStartTime());
			//表示第一次同步，不包含已删除数据
			if(depBean.getStartTime().equals("0")) {
				sb.append("  and t.flag='0'");
			}
			
		}
		if(StringUtils.isNotBlank(depBean.getEndTime())){
			sb.append("  and t.n_last_update_time<=?");
			list.add(depBean.getEndTime());
		}
		if(StringUtils.isNotBlank(depBean.getPersonId())){
			// The subquery reads the person's dep_id. Its bind value is added last because this
			// clause comes last in the text.
			sb.append(" connect by prior t.parent_id=t.id start with id =( select dep_id from t_person where id= ? )");
			list.add(depBean.getPersonId());
		}
		String selectCount = "select count(1) from (" + sb.toString() + ")";
		return (List<DepDetail>)baseDao.getListBySQL(selectCount, sb.toString(), list.toArray(), page, DepDetail.class);
	}
	
	/**
	 * Applies the type and time filters of getDeps but uses id according to rule: "1" selects the
	 * department itself, "2" its direct children of type dept, and "3" or "13" all its
	 * descendants. A rule with any other value adds no id condition. Without a rule, id is an
	 * exact-match filter. Rows are mapped to DepDetailSql.
	 */
	@Override
	public List<DepDetail> getDepsDown(DepBean depBean, Page page) {
		StringBuffer sb = new StringBuffer("select t.id \"id\", t.name \"name\", t.code \"code\",")
							.append(" decode(t.deptype,'dept','1','org','2') \"type\", t.parent_id \"parentId\", ''||t.order_field \"seq\",")
							.append(" t.flag \"deleteFlag\", t.display_state \"display_flag\",t.dep_abb \"nameAbbr\" from t_department t")
							.append(" where 1=1");
		List<Object> list = new ArrayList<Object>();
		if(StringUtils.isNotBlank(depBean.getType())){
			String type = "1".equals(depBean.getType()) ? "dept" : "org";
			sb.append(" and t.deptype = ?");
			list.add(type);
		}
		if(StringUtils.isNotBlank(depBean.getStartTime())){
			sb.append("  and t.n_last_update_time>?");
			list.add(depBean.getStartTime());
			//表示第一次同步，不包含已删除数据
			if(depBean.getStartTime().equals("0")) {
				sb.append("  and t.flag='0'");
			}
			
		}
		if(StringUtils.isNotBlank(depBean.getEndTime())){
			sb.append("  and t.n_last_update_time<=?");
			list.add(depBean.getEndTime());
		}
		//向下反馈
		if(StringUtils.isNotBlank(depBean.getRule())){
			if("1".equals(depBean.getRule())){
				sb.append(" and id = ? ");
				list.add(depBean.getId());
			}else if("2".equals(depBean.getRule())){//2是否获取当前部门的下一级节点
				sb.append(" and t.parent_id = ? and t.deptype ='dept'");
				list.add(depBean.getId());
			}else if("3".equals(depBean.getRule()) || "13".equals(depBean.getRule())){
				// The walk starts at the rows whose parent is the given id, so the department
				// itself is left out. For department 10 with child 11 and grandchild 12, rule "3"
				// yields 11 and 12.
				sb.append(" connect by prior t.id=t.parent_id start with t.parent_id = ? ");
				list.add(depBean.getId());
			}
		}else if(StringUtils.isNotBlank(depBean.getId())){
			sb.append(" and t.id = ?");
			list.add(depBean.getId());
		}

		String selectCount = "select count(1) from (" + sb.toString() + ")";
		return (List<DepDetail>)baseDao.getListBySQL(selectCount, sb.toString(), list.toArray(), page, DepDetailSql.class);
	}

	/**
	 * Returns id and depId for two groups: persons whose current department differs from the
	 * department on their latest edit record, and every person with no edit record. The latest
	 * edit comes from joining edit rows to the per-person maximum n_last_update_time, so two edits
	 * sharing that time both take part. The time, personId and depId filters apply to the union,
	 * and the final group by id, dep_id removes duplicate pairs.
	 */
	@Override
	public List<Map<String, String>> getPersonsDepChange(PersonBean personBean, Page page) {
		StringBuffer sb = new StringBuffer()
				.append("select id \"id\",dep_id \"depId\" from (")
				.append(" select a.id,a.dep_id,b.create_time from t_person a")
				.append(" , (")
				.append("   select m.person_id id,m.dep_id,m.n_last_update_time create_time")
				.append("     from t_bims_person_edit m, (select person_id,max(n_last_update_time) edit_date")
				.append("         from t_bims_person_edit")
				.append("         group by person_id) n")
				.append("     where m.person_id = n.person_id")
				.append("     and m.n_last_update_time = n.edit_date")
				.append("  ) b")
				.append(" where a.id = b.id")
				.append(" and a.dep_id <> b.dep_id");
		// The flag filter sits inside each branch before the union because flag is not selected
		// into the outer query and could not be tested there.
		if(StringUtils.isNotBlank(personBean.getStartTime()) && personBean.getStartTime().equals("0")){
			sb.append("   and a.flag='0'");
		}
		sb.append(" union")
				.append(" select a.id,a.dep_id,a.n_last_update_time")
				.append(" from t_person a ")
				.append(" where  not exists (")
				.append("    select person_id ")
				.append("       from t_bims_person_edit")
				.append("       where person_id = a.id")
				.append("       group by person_id")
				.append(" ) ");
		if(StringUtils.isNotBlank(personBean.getStartTime()) && personBean.getStartTime().equals("0")){
			sb.append("   and a.flag='0'");
		}
        sb.append(") where 1=1");
		List<Object> list = new ArrayList<Object>();
		if(StringUtils.isNotBlank(personBean.getStartTime())){
			// create_time here is either the edit's or the person's n_last_update_time, compared
			// with the raw startTime string. The lower bound is exclusive.
			sb.append(" and create_time > ? ");
			list.add(personBean.getStartTime());
		}
		if(StringUtils.isNotBlank(personBean.getEndTime())){
			sb.append(" and create_time <= ? ");
			list.add(personBean.getEndTime());
		}
		if(StringUtils.isNotBlank(personBean.getPersonId())){
			sb.append(" and id = ?");
			list.add(personBean.getPersonId());
		}
		if(StringUtils.isNotBlank(personBean.getDepId())){
			sb.append(" and dep_id = ?");
			list.add(personBean.getDepId());
		}
		sb.append(" group by id,dep_id");
		String selectCount = "select count(1) from (" + sb.toString() + ")";
		return (List<Map<String, String>>)baseDao.getListBySQL(selectCount, sb.toString(), list.toArray(), page, Map.class);
	}

	
	/**
	 * Works like getPersonsDepChange one level up: dep_id becomes the parent of the person's
	 * department, both for the current record and for the latest edit, found by max edit_date. The
	 * second union branch lists every person with the parent of their department and create_date,
	 * not only persons without edits.
	 */
	@Override
	public List<Map<String, String>> getPersonsUnitChange(PersonBean personBean, Page page) {
		StringBuffer sb = new StringBuffer()
				.append("select id \"id\",dep_id \"depId\" from (")
				.append(" select a.id,a.dep_id,b.create_time ")
				.append("   from ( select m.id,n.parent_id dep_id")
				.append("       from t_person m, t_department n  ")
				.append("       where m.dep_id = n.id ");
		if(StringUtils.isNotBlank(personBean.getStartTime()) && personBean.getStartTime().equals("0")){
			sb.append("   and m.flag='0'");
		}
		sb.append(" ) a, (")
				.append("   select m.person_id id,l.parent_id dep_id,m.edit_date create_time")
				.append("     from t_department l, t_bims_person_edit m, (select person_id,max(edit_date) edit_date")
				.append("         from t_bims_person_edit")
				.append("         group by person_id) n")
				.append("     where m.person_id = n.person_id")
				.append("     and m.edit_date = n.edit_date")
				.append("     and l.id=m.dep_id")
				.append("  ) b")
				.append(" where a.id = b.id")
				.append(" and a.dep_id <> b.dep_id")
				.append(" union")
				.append(" select m.id,n.parent_id dep_id,m.create_date")
				.append(" from t_person m , t_department n ")
				.append(" where m.dep_id = n.id");
		if(StringUtils.isNotBlank(personBean.getStartTime()) && personBean.getStartTime().equals("0")){
			sb.append("   and m.flag='0'");
		}
		sb.append(" ) where 1=1");		
		List<Object> list = new ArrayList<Object>();
		if(StringUtils.isNotBlank(personBean.getStartTime())){
			// The millisecond input is formatted as yyyy-MM-dd HH:mm:ss text to match the to_date
			// mask and is compared as a date. A non-numeric startTime throws NumberFormatException
			// here before any SQL runs.
			sb.append("  and create_time> to_date(?,'yyyy-mm-dd hh24:mi:ss')");
			list.add(convert2String(personBean.getStartTime()));
		}
		if(StringUtils.isNotBlank(personBean.getEndTime())){
			sb.append("  and create_time<= to_date(?,'yyyy-mm-dd hh24:mi:ss')");
			list.add(convert2String(personBean.getEndTime()));
		}
		if(StringUtils.isNotBlank(personBean.getPersonId())){
			sb.append(" and id = ?");
			list.add(personBean.getPersonId());
		}
		if(StringUtils.isNotBlank(personBean.getDepId())){
			sb.append(" and dep_id = ?");
			list.add(personBean.getDepId());
		}
		sb.append(" group by id,dep_id");
		String selectCount = "select count(1) from (" + sb.toString() + ")";
		return (List<Map<String, String>>)baseDao.getListBySQL(selectCount, sb.toString(), list.toArray(), page, Map.class);
	}
	
	/**
	 * Returns ids of non-deleted persons by department rule: "1" or "11" selects the department
	 * itself, "2" its child departments only, and "3" the department with its whole subtree. Any
	 * other rule adds no department filter. Without a rule, id is matched against the person id,
	 * not a department.
	 */
	@Override
	public List<Map<String, String>> getPersons(DepBean depBean, Page page) {
		StringBuffer sb = new StringBuffer("select id \"id\" from t_person a where a.flag='0'");
		List<String> list = new ArrayList<String>();
		if(StringUtils.isNotBlank(depBean.getRule())){
			if(!"1".equals(depBean.getRule()) && !"11".equals(depBean.getRule())){//1和11只取当前部门下的人员
				if("2".equals(depBean.getRule())){
					sb.append(" and a.dep_id in ( select t.id from t_department t where t.parent_id = ? )");
					list.add(depBean.getId());
				}else if("3".equals(depBean.getRule())){
					sb.append(" and a.dep_id in ( select t.id from t_department t connect by prior t.id=t.parent_id start with id = ? )");
					list.add(depBean.getId());
				}
			}else{
				sb.append(" and a.dep_id = ? ");
				list.add(depBean.getId());
			}
		}else if(StringUtils.isNotBlank(depBean.getId())){
			sb.append(" and a.id = ?");
			list.add(depBean.getId());
		}
		String[] values = list.toArray(new String[0]);
		String selectCount = "select count(1) from (" + sb.toString() + ")";
		return (List<Map<String, String>>)baseDao.getListBySQL(selectCount, sb.toString(), values, page, Map.class);
	}

	/**
	 * Lists person details joined to their department and, through an outer join, to the image
	 * table. Rows are limited by an id list, a search key or a single personId. The inner group by
	 * collapses identical joined rows, the outer query filters on the aliased columns, and results
	 * are sorted by nameBriefSpell.
	 */
	@Override
	public List<PersonDetail> getPersons(PersonBean personBean, Page page) {
		// This expression is spliced into the SQL text, and only these two fixed strings can reach
		// it: an empty literal or the mobile column.
		String mobileCol = "''";
		if(personBean.getShowMobile()) {
			mobileCol = "mobile";
		}
		
		StringBuffer sb = new StringBuffer(" select id \"id\", name \"name\", code \"code\", nameBriefSpell \"nameBriefSpell\", ")
						.append(" depId \"depId\", depName \"depName\", station \"station\", officePhone \"officePhone\", ")
						.append(mobileCol).append(" \"mobile\", seq \"seq\", displayFlag \"displayFlag\", deleteFlag \"deleteFlag\", imgSummary \"imgSummary\" ")
						.append(", personType \"personType\",mobilePersonal \"mobilePersonal\"  ")
							.append("  from (")
							.append(" select a.id , a.name , a.code , a.name_brief_spell nameBriefSpell, ")
							.append(" a.dep_id depId, d.name depName, a.police station, a.office_phone officePhone, ")
							.append(" a.mobile mobile, ''||a.order_field seq, a.display_state displayFlag, ")
							.append(" a.flag deleteFlag, c.c_img_summary  imgSummary")
							.append(", a.PERSON_TYPE personType, MOBILE_PERSONAL mobilePersonal")
							.append(" from t_person a, t_person_image c, t_department d ")
							.append(" where a.id = c.person_id(+) and a.dep_id = d.id ");
		List<Object> list = new ArrayList<Object>();					
		List<String> nameKeys = new ArrayList<String>();		
		// Ids are written into the SQL as quoted literals with each quote doubled, not bound.
		// Every id is followed by a separator, and after each 1000th id a new "or a.id in (" list
		// opens. For example, ids x and y give "and (a.id in ('x','y','') )", so the text always
		// ends with an extra empty literal.
		if(null != personBean.getIds()){
			//每1000个id拆成一个in条件
			sb.append(" and (a.id in ('");
			int i = 0;
			for (String personId : personBean.getIds()) {
				sb.append(StringUtils.replace(personId, "'", "''"));
				i++;
				if((i % 1000) == 0) {
					sb.append("') or a.id in ('");
				} else {
					sb.append("','");
				}
			}
			sb.append("') )");
		}
		//搜索时排除不显示的人员以及不显示部门及其下级部门的人员
		if(StringUtils.isNotBlank(personBean.getSearchContent())) {
			// Applies only when searching. It drops persons with display_state '2' and every
			// person in a department with display_state '2' or in any of its descendants.
			sb.append(" and a.display_state <> '2' and d.id not in (select id from T_DEPARTMENT connect by prior id = parent_id start with id in (select id from T_DEPARTMENT t where display_state='2')) ");
		}
		sb.append(" group by a.id , a.name , a.code , a.name_brief_spell , a.dep_id , d.name , a.police , a.office_phone , a.mobile, a.order_field , a.display_state , a.flag , c.c_img_summary ");
		sb.append(", a.PERSON_TYPE,a.MOBILE_PERSONAL");
		sb.append("  ) where 1=1 ");
		
		if(StringUtils.isNotBlank(personBean.getSearchContent())) {
			// The searcher is left out of the results. personId goes through String.valueOf, so a
			// null becomes the text "null", not SQL null.
			sb.append(" and deleteFlag ='0' and  id <> ?");
			list.add(String.valueOf(personBean.getPersonId()));
			String key = personBean.getSearchContent();
			// The kind of key chooses the column. Letters only, such as "zs", match the pinyin
			// abbreviation. Digits only, such as "138", match personal mobile, code and office
			// phone, plus mobile when shown. Anything else, such as "a1", matches the name. Every
			// placeholder here gets the same "%key%", so the point at which the extra mobile value
			// is added does not matter.
			if(key.matches("[a-zA-Z]+")) {
				sb.append(" and nameBriefSpell like ?");
			} else if(key.matches("[0-9]*")) {
				sb.append(" and ( mobilePersonal like ? or code like ? or officePhone like ? ");
				if (personBean.getShowMobile()) {
					sb.append(" or mobile like ?");
					list.add("%" + key + "%");
				}
				sb.append(" )");
				list.add("%" + key + "%");
				list.add("%" + key + "%");
			} else {
				sb.append(" and name like ?");
			}
			// This shared bind serves the last placeholder of every branch. The letters and name
			// branches bind one value in all; the digits branch binds three or four.
			list.add("%" + key + "%");
		} else if(StringUtils.isNotBlank(personBean.getPersonId())) {
			sb.append(" and id = ?");
			list.add(personBean.getPersonId());
		}
		
		//排序 根据名称拼音首字母顺序
		sb.append(" order by nameBriefSpell asc");
		String selectCount = "select count(1) from (" + sb.toString() + ")";
		return (List<PersonDetail>)baseDao.getListBySQL(selectCount, sb.toString(), list.toArray(), page, PersonDetail.class);
	}

	/*
	 * 只按name搜索，matchRule指定左匹配、右匹配或模糊匹配
	 */
	@Override
	public List<PersonDetail> getPersons(PersonBean personBean, String matchRule, Page page) {
		String mobileCol = "''";
		if(personBean.getShowMobile()) {
			mobileCol = "mobile";
		}
		
		StringBuffer sb = new StringBuffer(" select id \"id\", name \"name\", code \"code\", nameBriefSpell \"nameBriefSpell\", ")
						.append(" depId \"depId\", depName \"depName\", station \"station\", officePhone \"officePhone\", ")
						.append(mobileCol).append(" \"mobile\", seq \"seq\", displayFlag \"displayFlag\", deleteFlag \"deleteFlag\", imgSummary \"imgSummary\" ")
						.append(", personType \"personType\",mobilePersonal \"mobilePersonal\"  ")
							.append("  from (")
							.append(" select a.id , a.name , a.code , a.name_brief_spell nameBriefSpell, ")
							.append(" a.dep_id depId, d.name depName, a.police station, a.office_phone officePhone, ")
							.append(" a.mobile mobile, ''||a.order_field seq, a.display_state displayFlag, ")
							.append(" a.flag deleteFlag, c.c_img_summary  imgSummary")
							.append(", a.PERSON_TYPE personType, MOBILE_PERSONAL mobilePersonal")
							.append(" from t_person a, t_person_image c, t_department d ")
							.append(" where a.id = c.person_id(+) and a.dep_id = d.id ");
		List<Object> list = new ArrayList<Object>();					
		List<String> nameKeys = new ArrayList<String>();		
		if(null != personBean.getIds()){
			//每1000个id拆成一个in条件
			sb.append(" and (a.id in ('");
			int i = 0;
			for (String personId : personBean.getIds()) {
				sb.append(StringUtils.replace(personId, "'", "''"));
				i++;
				if((i % 1000) == 0) {
					sb.append("') or a.id in ('");
				} else {
					sb.append("','");
				}
			}
			sb.append("') )");
		}
		//搜索时排除不显示的人员以及不显示部门及其下级部门的人员
		if(StringUtils.isNotBlank(personBean.getSearchContent())) {
			sb.append(" and a.display_state <> '2' and d.id not in (select id from T_DEPARTMENT connect by prior id = parent_id start with id in (select id from T_DEPARTMENT t where display_state='2')) ");
		}
		sb.append(" group by a.id , a.name , a.code , a.name_brief_spell , a.dep_id , d.name , a.police , a.office_phone , a.mobile, a.order_field , a.display_state , a.flag , c.c_img_summary ");
		sb.append(", a.PERSON_TYPE,a.MOBILE_PERSONAL");
		sb.append("  ) where 1=1 ");
		
		if(StringUtils.isNotBlank(personBean.getSearchContent())) {
			sb.append(" and deleteFlag ='0' and  id <> ?");
			list.add(String.valueOf(personBean.getPersonId()));
			String key = personBean.getSearchContent();
			sb.append(" and name like ?");
			// "left" binds "key%" (name starts with key) and "right" binds "%key" (name ends with
			// key). Any other matchRule, null included, binds "%key%".
			if ("left".equals(matchRule)) {
				list.add(key + "%");
			} else if ("right".equals(matchRule)) {
				list.add( "%" + key);
			} else {
				list.add("%" + key + "%");
			}
			
		} else if(StringUtils.isNotBlank(personBean.getPersonId())) {
			sb.append(" and id = ?");
			list.add(personBean.getPersonId());
		}
		
		//排序 根据名称拼音首字母顺序
		sb.append(" order by nameBriefSpell asc");
		String selectCount = "select count(1) from (" + sb.toString() + ")";
		return (List<PersonDetail>)baseDao.getListBySQL(selectCount, sb.toString(), list.toArray(), page, PersonDetail.class);
	}

	/**
	 * Variant of getPersons(PersonBean) that binds the id list as the named parameter :ids and
	 * passes nameKeys to baseDao. When personId is set, it also limits rows by department and
	 * person type before grouping.
	 */
	@Override
	public List<PersonDetail> getPersonsForXJ(PersonBean personBean, Page page) {
		String mobileCol = "''";
		if(personBean.getShowMobile()) {
			mobileCol = "mobile";
		}
		
		StringBuffer sb = new StringBuffer(" select id \"id\", name \"name\", code \"code\", nameBriefSpell \"nameBriefSpell\", ")
						.append(" depId \"depId\", depName \"depName\", station \"station\", officePhone \"officePhone\", ")
						.append(mobileCol).append("  \"mobile\", seq \"seq\", displayFlag \"displayFlag\", deleteFlag \"deleteFlag\", imgSummary \"imgSummary\" ")
						.append(", personType \"personType\",mobilePersonal \"mobilePersonal\"  ")
							.append("  from (")
							.append(" select a.id , a.name , a.code , a.name_brief_spell nameBriefSpell, ")
							.append(" a.dep_id depId, d.name depName, a.police station, a.office_phone officePhone, ")
							.append(" a.mobile mobile, ''||a.order_field seq, a.display_state displayFlag, ")
							.append(" a.flag deleteFlag, c.c_img_summary  imgSummary")
							.append(", a.PERSON_TYPE personType, MOBILE_PERSONAL mobilePersonal")
							.append(" from t_person a, t_person_image c, t_department d ")
							.append(" where a.id = c.person_id(+) and a.dep_id = d.id ");
		List<Object> list = new ArrayList<Object>();					
		List<String> nameKeys = new ArrayList<String>();		
		if(null != personBean.getIds()){
			// The whole ids collection is one entry in the value list, paired with "ids" in
			// nameKeys. The missing leading space works because the preceding fragment ends with a
			// space.
			sb.append("and a.id in ( :ids ) ");
			nameKeys.add("ids");
			list.add(personBean.getIds());
		}
		//搜索时排除不显示的人员以及不显示部门及其下级部门的人员
		if(StringUtils.isNotBlank(personBean.getSearchContent())) {
			sb.append(" and a.display_state <> '2' and d.id not in (select id from T_DEPARTMENT connect by prior id = parent_id start with id in (select id from T_DEPARTMENT t where display_state='2')) ");
		}
		//如果存在personId，保留本部门人员，其他部门只保留人员类型不为1的人员
		if(StringUtils.isNotBlank(personBean.getPersonId())) {
			// Keeps everyone in the caller's own department and, elsewhere, only persons whose
			// PERSON_TYPE is not '1'. A null PERSON_TYPE fails the <> test, so such persons
			// outside that department are dropped. The same personId is bound once for each
			// subquery.
			sb.append(" and ((a.PERSON_TYPE <> '1' and d.id <> (select dep_id from t_person where id= ?)) or  d.id = (select dep_id from t_person where id=?))");
			list.add(personBean.getPersonId());
			list.add(personBean.getPersonId());
		}
		sb.append(" group by a.id , a.name , a.code , a.name_brief_spell , a.dep_id , d.name , a.police , a.office_phone , a.mobile, a.order_field , a.display_state , a.flag , c.c_img_summary ");
		sb.append(", a.PERSON_TYPE,a.MOBILE_PERSONAL");
		sb.append("  ) where 1=1 ");
		
		if(StringUtils.isNotBlank(personBean.getSearchContent())) {
			// Values follow text order: the ids, the two personIds above, then the search values.
			sb.append(" and deleteFlag ='0' and  id <> ?");
			list.add(String.valueOf(personBean.getPersonId()));
			String key = personBean.getSearchContent();
			if(key.matches("[a-zA-Z]+")) {
				sb.append(" and nameBriefSpell like ?");
			} else if(key.matches("[0-9]*")) {
				sb.append(" and ( mobilePersonal like ? or code like ? or officePhone like ? ");
				if (personBean.getShowMobile()) {
					sb.append(" or mobile like ?");
					list.add("%" + key + "%");
				}
				sb.append(" )");
				list.add("%" + key + "%");
				list.add("%" + key + "%");
			} else {
				sb.append(" and name like ?");
			}
			list.add("%" + key + "%");
		} else if(StringUtils.isNotBlank(personBean.getPersonId())) {
			sb.append(" and id = ?");
			list.add(personBean.getPersonId());
		}
		//排序 根据名称拼音首字母顺序
		sb.append(" order by nameBriefSpell asc");
		String selectCount = "select count(1) from (" + sb.toString() + ")";
		return (List<PersonDetail>)baseDao.getListBySQL(selectCount, sb.toString(), list.toArray(), page, PersonDetail.class, nameKeys);
	}

	/**
	 * Returns ids of persons whose latest change time lies in [startTime, endTime], inclusive at
	 * both ends. Each person row is outer-joined to its edit rows, and each joined row takes the
	 * greater of the two times, or the person's own time when there is no edit. For a person at
	 * 100 with edits at 150 and 90, the rows give 150 and 100, and the max is 150.
	 */
	@Override
	public List<Map<String, String>> getPersonsChange(PersonBean personBean, Page page) {		
		List<Object> list = new ArrayList<Object>();		
		List<String> nameKeys = new ArrayList<String>();		
		StringBuffer sb = new StringBuffer("select id \"id\" ");
		
		sb.append(" from ( select id, max(n_last_update_time) n_last_update_time");
		sb.append("     	from (  select id, greatest(edit_n_last_update_time, n_last_update_time) n_last_update_time");		
		sb.append("           		from (  select a.id, a.n_last_update_time, nvl(b.n_last_update_time, a.n_last_update_time) edit_n_last_update_time");		
		sb.append("     					from t_person a, t_bims_person_edit b");		
		sb.append("     						where a.id = b.person_id(+)");
		//按人员id范围过滤
		if(null != personBean.getIds()){
			// The id and flag filters go inside the innermost query, so they limit which rows feed
			// the per-person max.
			sb.append(" and a.id in ( :ids ) ");
			nameKeys.add("ids");
			list.add(personBean.getIds());
		}
		//表示第一次同步，不包含已删除数据
		if(StringUtils.isNotBlank(personBean.getStartTime()) && personBean.getStartTime().equals("0")){
			sb.append("   and a.flag='0'");
		}
		sb.append("     					)");
		sb.append("  				)");
		sb.append("  			group by id");
		sb.append(" 	) where 1=1");
		if(StringUtils.isNotBlank(personBean.getStartTime())){
			sb.append("  and n_last_update_time>= ?");
			list.add(personBean.getStartTime());
		}
		if(StringUtils.isNotBlank(personBean.getEndTime())){
			sb.append("  and n_last_update_time<= ?");
			list.add(personBean.getEndTime());
		}
		String selectCount = "select count(1) from (" + sb.toString() + ")";
		return (List<Map<String, String>>)baseDao.getListBySQL(selectCount, sb.toString(), list.toArray(), page, Map.class, nameKeys);
	}

	/**
	 * Computes the latest change time as getPersonsChange does, with decode(sign(...)) picking the
	 * larger time. It has no id list and can be limited to a department subtree. Each joined row
	 * uses the edit's dep_id when present and otherwise the person's current dep_id, so a person
	 * is kept if any of their rows falls in the subtree.
	 */
	@Override
	public List<Map<String, String>> getChangePersonsByPersonid(PersonBean personBean, Page page) {
		List<Object> list = new ArrayList<Object>();		
		List<String> nameKeys = new ArrayList<String>();				
		StringBuffer sb = new StringBuffer("select id \"id\" ");		
		sb.append(" from ( select id, max(n_last_update_time) n_last_update_time");		
		sb.append("     	from (  select id, decode(Sign(n_last_update_time - edit_n_last_update_time),1,n_last_update_time,edit_n_last_update_time) n_last_update_time,nvl(depId2,depId1) dep_id");				
		sb.append("           		 from ( select a.id, nvl(b.n_last_update_time, a.n_last_update_time) as edit_n_last_update_time, a.dep_id depId1, b.dep_id depId2,");		
		sb.append("               			a.n_last_update_time ");		
		sb.append("     					from t_person a, t_bims_person_edit b");		
		sb.append("     						where a.id = b.person_id(+)");		
		if(StringUtils.isNotBlank(personBean.getStartTime()) && personBean.getStartTime().equals("0")){
			sb.append("   and a.flag='0'");
		}
		sb.append("     					)");		
		sb.append("  				)");		
		//只取该单位及其下级部门内的人员
		if(StringUtils.isNotBlank(personBean.getDepId())){
			// The hierarchy starts at depId itself, so persons directly in that department are
			// included.
			sb.append("  where dep_id in (select id from t_department connect by prior id = parent_id start with id = ?)");
			list.add(personBean.getDepId());
		}
		sb.append("  			group by id");
		sb.append(" 	) where 1=1");
		if(StringUtils.isNotBlank(personBean.getStartTime())){
			sb.append("  and n_last_update_time>= ? ");
			list.add(personBean.getStartTime());
		}
		if(StringUtils.isNotBlank(personBean.getEndTime())){
			sb.append("  and n_last_update_time<= ? ");
			list.add(personBean.getEndTime());
		}
		
		// Logs the full SQL before it runs.
		Log.info("tongbu:"+sb.toString());
		String selectCount = "select count(1) from (" + sb.toString() + ")";
		return (List<Map<String, String>>)baseDao.getListBySQL(selectCount, sb.toString(), list.toArray(), page, Map.class,nameKeys);
	}
	
	/**
	 * Returns ids of persons with flag '1' whose n_last_update_time lies in the inclusive window.
	 * to_number converts the string bounds in the database, so a non-numeric bound fails there.
	 * nameKeys stays empty.
	 */
	@Override
	public List<Map<String, String>> getDeletedPersons(PersonBean personBean, Page page) {		
		List<Object> list = new ArrayList<Object>();		
		List<String> nameKeys = new ArrayList<String>();
		StringBuffer sb = new StringBuffer("select id \"id\" from t_person a where a.flag ='1' ");
		if(StringUtils.isNotBlank(personBean.getStartTime())){
			sb.append("  and n_last_update_time>= to_number(?)");
			list.add(personBean.getStartTime());
		}
		if(StringUtils.isNotBlank(personBean.getEndTime())){
			sb.append("  and n_last_update_time<= to_number(?)");
			list.add(personBean.getEndTime());
		}
		String selectCount = "select count(1) from (" + sb.toString() + ")";
		return (List<Map<String, String>>)baseDao.getListBySQL(selectCount, sb.toString(), list.toArray(), page, Map.class, nameKeys);
	}
	
	 /**
	  * Parses a millisecond count from text. Blank or non-numeric input throws
	  * NumberFormatException.
	  */
	 public  String convert2String(String  time)      {  	
		 return convert2String(Long.parseLong( time));   
			}    
		  /**
		   * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the JVM default time zone, the
		   * form the to_date masks above expect. For example, 86400000 gives the moment one day
		   * after the epoch in that zone. A new SimpleDateFormat per call avoids sharing one
		   * across threads, which that class does not support.
		   */
		  public  String convert2String(long  time)      {      
			  String  TIME_FORMAT =  "yyyy-MM-dd HH:mm:ss";           
			  SimpleDateFormat  sf =  new  SimpleDateFormat(TIME_FORMAT);       
			  Date  date =  new  Date(time);            
			  return  sf.format(date);  
			}
		/**
		 * Returns the latest n_last_update_time across persons, person edits and departments as
		 * one value, leaving out the excluded id in each branch. union all keeps all three maxima
		 * for the outer max, and an empty table's null maximum is ignored by max.
		 */
		@Override
		public String getLastUpdateTime() {		
			StringBuffer sb = new StringBuffer();
			sb.append("select max(n_last_update_time) from "
					+ "(select max(a.n_last_update_time) n_last_update_time from t_person a "
					+ " where a.id <> '0' union all "
					+ "select max(a.n_last_update_time) n_last_update_time from t_bims_person_edit a  "
					+ "where a.id <> '0' union all select max(b.n_last_update_time) n_last_update_time from t_department b where  b.id <> '9999999999') ");
			return baseDao.getSingleValue(sb.toString());
		}
}
