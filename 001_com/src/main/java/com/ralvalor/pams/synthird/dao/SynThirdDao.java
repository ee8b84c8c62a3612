/*
 * Data access for the third-party sync: synDepDelete is a bulk department update, and the six
 * query methods return departments or persons to delete, add or change, as local entities or
 * third-party rows.
 */
package com.ralvalor.pams.synthird.dao;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.synthird.entity.ThirdDepartment;
import com.ralvalor.pams.synthird.entity.ThirdPerson;

import java.util.List;

/**
 * 公安局同步交换平台dao层
 * 
 */
public interface SynThirdDao {

	void synDepDelete();

	List<Department> querySynDepDelete();

	List<ThirdDepartment> querySynDepAddData();

	List<ThirdDepartment> querySynDepChange();

	List<Person> querySynPersonDelete();

	List<ThirdPerson> querySynPersonAdd();

	List<ThirdPerson> querySynPersonChange();


}
