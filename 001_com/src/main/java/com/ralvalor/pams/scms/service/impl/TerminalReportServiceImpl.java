/*
 * Sends terminal log records to the cascade platform and decides when person or device edits need
 * a new report. report builds a TerminalBean from the log and from system-config values. It calls
 * CommonCascadeClient only when the configured switch is "1", and on a "1" reply marks the log
 * synced through TerminalLogService.update. saveAndReportLog converts a device to a log, saves it
 * (blank flags become "0") and then reports it. The edit entry points call saveAndReportLog with
 * operation "2".
 */
package com.ralvalor.pams.scms.service.impl;

import com.ralvalor.pams.bims.bean.QueryDeviceBean;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.scms.bean.TRInfo;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.entity.Terminal;
import com.ralvalor.pams.scms.entity.TerminalLog;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.scms.service.TerminalLogService;
import com.ralvalor.pams.scms.service.TerminalReportService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.webservice.client.CommonCascadeClient;
import com.ralvalor.pams.webservice.meta.TerminalBean;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TerminalReportServiceImpl implements TerminalReportService {

    @Autowired
    private SystemConfigService systemConfigService;
    @Autowired
    private TerminalLogService terminalLogService;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private UserManageService userManageService;
    @Autowired
    private SystemConfigPbService systemConfigPbService;

    private static final Logger log = LoggerFactory.getLogger(TerminalReportServiceImpl.class);

    /**
     * Returns "" when the switch is not "1" and no call is made, or null when the client returns
     * nothing. Otherwise it returns the first reply. For example, switch "1" and reply "1" set
     * synchoreFlag to "1", persist it, and return "1".
     */
    @Override
    public String report(TerminalLog terminalLog) throws Exception {
        TRInfo trInfo = systemConfigService.getTRInfo();

        TerminalBean terminal = new TerminalBean();
        terminal.setSn(terminalLog.getSn());
        terminal.setOperation(terminalLog.getOpFlag());
        terminal.setCardType(TRInfo.getCardType(terminalLog.getCardType()));
        terminal.setName(terminalLog.getName());
        terminal.setCode(terminalLog.getCode());
        terminal.setIdentifier(terminalLog.getIdentifier());
        terminal.setDeptCode(terminalLog.getDept());
        // The area code is the first four characters of the department code, so "12345678" gives
        // "1234". A code shorter than four characters throws StringIndexOutOfBoundsException.
        terminal.setAreaCode(terminal.getDeptCode().substring(0, 4));

        terminal.setTerminalName(terminalLog.getTerminalName());
        terminal.setTerminalOs(terminalLog.getTerminalOS());
        terminal.setTerminalOutLink(terminalLog.getTerminalOutlink());
        terminal.setTerminalBand(getCascadeTerminalBrand(terminalLog.getTerminalBand()));
        terminal.setCardId(terminalLog.getCardNumber());
        terminal.setMobile(terminalLog.getMobile());

        // Card name, card version and mmp code come from system config, not from the log.
        terminal.setCardName(trInfo.getCardName());
        terminal.setCardVersion(trInfo.getCardVersion());
        terminal.setPolice(terminalLog.getPolice());
        terminal.setGrade(terminalLog.getGrade());

        terminal.setMmpCode(trInfo.getMmcode());
        terminal.setTerminalType(terminalLog.getTerminalType());

        String rst = "";
        if ("1".equals(trInfo.getTrSwitch())) {
            rst = report(terminal, trInfo);
            if ("1".equals(rst)) {
                terminalLog.setSynchoreFlag("1");
                terminalLogService.update(terminalLog);
            }
        }
        return rst;
    }

    /**
     * Sends a one-element list and reads only the first reply.
     */
    private String report(TerminalBean terminal, TRInfo trInfo) throws Exception {
        String rst = null;
        String synchroFLag = "0";

        List<TerminalBean> list = new ArrayList<TerminalBean>();
        list.add(terminal);
        List<String> rsts = CommonCascadeClient.terminalReport(trInfo.getUrl(), list);
        if (rsts != null && rsts.size() > 0) {
            rst = rsts.get(0);
            if ("1".equals(rst)) {
                synchroFLag = "1";
            }
        }
        return rst;
    }


    // 终端品牌直接沿用，不做转换
    private String getCascadeTerminalBrand(String brand) {
        return brand;
    }


    /**
     * The log is saved before reporting, so it stays stored even when reporting fails. Every
     * exception is logged and swallowed, so callers never see a failure.
     */
    @Override
    public void saveAndReportLog(Device device, String operateType) {
        try {
            TerminalLog terminalLog = deviceService.cvsDeviceToTerminalLog(device, operateType);
            terminalLogService.save(terminalLog);
            report(terminalLog);
        } catch (Exception e) {
            log.error("级联监控日志上报异常", e);
        }

    }

    /**
     * Returns false when config person_report is "0" or when deviceService.isWrite is false for
     * the person. Any other config value, null included, lets the check go on. Returns true if
     * code, department id, identifier, name or police differ. These are compared with equals on
     * oldPerson's values, which must be non-null.
     */
    @Override
    public boolean judgeIsReportForPerson(Person person, Person oldPerson) {
        if ("0".equals(systemConfigPbService.getValueByCode("person_report"))) {
            return false;
        }
        if (!deviceService.isWrite(person.getId())) {
            return false;
        }
        if (!oldPerson.getCode().equals(person.getCode()) || !oldPerson.getDepId().equals(person.getDepId())
                || !oldPerson.getIdentifier().equals(person.getIdentifier()) || !oldPerson.getName().equals(person.getName()) || !oldPerson.getPolice().equals(person.getPolice())) {
            return true;
        }
        return false;
    }

    /**
     * Devices in state "1" or "0" never report. A null terminal name on either side is replaced by
     * the same placeholder literal, so two nulls compare equal. A null old card name becomes ""
     * and so matches only a cardName of "". These replacements stay on the passed objects after
     * the call. Any difference in brand, name, OS, type or card name returns true.
     */
    @Override
    public boolean jubgeIsReportForDevice(QueryDeviceBean device, Device oldDevice) {
        if (device.getState().equals("1") || device.getState().equals("0")) {
            return false;
        } else {
            Terminal terminal = oldDevice.getTerminal();
            if (terminal.getTerminalname() == null) {
                terminal.setTerminalname("$%#Wadfad*&");
            }

            if (device.getTerminalName() == null) {
                device.setTerminalName("$%#Wadfad*&");
            }
            if (oldDevice.getName() == null) {
                oldDevice.setName("");
            }

            if (terminal.getTerminalband().equals(device.getTerminalBrand())
                    && terminal.getTerminalname().equals(device.getTerminalName())
                    && terminal.getTerminalos().equals(device.getTerminalOs())
                    && terminal.getTerminaltype().equals(device.getTerminalType())
                    && oldDevice.getName().equals(device.getCardName())) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Devices in state "0" or "1" are skipped, as in jubgeIsReportForDevice. saveAndReportLog
     * swallows errors, so one failing device does not stop the rest.
     */
    @Override
    public void saveAndReportLogForEdit(Person person) {
        List<Device> deviceList = deviceService.getByPersonId(person.getId());
        for (Device device : deviceList) {
            if (device.getState().equals("1") || device.getState().equals("0")) {
                continue;
            }
            saveAndReportLog(device, "2");
        }
    }

    /**
     * Loads the stored device by the bean's card id and reports it as operation "2".
     */
    @Override
    public void saveAndReportLogForCardInfoEdit(QueryDeviceBean device) {
        saveAndReportLog(deviceService.get(device.getCardId()), "2");
    }

}
