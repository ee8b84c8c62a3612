package com.ralvalor.pams.smcs.service;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;

import java.util.List;

/**
 * 人员、部门上报
 *
 */
public interface SmcsDepPersonService {
	
	/**
	 * 人员、部门初始化上报
	 * <p/>
	 *
	 * @throws Exception
	 */
    public void reportInitSmcs() throws Exception;
    
    /**
	 * 部门上报
	 * 
	 * @param departmentList
	 * @throws Exception
	 */
    public void reportDepartments(List<Department> departmentList) throws Exception;

    /**
	 * 人员上报
	 * 
	 * @param personList
	 * @throws Exception
	 */
    public void reportPersons(List<Person> personList) throws Exception;
    
}
