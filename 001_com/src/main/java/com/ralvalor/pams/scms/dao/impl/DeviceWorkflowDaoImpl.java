/*
 * Reads and writes device workflow records and the approval history behind them. Single records go
 * through BaseDao entity and HQL calls, keyed by id, process instance id or applying person. The
 * list methods build native SQL joining t_device_workflow with the applying person and that
 * person's department, and they map rows to TaskListBean through the quoted column aliases.
 * Id-list searches turn each id into an OR'ed placeholder, and an empty list yields '1 = 0' so
 * that nothing matches.
 */
package com.ralvalor.pams.scms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.TaskListBean;
import com.ralvalor.pams.scms.bean.TaskListQueryForm;
import com.ralvalor.pams.scms.dao.DeviceDao;
import com.ralvalor.pams.scms.dao.DeviceWorkflowDao;
import com.ralvalor.pams.scms.entity.ApproveRecordBean;
import com.ralvalor.pams.scms.entity.DeviceWorkflow;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class DeviceWorkflowDaoImpl implements DeviceWorkflowDao {

    @Autowired
    private BaseDao baseDao;
    @Autowired
    private  DeviceDao deviceDao;
    @Override
    public void saveDeviceWorkflow(DeviceWorkflow dw) {
        baseDao.create(dw);

    }

    @Override
    public DeviceWorkflow getDeviceWorkflowByProid(String processid) {
        String select = "from DeviceWorkflow where  processInstanceId=?";
        // Looks up by processInstanceId and casts the single result to DeviceWorkflow.
        return (DeviceWorkflow) baseDao.getObjectByHQL(select, new String[]{processid});

    }

    @Override
    public DeviceWorkflow getDeviceWorkflowByID(String ID) {
        String select = "from DeviceWorkflow where  id=?";
        return (DeviceWorkflow) baseDao.getObjectByHQL(select, new String[]{ID});

    }

    @Override
    public List<ApproveRecordBean> getApproveRecord(String processinstanceid, String taskId) {
        String select = "from ApproveRecordBean t where t.processInstanceId=?"
                + " and t.taskDefinitionId=? order by t.approveDate desc";
        // Approval records for one task definition within one process instance, newest approveDate
        // first.
        return (List<ApproveRecordBean>) baseDao.getListByHQL(select, new String[]{processinstanceid, taskId});

    }

    @Override
    public List<TaskListBean> queryDeviceWorkflow(String[] ids) {
        // Quoted aliases keep the exact result column names, such as createtime and personId, that
        // rows are mapped to TaskListBean by.
        String sData =
                "select w.id \"id\",p.name \"name\", p.code \"code\", w.TASK_CREATE_DATE \"createtime\", w.TASK_CREATE_USER_ID \"creatorid\", w.OPERATOR_NAME \"operatorname\", t.NAME \"deptname\", w.PROCESS_INSTANCE_ID \"processInstanceId\",p.id \"personId\" ";

        StringBuilder selectHql = new StringBuilder(
                " from T_DEPARTMENT t, t_device_workflow w , t_person p  where w.APPLY_USER_ID=p.id and p.DEP_ID=t.id ");
        selectHql.append(" and (");
        List<String> values = new ArrayList<String>();
        boolean first = true;
        // Builds one OR'ed placeholder per id and binds the ids in the same order; for example,
        // ids [a,b] give '( w.ID = ? or w.ID = ? )' with values [a,b].
        for (String id : ids) {
            values.add(id);
            if (first) {
                selectHql.append(" w.ID = ? ");
                first = false;
                continue;
            } else {
                selectHql.append(" or w.ID = ? ");
            }
        }
        // No ids would leave the brackets empty, so '1 = 0' keeps the SQL valid and returns no
        // rows.
        if (first) {
            selectHql.append(" 1 = 0 ");
        }
        selectHql.append(" ) ");

        selectHql.append("  order by OPERATOR_DATE DESC");
        return (List<TaskListBean>) baseDao.getListBySQL(sData + selectHql.toString(), values.toArray(new String[0]), TaskListBean.class);
    }

    @Override
    public List<TaskListBean> queryDeviceWorkflowByDeviceId(String id) {
        String sData =
                "select w.id \"id\",p.name \"name\", p.code \"code\", w.TASK_CREATE_DATE \"createtime\", w.TASK_CREATE_USER_ID \"creatorid\", w.OPERATOR_NAME \"operatorname\", t.NAME \"deptname\", w.PROCESS_INSTANCE_ID \"processInstanceId\",p.id \"personId\" ";

        StringBuilder selectHql = new StringBuilder(
                " from T_DEPARTMENT t, t_device_workflow w , t_person p, T_DEVICE_WORKFLOW_T_DEVICE wd  where w.APPLY_USER_ID=p.id and p.DEP_ID=t.id ");
        // Goes through the workflow-to-device link table to find the workflows that include the
        // given device id.
        selectHql.append(" and wd.T_DEVICE_WORKFLOW_ID = w.id and wd.DEVICELIST_ID=?");

        selectHql.append("  order by OPERATOR_DATE DESC");
        return (List<TaskListBean>) baseDao.getListBySQL(sData + selectHql.toString(), new String[]{id}, TaskListBean.class);
    }

    @Override
    public List<TaskListBean> queryDeviceWorkflow(TaskListQueryForm taskListQueryForm, List<String> processInstanceIds, Page page) {
        String sCount = "select count(1) ";
        // Same columns as the other list searches, plus personType.
        String sData =
                "select w.id \"id\",p.name \"name\", p.code \"code\", w.TASK_CREATE_DATE \"createtime\", w.TASK_CREATE_USER_ID \"creatorid\", w.OPERATOR_NAME \"operatorname\", t.NAME \"deptname\", w.PROCESS_INSTANCE_ID \"processInstanceId\",p.id \"personId\",p.person_type \"personType\" ";

        StringBuilder selectHql = new StringBuilder(
                " from T_DEPARTMENT t, t_device_workflow w , t_person p  where w.APPLY_USER_ID=p.id and p.DEP_ID=t.id ");
        selectHql.append(" and (");
        List<String> list = new ArrayList<String>();
        boolean first = true;
        // Limits results to the given process instances, one OR'ed placeholder each. An empty list
        // becomes '1 = 0' and gives an empty page. These values come first in the bind list.
        for (String processInstanceId : processInstanceIds) {
            list.add(processInstanceId);
            if (first) {
                selectHql.append(" w.PROCESS_INSTANCE_ID = ? ");
                first = false;
                continue;
            } else {
                selectHql.append(" or w.PROCESS_INSTANCE_ID = ? ");
            }
        }
        if (first) {
            selectHql.append(" 1 = 0 ");
        }
        selectHql.append(" ) ");


        //查询条件
        if (StringUtils.isNotBlank(taskListQueryForm.getName())) {
            // The optional filters append after the process-instance values, so the bind order
            // follows the order of the appends.
            selectHql.append(" and p.name like ?");
            list.add("%" + taskListQueryForm.getName() + "%");
        }
        if (StringUtils.isNotBlank(taskListQueryForm.getPersonType())) {
            selectHql.append(" and p.person_type = ?");
            list.add(taskListQueryForm.getPersonType());
        }
        if (StringUtils.isNotBlank(taskListQueryForm.getCode())) {
            selectHql.append(" and p.code like ?");
            list.add("%" + taskListQueryForm.getCode() + "%");
        }
        if (StringUtils.isNotBlank(taskListQueryForm.getOperateDateFrom())) {
            selectHql.append(" and w.task_create_date>=?");
            // Dates are bound as strings widened to whole days: a from date D becomes 'D 00:00:00'
            // and a to date 'D 23:59:59', so both end days are included.
            list.add(taskListQueryForm.getOperateDateFrom() + " 00:00:00");
        }
        if (StringUtils.isNotBlank(taskListQueryForm.getOperateDateTo())) {
            selectHql.append(" and w.task_create_date<=?");
            list.add(taskListQueryForm.getOperateDateTo() + " 23:59:59");
        }

        //部门查询权限控制
        if (StringUtils.isNotBlank(taskListQueryForm.getDepId())){
            // With a depId, isContain holding 'true' widens the search to the whole department
            // subtree via CONNECT BY; otherwise only that department is used. Both forms take the
            // single depId value added after the branch.
            if (taskListQueryForm.getIsContain() != null && taskListQueryForm.getIsContain().contains("true")) {

                selectHql.append("and p.dep_Id in (select id from t_department connect by prior id = parent_id start with id = ?)");
            }else {
                selectHql.append("and p.dep_Id = ? ");

            }
            list.add(taskListQueryForm.getDepId());
        }




        // Newest OPERATOR_DATE first. The order by sits in the shared tail, so the count statement
        // carries it too.
        selectHql.append("  order by OPERATOR_DATE DESC");
        String[] values = null;
        if (list.size() > 0) {
            values = list.toArray(new String[0]);
        }
        // The count and data statements share the tail and the values, and BaseDao pages them.
        return (List<TaskListBean>) baseDao.getListBySQL(sCount + selectHql.toString(), sData + selectHql.toString(), values, page, TaskListBean.class);
    }

    @Override
    @Transactional
    public void updateDeviceWorkflow(DeviceWorkflow dw) {
        // Runs in a Spring transaction around the BaseDao update.
        baseDao.update(dw);
    }


    @Override
    public void deleteDeviceWorkflow(String personId) {
        // Deletes every workflow the person applied for, one entity at a time through BaseDao; a
        // null list is skipped.
        List<DeviceWorkflow> dwList = (List<DeviceWorkflow>) baseDao.getListByHQL("from DeviceWorkflow where applyUserId = ? ", new String[]{personId});
        if (dwList != null) {
            for (DeviceWorkflow dw : dwList) {
                baseDao.delete(dw);

            }
        }
    }

}
