/*
 * Sends a device holder's identity data, card notifications and deletion notices to an external
 * verification service through static EnaasClient calls, and applies that service's callback
 * result to the stored Device. Each outbound method reads the endpoint URL, version and system id
 * from SystemConfigService on every call. The two approve methods load the Person that owns the
 * device and send its name, code, mobile, identifier and a mapped card type; the V2 form also
 * sends an id chosen by person type. cardNotify and personDeleteNotify send only the device's
 * verification user id, and only when the config code enaas_use is "1". approveResultNotify finds
 * the device by the returned user id and writes the outcome back through DeviceService.
 */
package com.ralvalor.pams.enaas.service.impl;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.enaas.bean.ApproveResultRequest;
import com.ralvalor.pams.enaas.bean.EnaasResponse;
import com.ralvalor.pams.enaas.service.EnaasService;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.webservice.client.EnaasClient;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * @see DeviceService 发证服务<br>
 * @see UserManageService 用户信息服务<br>
 */
@Service
public class EnaasServiceImpl implements EnaasService {
    /**
     * The logger is created for the interface class, so log lines appear under the EnaasService
     * name rather than the implementation's name.
     */
    private static final Logger log = LoggerFactory.getLogger(EnaasService.class);
    @Autowired
    private SystemConfigService systemConfigService;
    @Autowired
    private UserManageService userManageService;
    @Autowired
    private DeviceService deviceService;
    @Override
    public EnaasResponse approvePersonInfo(Device device) {
        // The connection settings are fetched per call instead of being held in fields, so each
        // request uses whatever SystemConfigService returns at that moment.
        String url = systemConfigService.getValueByCode("enaas_url");
        String version = systemConfigService.getValueByCode("enaas_version");
        String sysId = systemConfigService.getValueByCode("enaas_sysid");
        // The device must point to an existing person, because the result is dereferenced directly
        // when the request arguments are built.
        Person person = userManageService.queryPersonById(device.getPersonId());
        // Unlike cardNotify and personDeleteNotify, this path does not check enaas_use, so it
        // calls the client whenever it is invoked.
        return EnaasClient.approvePersonInfo(url, version, sysId, device.getEnaasUserId(), person.getName(), person.getCode(), person.getMobile(), person.getIdentifier(), covCardType(device.getType()));
    }
    @Override
    public EnaasResponse approvePersonInfoV2(Device device) {
        String url = systemConfigService.getValueByCode("enaas_url");
        String version = systemConfigService.getValueByCode("enaas_version");
        String sysId = systemConfigService.getValueByCode("enaas_sysid");
        Person person = userManageService.queryPersonById(device.getPersonId());
        // Stays the empty string when the person type is not "1", "2" or "3"; in that case "" is
        // sent as the id.
        String RAId = "";
        // The three checks compare against distinct literals, so at most one of them assigns. For
        // example, person type "2" selects the value of enaas_ra_id_xj.
        if("1".equals(person.getPersonType())){
            RAId = systemConfigService.getValueByCode("enaas_ra_id_mj");
        }
        if("2".equals(person.getPersonType())){
            RAId = systemConfigService.getValueByCode("enaas_ra_id_xj");
        }
        if("3".equals(person.getPersonType())){
            RAId = systemConfigService.getValueByCode("enaas_ra_id_fzfzt");
        }
        return EnaasClient.approvePersonInfoV2(url, version, sysId, device.getEnaasUserId(), person.getName(), person.getCode(), person.getMobile(), person.getIdentifier(), covCardType(device.getType()),RAId);
    }
    /**
     * 转换卡形态 <br>
    * @param cardType<br>
    * @return  <br>
    */  
    private String covCardType(String cardType){
        //1：实体卡; 
        //2：TO_C云盾符; 
        //3：专用设备（电子密钥）;
        //4：单位、部门云盾符(不处理云盾符逻辑)
        if("1".equals(cardType)){
            // Types 1 and 2 pass through unchanged.
            return "1";
        }
        if("2".equals(cardType)){
            return "2";
        }
        // Types 3 and 4 collapse to the same outbound code. For example, a device of type "4" is
        // sent as "3".
        if("3".equals(cardType) || "4".equals(cardType)){
            return "3";
        }
        // Any other value, including null (the literal-first equals returns false for it), is sent
        // as "4".
        return "4";
    }

    @Override
    public EnaasResponse cardNotify(Device device) {
        log.info("**** method cardNotify");
        // Acts as the on/off switch for this notification: any value other than "1", including a
        // missing one, skips the remote call.
        String isUseEnaas = systemConfigService.getValueByCode("enaas_use");
        if("1".equals(isUseEnaas)) {
            String url = systemConfigService.getValueByCode("enaas_url");
            String version = systemConfigService.getValueByCode("enaas_version");
            String sysId = systemConfigService.getValueByCode("enaas_sysid");
            return EnaasClient.cardNotify(url, version, sysId, device.getEnaasUserId());
        }
        // A null return means the integration is switched off, so callers must not treat it as a
        // service response.
        return null;
    }

    @Override
    public EnaasResponse personDeleteNotify(Device device) {
        // Follows the same enaas_use gate and the same null-when-disabled return as cardNotify.
        log.info("**** method personDeleteNotify");
        String isUseEnaas = systemConfigService.getValueByCode("enaas_use");
        if("1".equals(isUseEnaas)) {
            String url = systemConfigService.getValueByCode("enaas_url");
            String version = systemConfigService.getValueByCode("enaas_version");
            String sysId = systemConfigService.getValueByCode("enaas_sysid");
            return EnaasClient.personDeleteNotify(url, version, sysId, device.getEnaasUserId());
        }
        return null;
    }

    @Override
    public void approveResultNotify(ApproveResultRequest approveResultRequest) {
        log.info("**** method approveResultNotify");
        // The callback is matched to a device only through its user id. That is the same value the
        // outbound calls send as device.getEnaasUserId().
        Device device = deviceService.getByEnaasUserId(approveResultRequest.getUser_id());
        // An unknown user id is logged and ignored; nothing is written.
        if(device == null){
            log.error("认证结果返回用户ID未关联安全卡信息");
            return;
        }
        // A result of "1" changes only the device state. Any other result leaves the device state
        // alone and records the result code and description in the verification fields instead.
        if("1".equals(approveResultRequest.getResult())){
            device.setState("1");
        }else{
            device.setEnaasState(approveResultRequest.getResult());
            device.setEnaasDesc(approveResultRequest.getDesc());
        }
        // The timestamp is set in epoch milliseconds before the update, so every handled callback
        // refreshes it.
        device.setTimestamp(new Date().getTime());
        deviceService.update(device);
    }

}
