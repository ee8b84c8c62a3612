/*
 * Computes differences between the local t_department and t_person tables and the views
 * v_third_department and V_THIRD_PERSON with fixed SQL run through BaseDao. Departments match on
 * code against org_code, persons on code against user_police_id, and only person view rows with
 * user_status '2000' count. synDepDelete is the only write; it sets flag to '1', while most
 * queries consider only local rows with flag '0'.
 */
package com.ralvalor.pams.synthird.dao.impl;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.synthird.dao.SynThirdDao;
import com.ralvalor.pams.synthird.entity.ThirdDepartment;
import com.ralvalor.pams.synthird.entity.ThirdPerson;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 公安局同步交换平台dao实现
 * 
 */
@Repository
public class SynThirdDaoImpl implements SynThirdDao {
	/**
	 * Every statement here is a literal SQL string, so each call passes null parameters.
	 */
	@Autowired
	private BaseDao baseDao;

	/**
	 * 第三方同步，删除部门
	 * 
	 */
	@Override
	public void synDepDelete() {
		// Marks as deleted every department with flag '0' whose code is absent from the view,
		// except the two fixed ids.
		String sqlUpdate = "update t_department set flag ='1' where flag='0' and code not in (select org_code from v_third_department) and id<>'8888888888' and id<>'9999999999'";
		this.baseDao.updateBySql(sqlUpdate, null);
	}

	/**
	 * 第三方同步差异数据，查询需要删除的部门
	 * 
	 * @return
	 */
	@Override
	public List<Department> querySynDepDelete() {
		// Returns a subset of what synDepDelete would flag, since three more ids and two codes are
		// excluded; once synDepDelete has run, the flagged rows no longer match flag '0' and drop
		// out of this result.
		String select = "select * from t_department where flag='0' and code not in (select org_code from v_third_department) and id<>'8888888888' and id<>'9999999999' and id<>'4028928a525e2aa501525e2ffc240007' and id<>'4028928a525e2aa501525e303838000b' and id<>'4028928a5261c25f015261cd3c540016' and code <>'999999999990' and code<>'999999999900'";

		return (List<Department>) this.baseDao.getListBySQL(select, null, Department.class);
	}

	/**
	 * 第三方同步，查需要增加的部门数据
	 * 
	 * @return
	 */
	@Override
	public List<ThirdDepartment> querySynDepAddData() {
		// A code held only by departments with flag other than '0' counts as missing, so its view
		// row is returned for adding.
		String select = "select * from v_third_department where org_code not in (select code from t_department where flag='0' )";
		return (List<ThirdDepartment>) this.baseDao.getListBySQL(select, null, ThirdDepartment.class);
	}

	/**
	 * 第三方同步差异数据，查询需要变化的部门
	 * 
	 * @return
	 */
	@Override
	public List<ThirdDepartment> querySynDepChange() {
		// The join has no flag filter, and a view row appears once per local department sharing
		// its code; with SQL null comparison, a null name or short name on either side is not
		// reported as a change.
		String select = "select * from v_third_department t,t_department d where t.org_code = d.code and ( t.full_name <> d.name or t.org_shortname <> d.dep_abb) ";
		return (List<ThirdDepartment>) this.baseDao.getListBySQL(select, null, ThirdDepartment.class);
	}
	
	/**
	 * 第三方同步
	 * 查询需要删除的人员
	 */
	@Override
	public List<Person> querySynPersonDelete() {
		// A local person whose view rows all have a status other than '2000' is returned as well
		// as one absent from the view.
		String select = "select * from t_person where id <>'0' and flag='0' and code not in (select user_police_id from V_THIRD_PERSON where user_status='2000')";
		return (List<Person>) this.baseDao.getListBySQL(select, null, Person.class);
	}

	/**
	 * 第三方同步
	 * 查询需要添加的人员数据
	 */
	@Override
	public List<ThirdPerson> querySynPersonAdd() {
		// A police id with two or more '2000' rows is skipped entirely; one with a single '2000'
		// row and no local person with flag '0' is returned.
		String select = "select * from V_THIRD_PERSON where user_police_id not in (select user_police_id from V_THIRD_PERSON  where user_status = '2000' group by user_police_Id having count(user_police_id)>1) and user_status='2000' and user_police_id not in (select code from t_person where flag='0' )";
		return (List<ThirdPerson>) this.baseDao.getListBySQL(select, null, ThirdPerson.class);
	}

	/**
	 * 第三方同步
	 * 查询需要修改的人员信息
	 */
	@Override
	public List<ThirdPerson> querySynPersonChange() {
		// Only view columns are selected; a person differs if the name, identifier, mobile or
		// department code differs, and null values on either side never count as a difference.
		String select = "select t.* from V_THIRD_PERSON t,t_person p where t.user_status='2000' and p.flag='0' and t.user_police_id = p.code and ( t.user_name <> p.name or t.user_code <> p.identifier or t.user_mobile_long_yidong <>p.mobile or t.org_code <>p.dep_code) ";
		return (List<ThirdPerson>) this.baseDao.getListBySQL(select, null, ThirdPerson.class);
	}

	
}
