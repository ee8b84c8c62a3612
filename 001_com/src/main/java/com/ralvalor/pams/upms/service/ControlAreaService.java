package com.ralvalor.pams.upms.service;

import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syms.entity.CommonCode;

import java.util.List;

/**
 * Reads and replaces the police and department lists a person controls. Each update replaces the
 * whole list with exactly the ids passed in, so ids left out are removed.
 */
public interface ControlAreaService {
	
	/**
	 * 
	* @MethodName: queryPersonList 
	* @param queryBean
	* @param controlDep_ids
	* @param page
	* @return List<Person> 
	* @Description: 控制范围--查询用户列表
	* @Return List<Person>
	 */
	List<Person> queryPersonList(QueryPersonBean queryBean, String controlDep_ids, Page page);
	
	/**
	 * 
	* @MethodName: queryPerson 
	* @param person_id
	* @return Person 
	* @Description: 控制范围--根据编号查询用户
	* @Return Person
	 */
	Person queryPerson(String person_id);

	/**
	 * 
	* @MethodName: queryPersonControlPolicedList 
	* @param person_id
	* @return List<CommonCode> 
	* @Description: 查询用户控制的机构列表
	* @Return List<CommonCode>
	 */
	List<CommonCode> queryPersonControlPolicedList(String person_id);

	/**
	 * 
	* @MethodName: queryPersonControlDepList 
	* @param person_id
	* @return List<Department> 
	* @Description: 查询用户控制的部门列表
	* @Return List<Department>
	 */
    List<Department> queryPersonControlDepList(String person_id);

    /**
     * 
    * @MethodName: updatePersonControlPoliced 
    * @param person_id
    * @param police_id 
    * @Description: 更新
    * @Return void
     */
    void updatePersonControlPoliced(String person_id, String[] police_id);
    
    /**
     * 
    * @MethodName: updatePersonControlDep 
    * @param person_id
    * @param dep_id 
    * @Description: 更新
    * @Return void
     */
    void updatePersonControlDep(String person_id, String[] dep_id);
}
