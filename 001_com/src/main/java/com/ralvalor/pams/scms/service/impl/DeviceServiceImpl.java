/*
 * Manages security-card device records: lookups and simple updates go straight to the device DAO,
 * while saving a new device takes its initial state from the sysModel setting and, in approval
 * mode, passes the device to ApplyTerminalService to start the approval workflow.
 * ApplyTerminalService calls back into saveDeviceForWorkflow here, which sets workflow defaults on
 * each device before saving it. The class-level transaction rolls back on any exception, so loops
 * over several ids either all take effect or none do. Other helpers build a TerminalLog from a
 * device, attach a mobile number to a card and resubmit authentication to the enaas service.
 */
package com.ralvalor.pams.scms.service.impl;

import com.ralvalor.pams.bims.bean.PersonBean;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.enaas.bean.EnaasResponse;
import com.ralvalor.pams.enaas.service.EnaasService;
import com.ralvalor.pams.scms.bean.ApplyForm;
import com.ralvalor.pams.scms.bean.PersonImei;
import com.ralvalor.pams.scms.bean.QueryForm;
import com.ralvalor.pams.scms.bean.TRInfo;
import com.ralvalor.pams.scms.dao.DeviceDao;
import com.ralvalor.pams.scms.dao.DeviceWorkflowDao;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.entity.DeviceWorkflow;
import com.ralvalor.pams.scms.entity.TerminalLog;
import com.ralvalor.pams.scms.service.ApplyTerminalService;
import com.ralvalor.pams.scms.service.DevicePbService;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.scms.service.TerminalLogService;
import com.ralvalor.pams.scms.service.TerminalReportService;
import com.ralvalor.pams.sso.bean.SynQueryParam;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.wfms.bean.WorkflowFlowBean;
import com.ralvalor.pams.wfms.service.WorkflowUtilService;

import java.io.Serializable;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = Exception.class)
@Service
public class DeviceServiceImpl implements DeviceService, DevicePbService {
    private static final Logger log = LoggerFactory.getLogger(DeviceServiceImpl.class);
    // 安全卡 DAO
    @Autowired
    private DeviceDao deviceDao;

    @Autowired
    private TerminalLogService terminalLogService;

    // 终端上报 Service
    @Autowired
    private TerminalReportService terminalReportService;

    // 系统配置 Service
    @Autowired
    private SystemConfigService systemConfigService;

    @Autowired
    private UserManageService userManageService;
    @Autowired
    private DeviceWorkflowDao dwd;
    @Autowired
    private WorkflowUtilService wus;
    @Autowired
    private ApplyTerminalService applyTerminalService;
    @Autowired
    private EnaasService enaasService;

    /**
     * A null DAO result becomes an empty list, so callers never receive null.
     */
    @Override
    public List<Device> query(QueryForm form, Page page) {
        List<Device> deviceList = deviceDao.query(form, page);
        if (deviceList == null) {
            deviceList = new ArrayList<Device>();
        }
        return deviceList;
    }

    @Override
    public List<Device> queryDeviceByImeiImsiIccid(QueryForm form, Page page) {
        return deviceDao.queryDeviceByImeiImsiIccid(form, page);
    }

    @Override
    public List<Device> getApproveCard() {
        return deviceDao.getApproveCard();
    }

