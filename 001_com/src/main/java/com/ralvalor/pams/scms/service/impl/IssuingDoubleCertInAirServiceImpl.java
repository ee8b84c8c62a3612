/*
 * Handles over-the-air certificate issuance for a security card in three stages. `apply` registers
 * the person with a CA and binds the card as a `Device`. `certDownload` sends a P10 and stores the
 * returned certificates on the device. `revoke` and `queryState` work from the serial number saved
 * at download. Each public method resolves the device or person first, then loads `DInfoCA` for
 * the person type; `apply` sends useThirdCert "1" to `applyJIT` and every other value to
 * `applyCA`, while download, revoke and query call the simple-CA helpers on every branch. Download
 * needs the `PersonSPCAInfo` written by `applyCA`. Revoke and query need the sn written by
 * `certDownloadCA`.
 */
package com.ralvalor.pams.scms.service.impl;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.bean.DInfo;
import com.ralvalor.pams.scms.bean.DInfoCA;
import com.ralvalor.pams.scms.bean.IssuingDoubleCertInAirRtn;
import com.ralvalor.pams.scms.dao.PersonSPCAInfoDao;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.entity.PersonJITInfo;
import com.ralvalor.pams.scms.entity.PersonKOALInfo;
import com.ralvalor.pams.scms.entity.PersonSPCAInfo;
import com.ralvalor.pams.scms.entity.Terminal;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.scms.service.IssuingDoubleCertInAirService;
import com.ralvalor.pams.scms.service.PersonJITInfoService;
import com.ralvalor.pams.scms.service.PersonKOALInfoService;
import com.ralvalor.pams.syms.entity.SystemConfig;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.webservice.client.CommonDClient;
import com.ralvalor.pams.webservice.client.CommonDClientForSimpleCA;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring singleton bean; the six injected collaborators below are shared by every call, and the
 * class keeps no per-request fields of its own.
 */
@Service
public class IssuingDoubleCertInAirServiceImpl implements IssuingDoubleCertInAirService {
    private final static Logger log = LoggerFactory.getLogger(IssuingDoubleCertInAirServiceImpl.class);
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private UserManageService userManageService;
    @Autowired
    private SystemConfigService systemConfigService;
    @Autowired
    private PersonSPCAInfoDao personSPCAInfoDao;
    @Autowired
    private PersonJITInfoService personJITInfoService;
    @Autowired
    private PersonKOALInfoService personKOALInfoService;
    /**
     * Reply codes from the simple-CA client that mean failure; a non-null lookup sends the raw
     * reply to `covRtn`. It is filled once in the static block and only read afterwards.
     */
    private static final Map<String, String> ERR_CODE_MAP = new HashMap<String, String>();
    /**
     * Certificate status codes; only `revokeCA` and `queryStateCA` consult it, and only after
     * `ERR_CODE_MAP` has not matched.
     */
    private static final Map<String, String> CERT_STATE_MAP = new HashMap<String, String>();
    static {
        // "-1" is also tested explicitly before every map lookup, so a "-1" reply becomes return
        // code "100" rather than going through `covRtn`.
        ERR_CODE_MAP.put("-1", "请求-D接口异常");

        ERR_CODE_MAP.put("33", "用户ID不存在");
        ERR_CODE_MAP.put("34", "用户证书已经下载");
        ERR_CODE_MAP.put("35", "模板名称不能为空");
        ERR_CODE_MAP.put("36", "模板名称不正确");
        // `applyCA` also rejects a DN value of "37" directly, returning "80" instead of this
        // message.
        ERR_CODE_MAP.put("37", "DN重复");
        ERR_CODE_MAP.put("38", "身份证重复");

        // Because "0" is a key, a bare "0" reply from the CA is always treated as a failure code.
        ERR_CODE_MAP.put("0", "为没有操作权限");
        ERR_CODE_MAP.put("2", "失败");
        ERR_CODE_MAP.put("3", "证书已存在");
        ERR_CODE_MAP.put("4", "证书不存在");
        ERR_CODE_MAP.put("5", "不支持的CA类型");
        ERR_CODE_MAP.put("6", "CA错误");
        ERR_CODE_MAP.put("7", "卡类型错误");
        ERR_CODE_MAP.put("8", "卡号为空");
        ERR_CODE_MAP.put("9", "操作者为空");
        ERR_CODE_MAP.put("10", "公钥错误");
        ERR_CODE_MAP.put("11", "生成p10错误");
        ERR_CODE_MAP.put("12", "从p7获取证书错误");
        ERR_CODE_MAP.put("13", "数据库错误");
        ERR_CODE_MAP.put("19", "其他错误");
    }
    static {
        // 14–18 are checked after `ERR_CODE_MAP`, so a reply is classed as a status only when it
        // is not an error code.
        CERT_STATE_MAP.put("14", "证书已被冻结");
        CERT_STATE_MAP.put("15", "证书已被撤销");
        CERT_STATE_MAP.put("16", "证书已过期");
        CERT_STATE_MAP.put("17", "正常状态的证书");
        CERT_STATE_MAP.put("18", "无效的证书");
    }


