/*
 * Turns a device application form into saved devices, a device-workflow record, a started
 * "safeCard" approval process and a first approval record, and can split one department-wide form
 * into one form per person. ApplyTerminal saves each device through the device service, then the
 * workflow record, then starts the process with that record's id as business key, and finally
 * records the start step against the new process instance. ApplyTerminalByDep builds every
 * per-person form before calling ApplyTerminal on any of them, so a person without a mobile stops
 * the whole batch before any process starts.
 */
package com.ralvalor.pams.scms.service.impl;

import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.bean.ApplyForm;
import com.ralvalor.pams.scms.dao.ApproveRecordDao;
import com.ralvalor.pams.scms.dao.DeviceWorkflowDao;
import com.ralvalor.pams.scms.entity.ApproveRecordBean;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.entity.DeviceWorkflow;
import com.ralvalor.pams.scms.entity.Terminal;
import com.ralvalor.pams.scms.service.ApplyTerminalService;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.wfms.bean.WorkflowFlowBean;
import com.ralvalor.pams.wfms.service.WorkflowUtilService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.IdentityService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.runtime.ProcessInstance;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description:申领SPC
 */
@Service
public class ApplyTerminalServiceImpl implements ApplyTerminalService {
    // 安全卡 Service
    @Autowired
    private DeviceService devieService;

    @Autowired
    private IdentityService identityService;

    @Autowired
    private RuntimeService runtimeService;

    @Autowired
    private DeviceWorkflowDao dwd;

    @Autowired
    private WorkflowUtilService wus;

    @Autowired
    private UserManageService ums;

    @Autowired
    private DepManageService dms;

    @Autowired
    private SystemConfigPbService scps;

    @Autowired
    ApproveRecordDao ard;
    @Autowired
    private ResourceBundleMessageSource message;

    @Override
    @Transactional
    public void ApplyTerminal(ApplyForm applyForm) {
        List<Device> deviceList = applyForm.getDeviceList();
        DeviceWorkflow dw = new DeviceWorkflow();
        String applyUserId = null;
        // Each device goes through the device service's workflow save, which marks it pending,
        // sets its binding fields and stores it.
        for (Device device : deviceList) {
            applyUserId = device.getPersonId();
            devieService.saveDeviceForWorkflow(device);
        }
        dw.setCreateDate(Util.getDate("yyyy-MM-dd HH:mm:ss"));
        dw.setCreatorId(applyForm.getUserId());
        dw.setCreatorName(applyForm.getUserName());
        dw.setDeviceList(deviceList);

        dw.setOperatorId(applyForm.getUserId());
        dw.setOperatorName(applyForm.getUserName());
        dw.setApplyUserId(applyUserId);

        dw.setOperatorDate(Util.getDate("yyyy-MM-dd HH:mm:ss"));
        // The workflow record is saved before the process starts because its id is read afterwards
        // as the process business key.
        dwd.saveDeviceWorkflow(dw);
        Map<String, Object> variables = new HashMap<String, Object>();
        // 添加流程启动人
        identityService.setAuthenticatedUserId(applyForm.getUserId());
        // The flow user for the first task is passed as a process variable whose name is the
        // form's group id.
        variables.put(applyForm.getGroupId(), applyForm.getFlowUser());
        ProcessInstance processInstance = runtimeService.startProcessInstanceByKey("safeCard", dw.getId(), variables);
        String processInstanceId = processInstance.getId();
        dw.setProcessInstanceId(processInstanceId);
        // 保存审批记录
        List<WorkflowFlowBean> wfbList = wus.getWorkFlowBtnListForStart("safeCard");
        String btnName = "";
        // The start button's name is used only when exactly one start button is defined; with none
        // or several, the record stores an empty result and content.
        if (wfbList != null && wfbList.size() == 1) {
            btnName = wfbList.get(0).getBtnName();
        }
        ApproveRecordBean entity = new ApproveRecordBean();
        entity.setUserId(applyForm.getUserId());
        entity.setUserName(applyForm.getUserName());
        entity.setApproveDate(new Date());
        entity.setApproveResult(btnName);
        entity.setApproveContent(btnName);
        entity.setProcessInstanceId(processInstanceId);
        // The fixed start-event id marks this record as the start step of the process instance.
        entity.setTaskDefinitionId("startevent");
        ard.addApproveRecord(entity);
    }

    @Override
    @Transactional
    public void ApplyTerminalByDep(ApplyForm applyForm) {
        QueryPersonBean queryBean = new QueryPersonBean();
        queryBean.setDepId(applyForm.getApplyDepId());
        queryBean.setIsContain(applyForm.getIsContain());
        List<Person> persons = null;
        // The cardcount setting picks the candidate set: "one" takes only people from
        // queryNotCardPerson, and any other value or a missing setting takes everyone queryPerson
        // finds. An empty result throws, with a message key that matches the case.
        if ("one".equals(scps.getValueByCode("cardcount"))) { // 为每个人申请一张
            persons =
                    ums.queryNotCardPerson(queryBean);
            if (persons == null || persons.isEmpty()) {
                throw new RuntimeException(MessageManager.getProMessage(message,
                        "scms.device.apply.error.deppersonallapply"));
            }
        } else {
            persons = ums.queryPerson(queryBean);
            if (persons == null || persons.isEmpty()) {
                throw new RuntimeException(MessageManager.getProMessage(message,
                        "scms.device.apply.error.depnotfindperson"));
            }
        }
        List<ApplyForm> applyForms = new ArrayList<ApplyForm>();
        for (Person person : persons) {
            ApplyForm af = new ApplyForm();
            // copyProperties is shallow, so af at first shares the caller's device list; a fresh
            // list replaces it before any device is built, which leaves the caller's form and the
            // other persons' forms unchanged.
            BeanUtils.copyProperties(applyForm, af);
            List<Device> devices = af.getDeviceList();
            List<Device> deviceNews = new ArrayList<Device>();
            af.setDeviceList(deviceNews);
            for (Device device : devices) {
                Device deviceNew = new Device();
                BeanUtils.copyProperties(device, deviceNew);
                deviceNew.setPersonId(person.getId());
                List<Mobile> pms = person.getMobiledList();
                // Each device copy gets the person's first mobile; a person with no mobile aborts
                // the whole call with a message that carries that person's code.
                if (pms != null && pms.size() >= 1) {
                    deviceNew.setMobile(person.getMobiledList().get(0));
                }
                else {
                    throw new RuntimeException(MessageManager.getProMessage(message,
                            "scms.device.apply.error.notfindmobile", new String[] {person.getCode()}));
                }
                Terminal terminalNew = new Terminal();
                // The terminal is copied as well, because the shallow device copy would otherwise
                // share one Terminal object across all persons.
                BeanUtils.copyProperties(device.getTerminal(), terminalNew);
                deviceNew.setTerminal(terminalNew);
                deviceNews.add(deviceNew);
            }
            applyForms.add(af);
        }
        // ApplyTerminal is called on this instance, so it runs inside this method's transaction,
        // and a RuntimeException for one person rolls back the saves made for earlier ones.
        // Example: 3 persons and a form with 2 devices give 3 process instances and 6 device
        // saves.
        for (ApplyForm afp : applyForms) {
            ApplyTerminal(afp);
        }
    }
}
