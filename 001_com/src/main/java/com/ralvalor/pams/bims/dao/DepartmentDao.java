/*
 * Declares department persistence: create, delete, update, single lookups by id or HQL, full and
 * paged listings, plus upkeep of the workflow records that link a person to the departments they
 * control.
 */
package com.ralvalor.pams.bims.dao;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.entity.WorkFlowControlDept;

import java.util.List;

/**
 * @Description: 操作部门的Dao接口
 */
public interface DepartmentDao {

    String addDepartment(Department department);

    void deleteDepartment(Department department);

    void updateDepartment(Department department);

    Department queryDepartmentById(String departmentId);

    Department queryDepartmentByHql(String strHql, String[] strings);

    /**
     * When isContainedInvalid is false, the implementation leaves out departments whose flag is 1.
     */
    List<Department> queryAllDepartmentList(boolean isContainedInvalid);

    List<Department> queryDepartmentListBySql(String sql, String cntSql, Object[] os, Page page);

    public void deleteWorkFlowControlDept(String personId);

    public List<WorkFlowControlDept> getWorkFlowControlDept(String depId, String personId);

    public void addWorkFlowControlDept(WorkFlowControlDept wfcd);

    public void deleteWorkFlowControlDeptByDepId(String depId);
}
