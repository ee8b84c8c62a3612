/*
 * Implements department persistence over the shared BaseDao. Department entities go through
 * create, delete, update and id or HQL lookups, and listings go through HQL or paged SQL. Workflow
 * control links are read by HQL and created as entities. They are removed by native SQL on
 * T_WORKFLOW_PERSON_CONTROLDEP, either by person or by department.
 */
package com.ralvalor.pams.bims.dao.impl;

import com.ralvalor.pams.bims.dao.DepartmentDao;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.entity.WorkFlowControlDept;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * @Description: 操作部门的Dao 实现类 提供HQL SQL的增删改查实现。
 */
@Repository
public class DepartmentDaoImpl implements DepartmentDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    public String addDepartment(Department department) {
        return (String) baseDao.create(department);
    }

    @Override
    public void deleteDepartment(Department department) {
        baseDao.delete(department);
    }

    @Override
    public void updateDepartment(Department department) {
        baseDao.update(department);
    }

    @Override
    public Department queryDepartmentById(String departmentId) {
        return (Department) baseDao.getObjectById(Department.class, departmentId);
    }

    @Override
    public List<Department> queryAllDepartmentList(boolean isContainedInvalid) {
        String strHql = " from Department ";
        if(! isContainedInvalid){
            // The clause is appended only when invalid departments are not wanted; the leading
            // space keeps the HQL well formed after " from Department ".
            strHql += " where flag != 1";
        }
        return (List<Department>) baseDao.getListByHQL(strHql, null);
    }

    @Override
    public List<Department> queryDepartmentListBySql(String sql, String cntSql, Object[] os, Page page) {
        return (List<Department>) baseDao.getListBySQL(sql, cntSql, os, page, Department.class);
    }

    @Override
    public Department queryDepartmentByHql(String strHql, String[] strings) {
        return (Department) baseDao.getObjectByHQL(strHql, strings);
    }

    public void deleteWorkFlowControlDept(String personId) {
        // Removes every control link of the given person in one native statement, without loading
        // the entities first.
        baseDao.updateBySql("delete from T_WORKFLOW_PERSON_CONTROLDEP where PERSON_ID = ? ",
                new String[] {personId });
    }
    
    public List<WorkFlowControlDept> getWorkFlowControlDept(String depId , String personId){
        // With neither id given there is no filter to build, so null is returned instead of all
        // rows; callers must handle a null result.
        if(Util.varCheckEmp(depId) && Util.varCheckEmp(personId)){
            return null;
        }
        StringBuffer sql = new StringBuffer();
        List<Object> paramList = new ArrayList<>();
        // The always-true 1 = 1 lets each optional condition start with and; for example, only
        // personId given yields from WorkFlowControlDept where 1 = 1 and personId = ? with one
        // parameter.
        sql.append("from WorkFlowControlDept where 1 = 1 ");
        if(!Util.varCheckEmp(depId)){
            sql.append(" and depId = ? ");
            paramList.add(depId);
        }
        if(!Util.varCheckEmp(personId)){
            sql.append(" and personId = ? ");
            paramList.add(personId);
        }
        // Parameters are added in the same order as their placeholders, depId before personId,
        // which positional binding depends on.
        List<WorkFlowControlDept> list =(List<WorkFlowControlDept>) baseDao.getListByHQL(sql.toString(), paramList.toArray());
        return list;
        
    }

    public void addWorkFlowControlDept(WorkFlowControlDept wfcd){
        baseDao.create(wfcd);
    }

    public void deleteWorkFlowControlDeptByDepId(String depId){
        // Works like deleteWorkFlowControlDept, but clears every link that points at one
        // department.
        baseDao.updateBySql("delete from T_WORKFLOW_PERSON_CONTROLDEP where DEP_ID = ? ",
                new String[] {depId });
    }
}
