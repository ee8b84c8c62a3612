/*
 * Spring service that lists persons by optional text filters and reads or replaces the police
 * codes and departments a person controls, all through PersonDao. The list query builds a select
 * HQL string and a matching count HQL string that share one parameter list, which the DAO uses
 * together for paging. Each replace method loads the person, saves it once with the collection set
 * to null, then saves it again with a new list built from the given ids.
 */
package com.ralvalor.pams.upms.service.impl;

import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.dao.DepartmentDao;
import com.ralvalor.pams.bims.dao.PersonDao;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.upms.service.ControlAreaService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ControlAreaServiceImpl implements ControlAreaService{

	
	@Autowired
	private PersonDao personDao;
	
	@Autowired
	private DepartmentDao depDao;
	
	@Override
	public List<Person> queryPersonList(QueryPersonBean queryBean, String controlDepIds, Page page) {
		// The count query must carry exactly the same conditions as the select, in the same order,
		// because both run with one parameter array. The always-true 1=1 lets every filter start
		// with "and".
		StringBuilder selectHql = new StringBuilder("from Person as person where 1=1 ");
		StringBuilder countHql = new StringBuilder("select count(*) from Person as person where 1=1 ");
		 List<Object> paramList = new ArrayList<Object>();
		 // queryBean must not be null. Each non-blank field adds a substring match: for example,
		 // code "A1" adds "and person.code like ?" with parameter "%A1%". Blank fields add
		 // nothing, so an all-blank bean matches every person.
		 if (StringUtils.isNotBlank(queryBean.getCode())) {
				selectHql.append("and person.code like ? ");
				countHql.append("and person.code like ? ");
				paramList.add("%" + queryBean.getCode() + "%");
			}
		if (StringUtils.isNotBlank(queryBean.getName())) {
			selectHql.append("and person.name like ? ");
			countHql.append("and person.name like ? ");
			paramList.add("%" + queryBean.getName() + "%");
		}
		if (StringUtils.isNotBlank(queryBean.getMobile())) {
			selectHql.append("and person.mobile like ? ");
			countHql.append("and person.mobile like ? ");
			paramList.add("%" + queryBean.getMobile() + "%");
		}
		if (StringUtils.isNotBlank(queryBean.getIdentifier())) {
			selectHql.append("and person.identifier like ? ");
			countHql.append("and person.identifier like ? ");
			paramList.add("%" + queryBean.getIdentifier() + "%");
		}

		return personDao.queryPersonListByHql(countHql.toString(),selectHql.toString(), paramList.toArray(), page);
	}


	@Override
	public void updatePersonControlPoliced(String person_id,String[] police_id) {
		Person p = personDao.queryPersonById(person_id);
		
		p.setControlPolicedList(null);
		personDao.updatePerson(p);
		
		List<CommonCode> policeList = new ArrayList<CommonCode>();
		// police_id must not be null, or the loop throws after the cleared list has already been
		// passed to updatePerson. Each CommonCode here is a new object with only its id set.
		for (int i = 0; i < police_id.length; i++) {
			CommonCode police = new CommonCode();
			police.setId(police_id[i]);
			policeList.add(police);
		}
		p.setControlPolicedList(policeList);
		personDao.updatePerson(p);
	}
	
	@Override
	public void updatePersonControlDep(String person_id, String[] dep_id) {
		Person p = personDao.queryPersonById(person_id);
		
		p.setControlDepdList(null);
		personDao.updatePerson(p);
		
		List<Department> deptList = new ArrayList<Department>();
		// The same rule holds here: dep_id must not be null, and each Department carries only its
		// id.
		for (int i = 0; i < dep_id.length; i++) {
			Department dept = new Department();
			dept.setId(dep_id[i]);
			deptList.add(dept);
		}
		p.setControlDepdList(deptList);
		personDao.updatePerson(p);
	}

	
	@Override
	public List<CommonCode> queryPersonControlPolicedList(String person_id) {
		Person p = personDao.queryPersonById(person_id);
		// Returns the collection held by the loaded entity, not a list built here.
		return p.getControlPolicedList();
	}


	@Override
	public List<Department> queryPersonControlDepList(String person_id) {
		Person p = personDao.queryPersonById(person_id);
		return p.getControlDepdList();
	}


	@Override
	public Person queryPerson(String person_id) {
		return personDao.queryPersonById(person_id);
	}


}