    @Override
    public Device save(Device device) {
        deviceDao.save(device);
        return device;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public Device save(Device device, Person person) {
        String sysModel = systemConfigService.getValueByCode("sysModel");
        if(null != sysModel && (sysModel.indexOf("1") >= 0 || sysModel.indexOf("0") >= 0)){//非直接办理
            //直接发放不需要审批
            if(null != sysModel && sysModel.indexOf("1") >= 0 && sysModel.indexOf("0") < 0){//直接发放
                device.setState("1");
                deviceDao.save(device);
            }
            else if(null != sysModel && sysModel.indexOf("0") >= 0){//走审批流程
                // The first start button's task group code names the group whose workflow user is
                // looked up for this person; with no start button it stays empty.
                List<WorkflowFlowBean> wfbList = wus.getWorkFlowBtnListForStart("safeCard");
                String groupId = "";
                if (wfbList != null && wfbList.size() > 0) {
                    WorkflowFlowBean wfb = wfbList.get(0);
                    groupId = wfb.getTaskGroupCode();
                }
                device.setState("0");
                ApplyForm applyForm = new ApplyForm();
                List<Device> deviceList = new ArrayList<Device>();
                deviceList.add(device);
                applyForm.setDeviceList(deviceList);
                applyForm.setPersonId(person.getId());
                // The process is started in the name of the person's creator, whose name is loaded
                // for the form.
                applyForm.setUserId(person.getCreatorId());
                Person user = userManageService.queryPersonById(person.getCreatorId());
                applyForm.setUserName(user.getName());
                applyForm.setFlowUser(userManageService.getWorkFlowUser(person.getId(), groupId));
                applyForm.setGroupId(groupId);
                // ApplyTerminal saves the device again through saveDeviceForWorkflow, which resets
                // its state to "0" and fills the binding fields.
                applyTerminalService.ApplyTerminal(applyForm);
            }
        }
        else{
            device.setState("3");
            deviceDao.save(device);
        }
        return deviceDao.save(device);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void save(List<Device> devices, Person person) {
        String sysModel = systemConfigService.getValueByCode("sysModel");
        if (null != sysModel && (sysModel.indexOf("1") >= 0 || sysModel.indexOf("0") >= 0)) {
            if (null != sysModel && sysModel.indexOf("1") >= 0 && sysModel.indexOf("0") < 0) {
                for (Device device : devices) {
                    device.setState("1");
                    deviceDao.save(device);
                }
            } else if (null != sysModel && sysModel.indexOf("0") >= 0) {
                List<WorkflowFlowBean> wfbList = wus.getWorkFlowBtnListForStart("safeCard");
                String groupId = "";
                if (wfbList != null && wfbList.size() > 0) {
                    WorkflowFlowBean wfb = wfbList.get(0);
                    groupId = wfb.getTaskGroupCode();
                }
                for (Device device : devices) {
                    device.setState("0");
                    deviceDao.save(device);
                }
                ApplyForm applyForm = new ApplyForm();
                List<Device> deviceList = new ArrayList<Device>();
                deviceList.addAll(devices);
                applyForm.setDeviceList(deviceList);
                applyForm.setPersonId(person.getId());
                applyForm.setUserId(person.getCreatorId());
                Person user = userManageService.queryPersonById(person.getCreatorId());
                applyForm.setUserName(user.getName());
                applyForm.setFlowUser(userManageService.getWorkFlowUser(person.getId(), groupId));
                applyForm.setGroupId(groupId);
                applyTerminalService.ApplyTerminal(applyForm);
            }
        } else {
            for (Device device : devices) {
                device.setState("3");
                deviceDao.save(device);
            }
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void update(Device device) {
        deviceDao.update(device);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void delete(Device device) {
        // Deletion is logical: the device is flagged as revoked, detached from its mobile and
        // updated rather than removed.
        device.setRevokeFlag("1");
        device.setMobile(null);
        this.update(device);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void delete(Serializable id) {
        // Loads the device by id first so the object overload can flag and update it.
        Device device = get(id);
        delete(device);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void updateState(String state, String[] ids) {
        // Each id is updated separately; because the class transaction rolls back on any
        // exception, a failure partway undoes the ids already updated.
        for (String id : ids) {
            deviceDao.updateState(id, state);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void updateBindingState(String bindingState, String[] personIds) {
        // Binding state is set per person id, so each call can touch every device the DAO links to
        // that person.
        for (String personId : personIds) {
            deviceDao.updateBindingState(bindingState, personId);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void updateBindingStateById(String bindingState, String[] ids) {
        for (String id : ids) {
            deviceDao.updateBindingStateById(bindingState, id);
        }

    }

    @Override
    public Device get(Serializable id) {
        return deviceDao.get(id);
    }

    @Override
    public Device getByCardNO(String cardNO) {
        return deviceDao.getByCardNO(cardNO);
    }

    @Override
    public Device getByEnaasUserId(String enaasUserId) {
        return deviceDao.getByEnaasUserId(enaasUserId);
    }

    @Override
    public List<Device> getByPersonId(String personId) {
        return deviceDao.queryByPersonId(personId);
    }

    @Override
    public List<Device> getAllByPersonId(String personId) {
        return deviceDao.queryAllByPersonId(personId);
    }

    @Override
    public void writecard(Device device) {
        deviceDao.update(device);
    }

    @Override
    public void reBand(String id) {
        deviceDao.reBand(id);
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public void setDeviceDao(DeviceDao deviceDao) {
        this.deviceDao = deviceDao;
    }

    @Override
    public TerminalLog cvsDeviceToTerminalLog(Device device, String operation) {
        // Combines the device, its owner's person data and the TR configuration into a new,
        // unsaved TerminalLog. The device must have a terminal, and the owner's department code
        // must have at least four characters.
        PersonBean personb = userManageService.getPersonById(device.getPersonId());
        TRInfo trInfo = systemConfigService.getTRInfo();
        TerminalLog terminalLog = new TerminalLog();
        terminalLog.setSn(device.getSn());
        terminalLog.setOpFlag(operation);
        terminalLog.setCardType(device.getType());
        terminalLog.setName(personb.getNAME());
        terminalLog.setCode(personb.getCODE());
        terminalLog.setIdentifier(personb.getIDENTIFIER());
        terminalLog.setDept(personb.getDEPCODE());
        // The area is the first four characters of the department code, e.g. "12345678" gives
        // "1234".
        terminalLog.setArea(terminalLog.getDept().substring(0, 4));
        // Terminal type and outlink come from static TRInfo mappings of the device type and
        // communication type.
        terminalLog.setTerminalType(TRInfo.getTerminalType(device.getType()));
        terminalLog.setTerminalName(device.getTerminal().getTerminalname());
        terminalLog.setTerminalOS(device.getTerminal().getTerminalos());
        terminalLog.setTerminalOutlink(TRInfo.getTerminalOutLink(device.getCommType()));
        terminalLog.setTerminalBand(device.getTerminal().getTerminalband());
        terminalLog.setCardNumber(device.getHardNo());
        // The mobile is optional; without one, the log's mobile field is left unset.
        if (device.getMobile() != null) {
            terminalLog.setMobile(device.getMobile().getMobile());
        }
        terminalLog.setCardName(trInfo.getCardName());
        terminalLog.setCardVersion(trInfo.getCardVersion());
        terminalLog.setPolice(personb.getPOLICE());
        terminalLog.setGrade(personb.getGRADE());
        terminalLog.setOpDate(new Date());
        return terminalLog;
    }

    @Override
    public boolean isWrite(String personId) {
        // True only when queryWriteByPersonId returns at least one row; a null or empty result
        // gives false.
        List<Device> list = deviceDao.queryWriteByPersonId(personId);
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void updateBindStateAll(String bindState) {
        deviceDao.updateBindStateAll(bindState);
    }

    @Override
    public List<Device> getByMobile(String mobile) {
        return deviceDao.getByMobile(mobile);
    }

    @Override
    public List<Device> getUsableByMobile(String mobile) {
        return deviceDao.getUsableByMobile(mobile);
    }

    @Override
    public DeviceWorkflow getDeviceWorkFlow(String id) {
        return dwd.getDeviceWorkflowByID(id);
    }

    @Override
    @Transactional
    public void deleteDeviceWorkflow(String personId) {
        // The delete runs only when Util.varCheckEmp(personId) returns false.
        if (!Util.varCheckEmp(personId)) {
            dwd.deleteDeviceWorkflow(personId);
        }
    }

    @Override
    public void saveDeviceForWorkflow(Device device) {
        // A null device is ignored. Otherwise the device is marked pending (state "0"), lock state
        // "0" and flag "1", gets the current time as binding date and a binding state derived from
        // its type, and is then stored through save(Device).
        if (device != null) {
            device.setState("0");
            device.setBindingDate(new Date());
            device.setBindingState(userManageService.getBingDingState(device.getType()));
            device.setLockState("0");
            device.setFlag("1");
            this.save(device);
        }
    }

    @Override
    public String writeOffline() {
        systemConfigService.getDInfo();

        return "";
    }

    public KeyPair createKeypair() {
        KeyPair keypair = null;
        Security.getProviders();
        try {
            // Uses the provider's default RSA key size; on failure the error is logged and null is
            // returned.
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            keypair = kpg.generateKeyPair();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return keypair;
    }

    @Override
    public List<Device> querySynDeviceList(SynQueryParam synQueryParam, Page page) {
        List<Device> deviceList = deviceDao.querySynDeviceList(synQueryParam, page);
        return deviceList;
    }

    @Override
    public void revokeApprove(String[] ids) {
        // Only devices in state "1" can be revoked; each is flagged as revoked and set back to
        // "0". A device in any other state throws, and the class-level rollback undoes the devices
        // already changed earlier in the loop.
        for(String id : ids){
            Device device = this.get(id);
            if(!"1".equals(device.getState())){
                throw new RuntimeException("只能撤销状态为已审批的安全卡！");
            }else{
                device.setRevokeFlag("1");
                device.setState("0");
                this.update(device);
            }
        }

    }

    @Override
    public boolean isExistImeiOrImsi(String imeiOrimsi, String flag) {
        boolean isExist = false;
        // True when the DAO finds at least one device for the value under the given flag.
        List<Device> deviceList = deviceDao.getImeisOrImsis(imeiOrimsi, flag);
        if (null != deviceList && deviceList.size() > 0) {
            isExist = true;
        }
        return isExist;
    }

    @Override
    public List<PersonImei> queryPersonImei(String userIds, String deps) {
        return deviceDao.queryPersonImei(userIds, deps);
    }

    /**
     * 重新提交认证信息
     *
     * @param id
     */
    @Override
    public Device reSubmitAuthentication(String id) {
        Device device = deviceDao.get(id);
        // Flag "1" from the enaas service sets enaasState "5"; any other flag sets "4" and keeps
        // the returned description. The device is updated in both cases.
        EnaasResponse rst = enaasService.approvePersonInfoV2(device);

        if ("1".equals(rst.getFlag())) {
            // 提交成功
            device.setEnaasState("5");
        } else {
            device.setEnaasState("4");
            device.setEnaasDesc(rst.getDesc());
        }
        deviceDao.update(device);
        return device;
    }

    @Override
    public void updateVideoState(String id, String state) {
        // Loads, changes and updates the device, so the id must exist.
        Device device = deviceDao.get(id);
        device.setVideoDeviceOpenState(state);
        deviceDao.update(device);
    }

    @Override
    public List<Device> queryVideoDeviceList(long timestamp, Page page) {
        return deviceDao.queryVideoDeviceList(timestamp, page);
    }

    @Override
    @Transactional
    public void addCardMobile(String deviceId, String mobile) {
        // An existing mobile can be attached only if it already belongs to the device's owner; a
        // mobile owned by anyone else makes the call throw.
        Mobile mb = userManageService.getMobile(mobile);
        Device device = this.get(deviceId);
        Person person = userManageService.queryPersonById(device.getPersonId());
        if (mb != null) {
            if (!mb.getPerson().getId().equals(device.getPersonId())) {
                throw new RuntimeException("手机号重复！");
            }
        } else {
            mb = new Mobile();
            mb.setMobile(mobile);
            mb.setPerson(person);
            String mobiles = person.getMobile();
            // A new number is appended to the owner's comma-separated mobile string, e.g. "A" plus
            // "B" gives "A,B", and the owner is updated before the device is changed.
            if (StringUtils.isBlank(mobiles)) {
                mobiles = mobile;
            } else {
                mobiles = mobiles + "," + mobile;
            }
            List<Mobile> mobileList = person.getMobiledList();
            if (mobileList == null) {
                mobileList = new ArrayList<Mobile>();
            }
            mobileList.add(mb);
            person.setMobile(mobiles);
            userManageService.updateUser(person);
        }
        // Whether the mobile was reused or created, the device ends in state "1" and is linked to
        // it.
        device.setState("1");
        device.setMobile(mb);
        this.update(device);
    }

}