    /**
     * 空中发证申请
     * @param type 卡类型
     * @param hardNo 卡号
     * @param identityNo  身份证号
     * @param imsi  imsi号码列表  #分隔
     * @param imei  imei号码列表  #分隔
     */
    @Override
    @Transactional
    public IssuingDoubleCertInAirRtn apply(String type, String hardNo, String identityNo, String imsi, String imei){
        // Any exception in the steps below is caught here and reported as "100", so callers get a
        // return code rather than an exception.
        try{
            // 查询 警员信息
            Person person = userManageService.getUserByIdentifer(identityNo);
            // The person is resolved by identity number. Codes 70, 71 and 72 return before any
            // device is written.
            if (person == null) {
                return IssuingDoubleCertInAirRtn.rtn("70"); // 没有获取到警员
            }
            if (Util.varCheckEmp(person.getCode())) {
                return IssuingDoubleCertInAirRtn.rtn("71"); // 警员key错误
            }
            Department department = person.getDepartment();
            // The department code is required because `applyJIT`, `applyCA` and `createUserInfoCA`
            // all read `person.getDepartment().getCode()`.
            if (department == null || Util.varCheckEmp(department.getCode())) {
                return IssuingDoubleCertInAirRtn.rtn("72"); // 警员单位信息 key错误
            }
            //查询设备信息, 如果没有设备信息就保存
            Device device = deviceService.getByCardNO(hardNo);
            // Devices are keyed by card number. A new one stores the card number as both hardNo
            // and iccid, with useType "0" and the apply time as applyDate.
            if (device == null) {
                // 保存设备信息
                device = new Device();
                device.setPersonId(person.getId());
                device.setHardNo(hardNo);
                device.setIccid(hardNo);
                device.setApplyDate(new Date());
                device.setName("空中发证");
                // The '#'-separated lists are stored comma-separated, so "a#b" becomes "a,b". A
                // null imei or imsi throws a `NullPointerException` here, which ends as "100".
                device.setImei(imei.replace("#", ","));
                device.setImsi(imsi.replace("#", ","));
                device.setType(type);
                device.setUseType("0");
                deviceService.save(device);
            } else {
                // A card already bound to a different person is refused with "73" and left
                // unchanged.
                if (!person.getId().equals(device.getPersonId())) {
                    return IssuingDoubleCertInAirRtn.rtn("73"); // 与其他人绑定过
                }
                // 安全卡已停用时拒绝申请
                if ("0".equals(device.getFlag())) {
                    log.debug("安全卡状态已经停用");
                    return IssuingDoubleCertInAirRtn.rtn("76"); // 安全卡状态已经停用
                }
                // For an existing card only imsi and imei are refreshed; type, name and owner stay
                // as first saved.
                device.setImsi(imsi.replace("#",","));
                device.setImei(imei.replace("#",","));
                deviceService.update(device);
            }
            //获取CA服务对接地址
            DInfoCA dInfoCA=systemConfigService.getDInfoCAByYYS(null, person.getPersonType());
            if ("1".equals(dInfoCA.getUseThirdCert())) {
                //注册吉大用户
                return applyJIT(person, device, dInfoCA);

            } else if ("2".equals(dInfoCA.getUseThirdCert())) {
                // 简易CA认证
                return applyCA(person, device, dInfoCA);
            } else {
                // 简易CA认证
                return applyCA(person, device, dInfoCA);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return IssuingDoubleCertInAirRtn.rtn("100"); // 其他异常
        }
    }

    /**
     * 吉大注册
     */
    @Deprecated
    private IssuingDoubleCertInAirRtn applyJIT(Person person, Device device, DInfoCA dInfoCA) {
        //查询表
        PersonJITInfo pki = personJITInfoService.findByPersonId(person.getId(), device.getType());
        // The device type is converted to the JIT card-type code before the record lookup result
        // is used.
        String cardType = DInfo.covCartTypeJIT(device.getType());

        //签发多张卡支撑
        String userInfoId = "";
        // The many-card setting is read up front. An existing record for this person and type may
        // only be re-applied when the setting is "many" and the card is not yet written.
        boolean isAllowedManyCard = isAllowedManyCard();
        if (pki != null) {
            if (!isAllowedManyCard) {
                log.info("[JIT]不允许签发多张卡");
                return IssuingDoubleCertInAirRtn.rtn("75");
            }
            // A writeFlag of "1" means this person's card of this type was already written.
            // `revokeJIT` resets it to "0", which allows a new apply.
            if("1".equals(pki.getWriteFlag())){ //已经写卡
                log.debug("[JIT]此用户此类型卡已写卡 , 不允许申请");
                return IssuingDoubleCertInAirRtn.rtn("77"); //已发证
            }
            if (pki.getUserInfoId() != null) {
                userInfoId = pki.getUserInfoId();
            }
        } else {
            // With no record for this card type, a userInfoId from any other card type of the same
            // person is reused, so the CA sees one user.
            String userInfoIdExist = personJITInfoService.getUserInfoIdByPersonId(person.getId());
            if (userInfoIdExist != null) {
                userInfoId = userInfoIdExist;
            }
        }
        //请求CA服务
        String version = "3.0";
        // User JSON for the JIT registration; renzhi and gongzuogangwei are fixed codes, and the
        // other fields come from the person.
        Map<String, String> userMap = new HashMap<String, String>();
        userMap.put("xingming", person.getName());
        userMap.put("xingbie", person.getSex());
        userMap.put("shenfenzhenghao", person.getIdentifier());
        userMap.put("jingzhong", person.getPolice());
        userMap.put("renzhi", "0001");
        userMap.put("gongzuogangwei", "0803");
        userMap.put("zhiji", person.getPosition());
        userMap.put("organ_id", person.getDepartment().getCode());
        String userInfo = Util.toJsonStr(userMap);
        // algType "2" selects "2.0"; any other value, including null, keeps "1.0".
        String alg_type = "1.0"; //默认国际算法
        if ("2".equals(dInfoCA.getAlgType())) {
            alg_type = "2.0";
        }
        String rst = CommonDClient.certApplyRAJit(dInfoCA.getUrl(), version, alg_type, cardType,
                person.getName(), person.getIdentifier(), person.getDepartment().getCode(), userInfo, userInfoId, dInfoCA.getDevCardNo(), dInfoCA.getDevPassword());
        log.debug("吉大注册接口返回:" + rst);
        // The reply is '#'-separated. Two or more parts means success, as authCode#refCode,
        // optionally followed by a userInfoId.
        String[] rstArr = rst.split("#");
        if (rstArr[0] != null && rstArr.length >= 2) {
            if (pki != null) {
                pki.setAuthCode(rstArr[0]);
                pki.setRefCode(rstArr[1]);
                personJITInfoService.update(pki);
            } else {
                PersonJITInfo jitInfo = new PersonJITInfo();
                jitInfo.setAuthCode(rstArr[0]);
                jitInfo.setRefCode(rstArr[1]);
                // When no earlier userInfoId existed, the third reply part becomes the stored
                // userInfoId for later calls.
                if("".equals(userInfoId)){
                    jitInfo.setUserInfoId(rstArr[2]);
                }else{
                    jitInfo.setUserInfoId(userInfoId);
                }
                jitInfo.setPersonId(person.getId());
                jitInfo.setCreateDate(new Date());
                jitInfo.setCardType(device.getType());
                personJITInfoService.save(jitInfo);
            }
            // On success this path returns "1" as the middle argument of the three-argument `rtn`,
            // whereas `applyCA` passes the dn and "0".
            return IssuingDoubleCertInAirRtn.rtn(null, "1", null);
        } else {
            if (rstArr[0] != null) {
                log.debug("[JIT]认证注册失败 , 结果: {}, 原因:{}", rstArr[0], DInfo.getErrCertApplyRA(rstArr[0]));
                // A single-part reply is treated as an error code and converted through `covRtn`.
                return IssuingDoubleCertInAirRtn.covRtn(rstArr[0]);
            }
        }
        return null;
    }

    /**
     * 格尔注册
     */
    @Deprecated
    private IssuingDoubleCertInAirRtn applyKA(Person person, Device device, DInfoCA dInfoCA) {
        //查询表
        PersonKOALInfo pki = personKOALInfoService.findByDeviceId(device.getId());
        // A stored, non-blank koalId for this device counts as already registered, so "0" is
        // returned without calling the CA.
        if(pki != null && StringUtils.isNotBlank(pki.getKoalId())){
            log.debug("[\"success\",\"注册格尔用户成功！\"]");
            return IssuingDoubleCertInAirRtn.rtn("0");
        }else{
            String version = "3.0";
            Map<String, String> userMap = new HashMap<String, String>();
            userMap.put("USER_IDNO", person.getIdentifier());
            userMap.put("USER_NAME", person.getName());
            userMap.put("USER_CREY", "00");
            String userInfo = Util.toJsonStr(userMap);
            String alg_type = "1.0"; //默认国际算法
            if ("2".equals(dInfoCA.getAlgType())) {
                alg_type = "2.0";
            }
            String rst = CommonDClient.certApplyRA30(dInfoCA.getUrl(), version, userInfo, alg_type, dInfoCA.getDevCardNo(), dInfoCA.getDevPassword());
            log.debug("格尔注册接口返回:" + rst);
            String[] rstArr = rst.split("#");
            // Success looks like "userId#<id>"; the id is saved against person, device and card
            // type with an empty fourth argument.
            if (rstArr[0] != null && rstArr.length > 1 && "userId".equals(rstArr[0])){
                log.debug("[\"success\",\"注册格尔用户成功！\"]");
                //保存格尔用户ID
                personKOALInfoService.save(person.getId(), device.getId(), rstArr[1] , "", device.getType());
                return IssuingDoubleCertInAirRtn.rtn("0");
            }else{
                if (rstArr[0] != null ) {
                    log.debug("[\""+rstArr[0]+"\",\""+DInfo.getCertApplyRAKR(rstArr[0])+"\"]");
                    // Every failure reply maps to "101"; the CA's own code is only logged.
                    return IssuingDoubleCertInAirRtn.rtn("101");//其他错误
                }
            }
            return IssuingDoubleCertInAirRtn.rtn("101");//其他错误
        }
    }

    /**
     * 简易CA认证
     */
    private IssuingDoubleCertInAirRtn applyCA(Person person, Device device, DInfoCA dInfoCA) {
        //如果之前 认证注册过, 将新申请的device附带
        String hardNo = device.getHardNo();
        String identityNo = person.getIdentifier();
        String orgCode = person.getDepartment().getCode();
        // There is at most one registration record per person, found by person id alone and shared
        // by all of that person's cards.
        PersonSPCAInfo personSPCAInfo = personSPCAInfoDao.findByPersonId(person.getId());
        if(personSPCAInfo != null){
            //已经认证过了, 看状态
            boolean isAllowedManyCard = isAllowedManyCard();
            // An already registered person may add another card only when the cardcount config is
            // "many"; otherwise "75" is returned before anything changes.
            if (!isAllowedManyCard) {
                log.info("[简易CA]不允许签发多张卡");
                return IssuingDoubleCertInAirRtn.rtn("75");
            }
            //签发多张卡支撑
            String cardTyp = personSPCAInfo.getCardType();
            String type = device.getType();
            // This is a substring test on the comma-joined string. For example, cardNo "A1,B2"
            // with hardNo "C3" becomes "A1,B2,C3", while a value already contained anywhere in the
            // string is not appended.
            if(!cardTyp.contains(type)){
                cardTyp = cardTyp + "," + type;
                personSPCAInfo.setCardType(cardTyp);
            }
            String cardNo = personSPCAInfo.getCardNo();
            if(!cardNo.contains(hardNo)){
                cardNo = cardNo + "," + hardNo;
                personSPCAInfo.setCardNo(cardNo);
            }
            // The card lists are saved before the state check, so even the "82" and "83" replies
            // keep the new card recorded.
            personSPCAInfoDao.updatePersonSPCAInfo(personSPCAInfo);

            // No CA call is made on this path. State "0" gives "82", "1" returns the stored dn
            // with "0", and any other state gives "83".
            String state = personSPCAInfo.getState();
            if("0".equals(state)){
                //待审核
                log.info("[简易CA]认证状态为待审核");
                return IssuingDoubleCertInAirRtn.rtn("82");

            }else if("1".equals(state)){
                // 已审核
                log.info("[简易CA]认证状态为已审批, ");
                return IssuingDoubleCertInAirRtn.rtn(personSPCAInfo.getDn(), "0", null);

            }else{
                //其他
                log.info("[简易CA]已经实体认证过, 但状态为:[{}] (状态: 0 待审批，1已审批)", state);
                return IssuingDoubleCertInAirRtn.rtn("83");
            }
        }else{
            //没有认证过
            //获取DN
            String dn = CommonDClientForSimpleCA.getDnByUserInfo(dInfoCA.getUrl(), hardNo, identityNo, person.getName(), orgCode);
            log.info("[简易CA] 获取到的DN : {}", dn);
            if(Util.varCheckEmp(dn) || "37".equals(dn) || "-1".equals(dn)){
                return IssuingDoubleCertInAirRtn.rtn("80");
            }
            //请求CA服务
            String userInfo = createUserInfoCA(person, device);
            // The user JSON is sent with the DN and the device credentials from `dInfoCA`; the
            // last argument is an empty string.
            String result = CommonDClientForSimpleCA.certApplyRA(dInfoCA.getUrl(), dn, userInfo, dInfoCA.getDevCardNo(), dInfoCA.getDevPassword(), "");
            log.debug("[简易CA]认证结果:{}", result);
            // The reply is classified in order: "-1" gives "100", any `ERR_CODE_MAP` key goes to
            // `covRtn`, and everything else is treated as success.
            if("-1".equals(result)){
                log.debug("[简易CA]实体认证失败, 结果:-1");
                return IssuingDoubleCertInAirRtn.rtn("100");

            }else if(ERR_CODE_MAP.get(result) != null){
                log.debug("[简易CA]实体认证失败, 错误码:{}, 错误信息:{}", result, ERR_CODE_MAP.get(result));
                return IssuingDoubleCertInAirRtn.covRtn(result);
            }else{
                personSPCAInfo = new PersonSPCAInfo();
                // The success reply is split on '#', with part one as authCode and part two as
                // refCode. The whole reply is kept as userId, which `certDownloadCA` sends back to
                // the CA.
                String[] resultArr = result.split("#");
                personSPCAInfo.setAuthCode(resultArr[0]);
                personSPCAInfo.setRefCode(resultArr[1]);
                personSPCAInfo.setCardNo(hardNo);
                personSPCAInfo.setCardType(device.getType());
                personSPCAInfo.setCreateTime(new Date());
                personSPCAInfo.setDn(dn);
                personSPCAInfo.setPersonId(person.getId());
                // The state is set to "1" directly, so a later apply for this person takes the
                // approved branch and returns the same dn.
                personSPCAInfo.setState("1");
                personSPCAInfo.setUserId(result);
                personSPCAInfo.setUserInfo(userInfo);
                personSPCAInfoDao.addPersonSPCAInfo(personSPCAInfo);
                return IssuingDoubleCertInAirRtn.rtn(dn, "0", null);
            }
        }
    }

    /**
     * Builds the registration JSON. Sex goes through `transSex`, card type goes through the
     * simple-CA converter, and certType is a fixed sm2 template name. The same string is stored in
     * `PersonSPCAInfo.userInfo`.
     */
    private String createUserInfoCA(Person person, Device device){
        Map<String, String> userInfoMap = new HashMap<String, String>();
        userInfoMap.put("userName", person.getName());
        userInfoMap.put("sex", transSex(person.getSex()));
        userInfoMap.put("identifyNo", person.getIdentifier());
        userInfoMap.put("cardNo", device.getHardNo());
        userInfoMap.put("cardType", DInfo.covCardTypeSimpleCA(device.getType()));
        userInfoMap.put("orgCode", person.getDepartment().getCode());
        userInfoMap.put("phone", person.getMobile());
        userInfoMap.put("certType", "userCertTemplate_sm2");
        return Util.toJsonStr(userInfoMap);
    }
    /**
     * 证书下载
     * @param hardNo 安全卡号码
     * @param p10 请求文件
     * @param pubKey 公钥
     */
    @Override
    @Transactional
    public IssuingDoubleCertInAirRtn certDownload(String hardNo, String p10, String pubKey){
        // The checks run in order (device, flag, existing certificate, person) and each returns
        // its own code before the CA is contacted.
        try {
            //根据卡号获取设备信息
            Device device = deviceService.getByCardNO(hardNo);
            if (device  == null) {
                log.debug("没有获取到设备信息");
                return IssuingDoubleCertInAirRtn.rtn("74"); // 没有获取到设备信息
            }
            // 安全卡已停用时拒绝下载
            if("0".equals(device.getFlag())){
                log.debug("安全卡状态已经停用");
                return IssuingDoubleCertInAirRtn.rtn("76"); // 安全卡状态已经停用
            }

            // 已经有可用证书时不再签发
            if(!Util.varCheckEmp(device.getCertificate()) && ("2".equals(device.getState()) || "3".equals(device.getState()))){
                log.debug("安全卡已经有可用证书");
                return IssuingDoubleCertInAirRtn.rtn("78");
            }
            //根据设备信息获取 警员
            Person person = userManageService.queryPersonById(device.getPersonId());
            if (person == null) {
                log.debug("没有获取到警员");
                return IssuingDoubleCertInAirRtn.rtn("70"); // 没有获取到警员
            }


            //获取CA登录用户名密码
            DInfoCA dInfoCA=systemConfigService.getDInfoCAByYYS(null, person.getPersonType());
            if("1".equals(dInfoCA.getUseThirdCert())){
                return certDownloadCA(p10, device, dInfoCA);
            }else if("2".equals(dInfoCA.getUseThirdCert())){
                return certDownloadCA(p10, device, dInfoCA);
            }else{
                //简易CA签发证书接口
                return certDownloadCA(p10, device, dInfoCA);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return IssuingDoubleCertInAirRtn.rtn("100"); // 其他异常
        }
    }

    /**
     * 吉大证书下载
     */
    @Deprecated
    private IssuingDoubleCertInAirRtn certDownLoadJIT(String pubKey, String p10, Device device, Person person, DInfoCA dInfoCA){
        //查询表(PersonJITInfo)
        PersonJITInfo pki = personJITInfoService.findByPersonId(person.getId(), device.getType());
        if (pki == null  ) {
            // 密钥认证记录不存在
            log.debug("[JIT]没有吉大用户认证信息");
            return IssuingDoubleCertInAirRtn.rtn("84"); // 没有认证注册
        }

        //请求CA服务
        String caAlg = "1.0";
        if("2".equals(dInfoCA.getAlgType())){
            caAlg = "2.0";
        }
        String cardType = DInfo.covCartType(device.getType());
        // The public key and the stored auth and ref codes go to the CA together with the person's
        // name, identity number and department code.
        String result = CommonDClient.certDownlaodRAJit(dInfoCA.getUrl(), "3.0", cardType, device.getHardNo(), pubKey, caAlg, pki.getAuthCode(), pki.getRefCode(), person.getName(), person.getIdentifier(), person.getDepartment().getCode(), dInfoCA.getDevCardNo(), dInfoCA.getDevPassword());
        //签发成功
        if (result.length() > 10) {
            String org1 = result.replaceAll("\r|\n", "");
            Date now = new Date();
            String[] cerArr = result.split("#");
            // Three or more '#' parts are read as two certificates, each stored with its serial
            // number; fewer parts are treated as one certificate covering the whole reply.
            if (cerArr.length >= 3) {
                String cert1 = cerArr[0].replaceAll("\r|\n", "");
                String sn1 = DInfo.getSN(cerArr[0]);
                String cert2 = cerArr[1].replaceAll("\r|\n", "");
                String sn2 = DInfo.getSN(cerArr[1]);
                cerArr[2].replaceAll("\r|\n", "");

                log.debug("[\"success\",\"" + result.replaceAll("\r|\n", "") + "\",\"" + cerArr[0].replaceAll("\r|\n", "") + "\",\"" +
                        DInfo.getSN(cerArr[0]) + "\",\"" + cerArr[1].replaceAll("\r|\n", "") + "\",\"" + DInfo.getSN(cerArr[1]) + "\",\"" + cerArr[2].replaceAll("\r|\n", "") + "\"]");
                // Line breaks are removed first and the PEM header and footer stripped, so only
                // the base64 body is stored.
                device.setCertificate(cert1.replace("-----BEGIN CERTIFICATE-----", "").replace("-----END CERTIFICATE-----",""));
                device.setSn(sn1);
                device.setCertificate2(cert2.replace("-----BEGIN CERTIFICATE-----", "").replace("-----END CERTIFICATE-----", ""));
                device.setSn2(sn2);
            } else {
                // 国际单证
                String cert = result.replaceAll("\r|\n", "");
                log.debug("[\"success\",\"" + result.replaceAll("\r|\n", "") + "\",\"" + DInfo.getSN(result) + "\"]");
                device.setCertificate(cert.replace("-----BEGIN CERTIFICATE-----", "").replace("-----END CERTIFICATE-----", ""));
                device.setSn(DInfo.getSN(result));
            }
            //保存签发时间
            device.setAlgType(dInfoCA.getAlgType());
            device.setBindingDate(now);
            device.setBindingState("0");
            device.setOpenDate(now);
            device.setFlag("1");
            device.setLockState("0");
            device.setState("2");
            deviceService.update(device);
            return IssuingDoubleCertInAirRtn.rtn(null, null, org1);
        } else {
            return IssuingDoubleCertInAirRtn.rtn("101"); // 其他异常
        }
    }

    /**
     * 格尔证书下载
     */
    @Deprecated
    private IssuingDoubleCertInAirRtn certDownLoadKA(String p10, String pubKey, Device device, Person person, DInfoCA dInfoCA){
        //查询表(PersonKOALInfo)
        PersonKOALInfo pki = personKOALInfoService.findByDeviceId(device.getId());
        // Falls back to a lookup by person and card type when no record is linked to this device
        // id.
        if (pki == null) {
            // 格尔认证记录不存在
            pki = personKOALInfoService.findByPerson(person.getId(), device.getType());
        }
        //查询格尔配置项
        systemConfigService.getValueByCode("enaas_use");
        systemConfigService.getValueByCode("enaas_sysid");
        //请求CA服务
        String caAlg = "1.0";
        if("2".equals(dInfoCA.getAlgType())){
            caAlg = "2.0";
        }
        String cardType = device.getType();//获取硬件介质代码
        // The stored koalId identifies the registered user to the CA; the card type is sent
        // unconverted.
        String strKey = CommonDClient.certIssueRA30(dInfoCA.getUrl(), "3.0",cardType, device.getHardNo(), pubKey, caAlg, dInfoCA.getDevCardNo(), dInfoCA.getDevPassword(), pki.getKoalId());
        log.debug("格尔获取证书接口返回:" + strKey);
        // Reply handling mirrors `certDownLoadJIT`: more than 10 characters means success, and
        // three or more '#' parts mean two certificates.
        if (strKey.length() > 10) {
            Date now = new Date();
            String org1 = strKey.replaceAll("\r|\n", "");
            String[] cerArr = strKey.split("#");
            if (cerArr.length >= 3) {
                // 双证
                log.debug("[\"success\",\"" + strKey.replaceAll("\r|\n", "") + "\",\"" + cerArr[0].replaceAll("\r|\n", "") + "\",\"" +
                        DInfo.getSN(cerArr[0]) + "\",\"" + cerArr[1].replaceAll("\r|\n", "") + "\",\"" + DInfo.getSN(cerArr[1]) + "\",\"" + cerArr[2].replaceAll("\r|\n", "") + "\"]");

                String cert1 = cerArr[0].replaceAll("\r|\n", "");
                String sn1 = DInfo.getSN(cerArr[0]);
                String cert2 = cerArr[1].replaceAll("\r|\n", "");
                String sn2 = DInfo.getSN(cerArr[1]);

                device.setCertificate(cert1.replace("-----BEGIN CERTIFICATE-----","").replace("-----END CERTIFICATE-----",""));
                device.setSn(sn1);
                device.setCertificate2(cert2.replace("-----BEGIN CERTIFICATE-----", "").replace("-----END CERTIFICATE-----", ""));
                device.setSn2(sn2);
            } else {
                // 国际单证
                log.debug("[\"success\",\"" + strKey.replaceAll("\r|\n", "") + "\",\"" + DInfo.getSN(strKey) + "\"]");
                String cert = strKey.replaceAll("\r|\n", "");
                device.setCertificate(cert.replace("-----BEGIN CERTIFICATE-----","").replace("-----END CERTIFICATE-----", ""));
                device.setSn(DInfo.getSN(strKey));
            }
            //保存签发时间
            device.setAlgType(dInfoCA.getAlgType());
            device.setBindingDate(now);
            device.setBindingState("0");
            device.setOpenDate(now);
            device.setFlag("1");
            device.setLockState("0");
            device.setState("2");
            deviceService.update(device);
            return IssuingDoubleCertInAirRtn.rtn(null, null, org1);
        } else {
            return IssuingDoubleCertInAirRtn.rtn("101"); // 其他异常
        }
    }

    /**
     * 简易CA, 证书下载
     */
    private IssuingDoubleCertInAirRtn certDownloadCA(String p10, Device device, DInfoCA dInfoCA){
        //查询表(PersonSPCAInfo)
        PersonSPCAInfo personSPCAInfo = personSPCAInfoDao.findByPersonId(device.getPersonId());
        if(personSPCAInfo == null){
            //没有认证注册记录
            log.debug("[简易CA]没有认证注册, 需要先认证注册");
            return IssuingDoubleCertInAirRtn.rtn("84"); // 没有认证注册
        }
        // otherInfo carries the card number and converted card type as JSON, in the same form used
        // at registration.
        Map<String, String> otherInfo = new HashMap<String, String>();
        otherInfo.put("cardNo", device.getHardNo());
        otherInfo.put("cardType", DInfo.covCardTypeSimpleCA(device.getType()));
        String otherString = Util.toJsonStr(otherInfo);
        log.debug("[简易CA]otherInfo : {}", otherString);

        //请求CA服务
        String result = CommonDClientForSimpleCA.certDownloadRA(dInfoCA.getUrl(), p10, personSPCAInfo.getUserId(), "1", dInfoCA.getDevCardNo(), dInfoCA.getDevPassword(), otherString);
        log.debug("[简易CA]签发证书:{}", result);
        // Error classification matches `applyCA`: "-1" gives "100", and a code found in
        // `ERR_CODE_MAP` goes through `covRtn`.
        if("-1".equals(result)){
            log.debug("[简易CA]签发证书失败, 结果:-1");
            return IssuingDoubleCertInAirRtn.rtn("100");
        }else if(ERR_CODE_MAP.get(result) != null){
            log.debug("[简易CA]签发证书失败, 错误码:{}, 错误信息:{}", result, ERR_CODE_MAP.get(result));
            return IssuingDoubleCertInAirRtn.covRtn(result);
        }else{
            log.debug("[简易CA]证书获取成功 .. 开始解析保存证书");
            String[] certArr = result.split("#");
            // A short reply is only logged. Two parts still parse, but a single part makes
            // `certArr[1]` throw, which `certDownload` turns into "100".
            if (certArr.length < 3) {
                // 只记录日志, 不影响流程继续
                log.debug("[简易CA]签发证书失败, 返回结果不对, 结果为:{}", certArr);
            }
            //双证  在线
            String cert1 = certArr[0].replaceAll("\r|\n", "");
            // Line breaks are removed first so the marker strings match as whole substrings. For
            // example, "-----BEGIN CERTIFICATE-----\nABC\n-----END CERTIFICATE-----" becomes
            // "ABC".
            cert1 = cert1.replace("-----BEGIN CERTIFICATE-----", "");
            cert1 = cert1.replace("-----END CERTIFICATE-----", "");
            // The serial number is read from the original PEM part, not from the stripped text.
            String sn1 = DInfo.getSN(certArr[0]);

            String cert2 = certArr[1].replaceAll("\r|\n", "");
            cert2 = cert2.replace("-----BEGIN CERTIFICATE-----", "");
            cert2 = cert2.replace("-----END CERTIFICATE-----", "");
            String sn2 = DInfo.getSN(certArr[1]);

            log.info("\nsignCert : {} \nexchangeCert : {}",cert1, cert2);
            log.info("\nsn1 : {} \nsn2 : {}",sn1, sn2);
            //保存签发时间
            Date now = new Date();
            // The first certificate is stored as the signing certificate and the second as the
            // exchange certificate. `revokeCA` and `queryStateCA` later use sn1.
            device.setCertificate(cert1);
            device.setSn(sn1);
            device.setCertificate2(cert2);
            device.setSn2(sn2);
            // algType is fixed at "2" here, whatever `dInfoCA` says; `revokeJIT` reads this field
            // back when choosing its algorithm.
            device.setAlgType("2");
            device.setBindingDate(now);
            device.setBindingState("0");
            device.setOpenDate(now);
            device.setFlag("1");
            device.setLockState("0");
            device.setState("2");

            // The terminal values are fixed as listed below and attached before the single device
            // update, so both are saved together.
            Terminal terminal = new Terminal();
            /*简易CA设备信息值为：
                TerminalType：1（PC）
                TerminalOS：001
                TerminalName：0
                TerminalBand：0*/
            terminal.setTerminalband("0");
            terminal.setTerminalname("0");
            terminal.setTerminalos("001");
            terminal.setTerminaltype("1");
            device.setTerminal(terminal);

            deviceService.update(device);
            // The raw CA reply, line breaks included, is returned to the caller.
            return IssuingDoubleCertInAirRtn.rtn(null, null, result);
        }
    }

    /**
     * 撤销证书
     * @param hardNo 安全卡号码
     */
    @Override
    @Transactional
    public IssuingDoubleCertInAirRtn revoke(String hardNo) {
        try {
            // 获取设备
            Device device = deviceService.getByCardNO(hardNo);
            if (device == null) {
                log.debug("没有获取到设备信息");
                return IssuingDoubleCertInAirRtn.rtn("74"); // 没有获取到设备信息
            }
            //如果已经撤销 则不走CA撤销业务
            if ("11".equals(device.getState())){
                log.debug("安全卡已经撤销");
                return IssuingDoubleCertInAirRtn.rtn("77");
            }
            // 获取警员
            Person person = userManageService.queryPersonById(device.getPersonId());
            if (person == null) {
                log.debug("没有获取到警员");
                return IssuingDoubleCertInAirRtn.rtn("70"); // 没有获取到警员
            }
            // Every branch uses `revokeCA`.
            DInfoCA dInfoCA = systemConfigService.getDInfoCAByYYS(null, person.getPersonType());
            if ("1".equals(dInfoCA.getUseThirdCert())) {
                return revokeCA(device, dInfoCA);

            } else if ("2".equals(dInfoCA.getUseThirdCert())) {
                return revokeCA(device, dInfoCA);

            } else {
                return revokeCA(device, dInfoCA);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return IssuingDoubleCertInAirRtn.rtn("100"); // 其他异常
        }
    }


    /**
     * 吉大撤销证书
     */
    @Deprecated
    private IssuingDoubleCertInAirRtn revokeJIT(Device device, Person person, DInfoCA dInfoCA) {
        // The algorithm follows the algType stored on the device at download, so "2" gives "2.0".
        String alg_type = "1.0";
        if ("2".equals(device.getAlgType())) {
            alg_type = "2.0";
        }
        String cardType = DInfo.covCartType(device.getType());
        String version = "2.0";   //默认国际
        String algtype = "admin";  //国际平台规定的管理员代码。
        // The defaults "2.0" and "admin" apply unless the config's isSM2 is "1", which switches to
        // version "3.0" and an algorithm code converted from the device.
        if ("1".equals(dInfoCA.getIsSM2())) {
            version = "3.0";
            algtype = DInfo.covALgType(device.getAlgType());
        }

        String rst;
        String isUseEnaas = systemConfigService.getValueByCode("enaas_use"); //是否使用新CA格尔
        // Person type "2", or enaas_use not being "1", selects the JIT revoke call. Otherwise the
        // ENAAS call is used with the device's enaas user id and the configured sysid.
        if ("2".equals(person.getPersonType()) || !"1".equals(isUseEnaas)) {
            rst = CommonDClient.certRevokeRAJit(dInfoCA.getUrl(), "3.0", cardType, device.getHardNo(), alg_type, dInfoCA.getDevCardNo(), dInfoCA.getDevPassword());
        } else {
            rst = CommonDClient.certRevokeRA(dInfoCA.getUrl(), version, cardType, device.getHardNo(), algtype, dInfoCA.getDevCardNo(), dInfoCA.getDevPassword(), device.getEnaasUserId(), systemConfigService.getValueByCode("enaas_sysid"));
        }
        log.debug("[JIT]撤销证书结果: {}", rst);
        // 1, 4, 15 视为撤销成功
        if ("1".equals(rst) || "4".equals(rst) || "15".equals(rst)) {
            log.debug("[JIT] 撤销证书成功");
            revokeDevice(device);

            // 更新 JIT表 写卡状态
            PersonJITInfo pki = personJITInfoService.findByPersonId(person.getId(), device.getType());
            if(pki != null){
                pki.setWriteFlag("0");
                personJITInfoService.update(pki);
            }
            return IssuingDoubleCertInAirRtn.rtn("0");// 撤销成功

        } else {
            log.debug("[JIT]撤销证书失败");
            // Failures are reported as "101" through `covRtn`.
            return IssuingDoubleCertInAirRtn.covRtn("101"); // 系统错误
        }
    }

    /**
     * 格尔撤销证书
     */
    @Deprecated
    private IssuingDoubleCertInAirRtn revokeKA(Device device, Person person, DInfoCA dInfoCA){
        PersonKOALInfo pki = personKOALInfoService.findByDeviceId(device.getId());
        // The same device-then-person fallback as `certDownLoadKA`.
        if (pki == null) {
            // 格尔认证记录不存在
            pki = personKOALInfoService.findByPerson(person.getId(), device.getType());
        }
        // The card type is converted with the static method on `DInfoCA`, not on `DInfo`.
        String cardType = DInfoCA.covCartType(device.getType());
        String alg_type = "1.0";
        if("2".equals(device.getAlgType())){
            alg_type = "2.0";
        }
        String version = "2.0";   //默认国际
        String algtype = "admin";  //国际平台规定的管理员代码。
        if("1".equals(dInfoCA.getIsSM2())){
            version = "3.0";
            algtype = DInfo.covALgType(device.getAlgType());
        }
        String rst;
        String isUseEnaas = systemConfigService.getValueByCode("enaas_use"); //是否使用新CA格尔
        // The branch test is the same as in `revokeJIT`. The non-ENAAS call also passes the stored
        // koalId and "admin".
        if("2".equals(person.getPersonType()) || !"1".equals(isUseEnaas)){
            rst = CommonDClient.certRevokeRA30(dInfoCA.getUrl(), "3.0", cardType, device.getHardNo(), alg_type, dInfoCA.getDevCardNo(), dInfoCA.getDevPassword(), pki.getKoalId(), "admin");
        }else{
            rst = CommonDClient.certRevokeRA(dInfoCA.getUrl(), version, cardType, device.getHardNo(), algtype, dInfoCA.getDevCardNo(), dInfoCA.getDevPassword(), device.getEnaasUserId(), systemConfigService.getValueByCode("enaas_sysid"));
        }
        log.debug("格尔撤销证书接口返回:"+rst);

        // 1, 4, 15 视为撤销成功
        if ("1".equals(rst) || "4".equals(rst) || "15".equals(rst)) {
            // 删除格尔认证记录
            if (pki != null) {
                personKOALInfoService.delete(pki);
            }

            revokeDevice(device);
            return IssuingDoubleCertInAirRtn.rtn("0"); // 撤销成功

        } else {
            return IssuingDoubleCertInAirRtn.rtn("101"); // 其他异常
        }


    }

    /**
     * 简易CA  撤销证书
     */
    private IssuingDoubleCertInAirRtn revokeCA(Device device, DInfoCA dInfoCA){
        // Revocation works by the signing certificate's serial number. An empty sn gives "90"
        // without a CA call, for example on a card never downloaded or already cleared by
        // `revokeDevice`.
        String sn1 = device.getSn();
        if(Util.varCheckEmp(sn1)){
            log.debug("[简易CA]没有获取到sn1");
            return IssuingDoubleCertInAirRtn.rtn("90");
        }
        String result = CommonDClientForSimpleCA.certRevokeRA(dInfoCA.getUrl(), sn1, dInfoCA.getDevCardNo(), dInfoCA.getDevPassword());

        log.debug("[简易CA]撤销证书结果:{}", result);
        // Order matters here. "4" and "15" are accepted as success before the maps are checked,
        // even though they appear in `ERR_CODE_MAP` and `CERT_STATE_MAP` respectively.
        if("-1".equals(result)){
            log.debug("[简易CA]撤销证书失败, 结果:-1");
            return IssuingDoubleCertInAirRtn.rtn("100");
        }else if("4".equals(result) || "15".equals(result)){
            log.debug("[简易CA]撤销证书成功");
            revokeDevice(device);
            return IssuingDoubleCertInAirRtn.rtn("0");
        }else if(ERR_CODE_MAP.get(result) != null){
            log.debug("[简易CA]撤销证书失败, 错误码:{}, 错误信息:{}", result, ERR_CODE_MAP.get(result));
            return IssuingDoubleCertInAirRtn.covRtn(result);
        }else if(CERT_STATE_MAP.get(result) != null){
            log.debug("[简易CA]撤销证书异常, 错误码:{}, 错误信息:{}", result, CERT_STATE_MAP.get(result));
            return IssuingDoubleCertInAirRtn.covRtn(result);
        }else{
            // After the earlier branches only "1" can still match here, because "4" and "15" never
            // reach this point and "1" is in neither map.
            if("1".equals(result) || "4".equals(result) || "15".equals(result)){
                log.debug("[简易CA]撤销证书成功");
                revokeDevice(device);
                return IssuingDoubleCertInAirRtn.rtn("0");
            }else{
                log.debug("[简易CA]撤销证书: 未知异常");
                return IssuingDoubleCertInAirRtn.rtn("100");
            }
        }
    }


    /**
     * 查询安全卡状态
     * @param hardNo 安全卡号码
     */
    @Override
    @Transactional
    public IssuingDoubleCertInAirRtn queryState(String hardNo) {
        // Same lookup order as `revoke`, but there is no state "11" check, so a revoked device
        // still goes on to `queryStateCA`.
        try {
            // 获取设备
            Device device = deviceService.getByCardNO(hardNo);
            if (device == null) {
                log.debug("没有获取到设备信息");
                return IssuingDoubleCertInAirRtn.rtn("74"); // 没有获取到设备信息
            }
            // 获取警员
            Person person = userManageService.queryPersonById(device.getPersonId());
            if (person == null) {
                log.debug("没有获取到警员");
                return IssuingDoubleCertInAirRtn.rtn("70"); // 没有获取到警员
            }

            DInfoCA dInfoCA = systemConfigService.getDInfoCAByYYS(null, person.getPersonType());

            if ("1".equals(dInfoCA.getUseThirdCert())) {
                return queryStateCA(device, dInfoCA);

            } else if ("2".equals(dInfoCA.getUseThirdCert())) {
                return queryStateCA(device, dInfoCA);

            } else{
                //简易CA查询
                return queryStateCA(device, dInfoCA);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return IssuingDoubleCertInAirRtn.rtn("100"); // 其他异常
        }
    }

    private IssuingDoubleCertInAirRtn queryStateCA(Device device, DInfoCA dInfoCA){
        // The query uses the stored sn1; an empty value gives "90" without a CA call.
        String sn1 = device.getSn();
        if(Util.varCheckEmp(sn1)){
            log.debug("[简易CA]没有获取到sn1");
            return IssuingDoubleCertInAirRtn.rtn("90");
        }
        String result = CommonDClientForSimpleCA.certQuerybySn(dInfoCA.getUrl(), sn1, dInfoCA.getDevCardNo(), dInfoCA.getDevPassword());
        if("-1".equals(result)){
            log.debug("[简易CA]查询证书状态失败, 结果:-1");
            return IssuingDoubleCertInAirRtn.rtn("100");
        }else if(ERR_CODE_MAP.get(result) != null){
            log.debug("[简易CA]查询证书状态失败, 错误码:{}, 错误信息:{}", result, ERR_CODE_MAP.get(result));
            return IssuingDoubleCertInAirRtn.covRtn(result);
        }else if(CERT_STATE_MAP.get(result) != null){
            log.debug("[简易CA]查询证书状态结果, 状态码:{}, 状态信息:{}", result, CERT_STATE_MAP.get(result));
            return IssuingDoubleCertInAirRtn.covRtn(result);
        }else{
            // A reply holding a complete PEM certificate is treated as a valid certificate and
            // reported as "17", the same code as the normal status in `CERT_STATE_MAP`.
            if(result.contains("-----BEGIN CERTIFICATE-----") && result.contains("-----END CERTIFICATE-----")){
                return IssuingDoubleCertInAirRtn.rtn("17");
            }
            log.debug("[简易CA]查询证书状态未知异常");
            return IssuingDoubleCertInAirRtn.rtn("100");
        }
    }

    @Override
    public IssuingDoubleCertInAirRtn review(String hardNo) {
        return null;
    }

    /**
     * 性别转换
     * @param sexOrg 性别代码  "0":女 ,"1":男
     * @return 目前简易ca使用的性别代码 1：男 2：女 0：保密
     */
    private String transSex(String sexOrg){
        // Maps "1" to "1" and "0" to "2"; any other value, including null, also gives "1".
        if("1".equals(sexOrg)){
            return "1";
        }else if("0".equals(sexOrg)){
            return "2";
        }else{
            return "1";
        }
    }

    /**
     * 是否可以签发多张卡
     */
    private boolean isAllowedManyCard(){
        // Returns true only when the cardcount config exists and its value is exactly "many". A
        // missing entry or any other value means one card per person.
        SystemConfig systemConfig = systemConfigService.getByCode("cardcount");
        if(systemConfig != null && "many".equals(systemConfig.getValue())){
            return true;

        }else {
            return false;
        }
    }

    /**
     * 撤销安全卡
     */
    private void revokeDevice(Device device){
        // State "11" is what `revoke` checks to skip repeat revocations, and `certDownload`'s "78"
        // guard does not block it.
        device.setState("11");
        device.setRevocationDate(new Date());
        device.setRevokeFlag("1");
        // The iccid is copied to enaasDesc before clearing, so after revocation the old card
        // number survives only in that field.
        device.setEnaasDesc(device.getIccid());
        // Card number, identifiers, certificates and serial numbers are blanked. After this,
        // `revokeCA` and `queryStateCA` on this device return "90".
        device.setHardNo("");
        device.setIccid("");
        device.setImei("");
        device.setImsi("");
        device.setCertificate("");
        device.setCertificate2("");
        device.setMobile(null);
        device.setSn("");
        device.setSn2("");
        deviceService.update(device);
    }
}
