package com.ralvalor.pams.bims.service;

import com.ralvalor.pams.bims.bean.ImpDepExcelBean;
import com.ralvalor.pams.bims.bean.QueryDepBean;
import com.ralvalor.pams.bims.bean.TreeDep;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.report.bean.QueryForm;
import com.ralvalor.pams.scms.entity.WorkFlowControlDept;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.multipart.MultipartFile;

/**
 * Department ids are passed as strings throughout. Control departments are passed as a single
 * string (controlDeps), not as a list.
 */
public interface DepManageService {
    /**
     * 新增部门
     *
     * @param dep 部门信息
     * @return String 部门id
     */
    public String addDep(Department dep);


    /*********************************
     * ************** 部门控制  	   *************
     *********************************/

    public String addDept(Department dep);

    /**
     * 根据部门id，删除部门
     *
     * @param depId 部门id
     */
    public void deleteDepById(String depId);

    /**
     * 修改部门信息
     *
     * @param dep 部门信息
     * @param isSync 是否同步
     * @return void
     */
    public void updateDep(Department dep, boolean isSync);

    /**
     * 修改单个部门信息,不修改下属部门
     * @param dep
     * @param isSync 是否同步
     */
    public void updateSingleDep(Department dep, boolean isSync);

    /**
     * 根据部门id，查询部门信息
     *
     * @param depId
     * @return Department 部门信息
     */
    public Department queryDepById(String depId);

    /**
     * 根据部门编码获取部门信息
     *
     * @param code
     * @return Department
     */
    public Department getDepartmentByCode(String code);

    /**
     * 根据条件和深度，查询部门信息
     *
     * @param queryDepBean 条件
     * @return List<Department> 部门信息
     */
    public List<Department> queryDepList(QueryDepBean queryDepBean, String controlDeps, Page p);


    /*********************************
     * ************** 部门查看   	   *************
     *********************************/

    /**
     * 根据父级部门id,查询直接子部门
     *
     * @param parentId 父级部门id
     * @return List<Department> 子部门列表
     */
    public List<Department> queryChildDepListByParentId(String parentId);

    /**
     * 根据父级部门id,查询直接子部门(分页)
     *
     * @param queryForm 查询条件
     * @return List<Department> 子部门列表
     */
    public List<Department> queryChildDepListByParentId(QueryForm queryForm, Page page);

    /**
     * 批量导入部门
     *
     * @param file        导入文件
     * @param excelSet
     * @param addList     新增集合
     * @param updateList  更新集合
     * @param errorList   错误集合
     * @param resultMap   结果集合
     * @param userId
     * @param httpRequest
     * @throws Exception
     */
    public void importDep(MultipartFile file, Set<ImpDepExcelBean> excelSet, List<ImpDepExcelBean> addList, List<ImpDepExcelBean> updateList,
                          List<ImpDepExcelBean> errorList, Map resultMap, String userId, HttpServletRequest httpRequest) throws Exception;

    /**
     * 判断部门是否含人员
     *
     * @param depId
     * @return
     */
    public boolean isCanDelete(String depId);

    /**
     * Only a code is taken, so unlike the person checks there is no id to exclude a department
     * that is being edited.
     */
    public boolean checkDepCode(String code);

    /**
     * 根据部门id获取所有子部门（返回部门和子部门列表）
     *
     * @param depId
     * @return List<Department>
     */
    public List<Department> getAllDepartments(String depId);

    /**
     * 获取树形部门
     * @param depId
     * @return
     */
    public List<TreeDep> getTreeDep(String depId);
    
    /**
     * 获取集团下属部门(只查三级部门)
     * @param depId
     * @return
     */
    public List<Department> getHLDep(String depId);

    /**
     * 查询部门归属人员与控制部门关系
     *
     * @param userId
     * @param operatorId
     * @return
     */
    public boolean queryControlDeptByPerson(String userId, String operatorId);

    /**
     * This variant resolves control departments from the operator id. judgeDepIsChildDep below
     * takes them already as a controlDeps string.
     */
    public boolean judgeDepIsControlDep(String depId, String operatorId);

    public boolean judgeDepIsChildDep(String depId, String controlDeps);

    /**
     * Deletion is by control department id alone, while adding takes the whole WorkFlowControlDept
     * entity.
     */
    public void deleteWorkFlowControlDept(String controlDeptId);

    public void addWorkFlowControlDept(WorkFlowControlDept workFlowControlDept);


    /**
     * 根据最近一次修改时间查询相关信息
     *
     * @param date
     * @return List<Department>
     */
    public List<Department> querySynDepList(long date, Page page);

    /**
     * 根据最近一次修改时间，部门id查询相关信息
     *
     * @param date
     * @param id
     * @return List<Department>
     */
    public List<Department> querySynDepList(long date, String id, Page page);
    
    /**
     * 处理部门插入或者修改的时候部门层次问题
     * @param dep
     */
    public void updateDepLevel(Department dep);
}
