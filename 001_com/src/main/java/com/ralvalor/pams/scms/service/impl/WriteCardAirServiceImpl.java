/*
 * Manages over-the-air card writing, from application to certificate to the written card. A person
 * applies for a card number, an administrator approves, the client fetches a certificate, and then
 * the client reports whether writing it to the card worked. Each stage reads the latest
 * WriteCardAirApply for the identifier and card number and moves its state: "0" applied, "1"
 * approved, "2" certificate issued, then "3" written (a Device is saved) or "4" write failed
 * (certificate revoked). Certificates are issued and revoked through CommonDClient.
 * DInfo.getUseThirdCert picks the path: "1" for the JIT-named methods, "2" for the KR/KOAL-named
 * ones, and any other value for plain certIssue/certRevoke. Remote failures become exceptions
 * whose text reaches the caller in a WriteCardAirRtn with flag "1".
 */
package com.ralvalor.pams.scms.service.impl;

import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.bean.DInfo;
import com.ralvalor.pams.scms.bean.WriteCardAirApplyBean;
import com.ralvalor.pams.scms.bean.WriteCardAirForm;
import com.ralvalor.pams.scms.bean.WriteCardAirRtn;
import com.ralvalor.pams.scms.dao.WriteCardAirDao;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.entity.PersonJITInfo;
import com.ralvalor.pams.scms.entity.PersonKOALInfo;
import com.ralvalor.pams.scms.entity.Terminal;
import com.ralvalor.pams.scms.entity.WriteCardAirApply;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.scms.service.PersonJITInfoService;
import com.ralvalor.pams.scms.service.PersonKOALInfoService;
import com.ralvalor.pams.scms.service.WriteCardAirService;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.webservice.client.CommonDClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class WriteCardAirServiceImpl implements WriteCardAirService{
	
	private static Logger log = LoggerFactory.getLogger(WriteCardAirServiceImpl.class);
	
	@Autowired
	private WriteCardAirDao writeCardAirDao;
	@Autowired
	private DeviceService deviceService;
	@Autowired
	private UserManageService userManageService;
	@Autowired
	private SystemConfigService systemConfigService;
	@Autowired
	private PersonJITInfoService personJITInfoService;
	@Autowired
	private PersonKOALInfoService personKOALInfoService;
	@Autowired
	private CommonCodePbService commonCodePbService;

	@Override
	@Transactional
	public WriteCardAirRtn apply(WriteCardAirApply apply) {
		WriteCardAirRtn rtn = new WriteCardAirRtn();
		Person person = userManageService.getUserByIdentifer(apply.getIdentifier());
		if(person == null) {
			rtn.setFlag("1");
			rtn.setMessage("身份证号不存在");
			return rtn;
		}
		Device device = deviceService.getByCardNO(apply.getCardno());
		if (device != null) {
			rtn.setFlag("1");
			rtn.setMessage("设备已写卡");
			return rtn;
		}
		WriteCardAirApply applyRecord = writeCardAirDao.getLastApplyByIdenCardNo(apply.getIdentifier(), apply.getCardno());
		// The device is always null at this point, because the check above returned when it was
		// not. So an earlier application by the same person for the same card blocks a new one
		// unless that record is in state "3", which getApplyState reports as a revoked
		// certificate.
		if (applyRecord != null && !("3".equals(applyRecord.getState()) && device == null)) {
			rtn.setFlag("1");
			rtn.setMessage("申请记录已经存在,不能重复申请");
			return rtn;
		} else if (applyRecord == null) {
			applyRecord = writeCardAirDao.getLastApplyByCardNo(apply.getCardno());
			if (applyRecord != null && !"6".equals(applyRecord.getState())) {
				rtn.setFlag("1");
				rtn.setMessage("设备已被别人申请,不能再次申请");
				return rtn;
			}
		}
		// The caller's entity is filled in and saved as the record itself, so the person id,
		// creation date and state "0" set here are visible on the object the caller passed in.
		apply.setPersonId(person.getId());
		apply.setCreateDate(new Date());
		apply.setState("0");
		writeCardAirDao.save(apply);
		rtn.setFlag("0");
		rtn.setMessage("申请成功");
		return rtn;
	}

	@Override
	public List<WriteCardAirApplyBean> query(WriteCardAirForm form, Page page) {
		List<WriteCardAirApply> queryList = writeCardAirDao.queryList(form, page);
		List<WriteCardAirApplyBean> list = new ArrayList<>();
		for(WriteCardAirApply apply:queryList){
			WriteCardAirApplyBean bean = toBean(apply);
			list.add(bean);
		}
		return list;
	}
	
	/**
	 * Copies the matching properties, then adds person and department fields and the state name
	 * from the "WRITECARD_AIR_STATE" code table. The person id must resolve to a person that has a
	 * department, or the getters below throw.
	 */
	private WriteCardAirApplyBean toBean(WriteCardAirApply apply){
		WriteCardAirApplyBean bean = new WriteCardAirApplyBean();
		BeanUtils.copyProperties(apply, bean);
		Person person = userManageService.queryPersonById(apply.getPersonId());
		bean.setCode(person.getCode());
		bean.setName(person.getName());
		bean.setDepCode(person.getDepartment().getCode());
		bean.setDepName(person.getDepartment().getName());
		String stateName = commonCodePbService.getCodeNameByCode(apply.getState(), "WRITECARD_AIR_STATE");
		bean.setStateName(stateName);
		return bean;
	}

	@Override
	@Transactional
	public void approve(WriteCardAirForm form) {
		// Sets state "1" whatever the current state is. A record in state "1" is what
		// getCardCertIssue accepts for a first issue.
		WriteCardAirApply apply = writeCardAirDao.getById(form.getApplyId());
		apply.setState("1");
		writeCardAirDao.update(apply);
	}

	@Override
	public WriteCardAirApply getById(String id) {
		return writeCardAirDao.getById(id);
	}

	@Override
	public WriteCardAirApply getLastApplyByIdenCardNo(String identifier, String cardno) {
		return writeCardAirDao.getLastApplyByIdenCardNo(identifier, cardno);
	}

	@Override
	public WriteCardAirRtn getApplyState(String identifier, String cardno) {
		WriteCardAirApply apply = writeCardAirDao.getLastApplyByIdenCardNo(identifier, cardno);
		WriteCardAirRtn rtn = new WriteCardAirRtn();
		Device device = deviceService.getByCardNO(cardno);
		rtn.setFlag("0");
		if (apply == null) {
			rtn.setMessage("未找到申请记录");
			rtn.setState("5");
			return rtn;
		} else if ("0".equals(apply.getState())) {
			rtn.setMessage("待审批");
			rtn.setState("0");
			return rtn;
		} else if ("1".equals(apply.getState())) {
			rtn.setMessage("已审批");
			rtn.setState("1");
			return rtn;
		} else if ("2".equals(apply.getState())) {
			rtn.setMessage("证书申请成功");
			rtn.setState("2");
			return rtn;
		} else if ("3".equals(apply.getState()) && device != null) {
			rtn.setMessage("已写卡");
			rtn.setState("3");
			return rtn;
		} else if ("3".equals(apply.getState()) && device == null) {
			rtn.setMessage("证书已撤销");
			rtn.setState("6");
			return rtn;
		} else if ("4".equals(apply.getState())) {
			rtn.setMessage("写卡失败，证书撤销");
			rtn.setState("4");
			return rtn;
		} else {
			rtn.setMessage("未知异常");
			rtn.setState("-1");
			return rtn;
		}
	}

	@Override
	@Transactional
	public WriteCardAirRtn getCardCertIssue(String identifier, String cardno) {
		WriteCardAirApply apply = writeCardAirDao.getLastApplyByIdenCardNo(identifier, cardno);
		WriteCardAirRtn rtn = new WriteCardAirRtn();
		if (apply == null) {
			rtn.setFlag("1");
			rtn.setMessage("申请记录不存在");
			return rtn;
		} 
		// A record already in state "2" returns the stored certificate without contacting the
		// issuer again, so a client can repeat this call.
		if ("2".equals(apply.getState())) {
			
			rtn.setState("0");
			rtn.setCert(apply.getCertificate());
			return rtn;
		}
		if (!("1".equals(apply.getState()) || "4".equals(apply.getState()))) {
			rtn.setFlag("1");
			rtn.setMessage("申请状态为【"+apply.getState()+"】，不能获取证书");
			return rtn;
		}
		Device device = this.deviceService.getByCardNO(cardno);
		if (device != null) {
			rtn.setFlag("1");
			rtn.setMessage("获取证书失败，设备已经发证");
			return rtn;
		}
		DInfo d = systemConfigService.getDInfoByYYS(null, null);
		Person person = userManageService.queryPersonById(apply.getPersonId());
		// The exception is caught here, so it does not leave this transactional method. The state
		// stays unchanged and the caller gets flag "1" with the error text.
		try {
			String cert = null;
			if("1".equals(d.getUseThirdCert())) {
				cert = gerCertJIT(apply, person, d);
			} else if("2".equals(d.getUseThirdCert())) {
				cert = getCertKR(apply,person,d);
			} else {
				cert = certIssue(person,apply,d);
			}
			rtn.setCert(cert);
			rtn.setFlag("0");
			// The certificate is kept on the application until updateWriteCardState copies it to
			// the Device or revokes it.
			apply.setState("2");
			apply.setCertificate(cert);
			writeCardAirDao.update(apply);
		} catch (Exception e) {
			log.error("空中发证获取证书失败："+e.getMessage(),e);
			rtn.setFlag("1");
			rtn.setMessage("空中发证获取证书失败："+e.getMessage());
		}
		return rtn;
	}

	@Override
	@Transactional
	public WriteCardAirRtn updateWriteCardState(String identifier, String cardno, String flag) {
		WriteCardAirApply apply = writeCardAirDao.getLastApplyByIdenCardNo(identifier, cardno);
		WriteCardAirRtn rtn = new WriteCardAirRtn();
		if (apply == null) {
			rtn.setFlag("1");
			rtn.setMessage("申请记录不存在");
			return rtn;
		} 
		if (!"2".equals(apply.getState())) {
			rtn.setFlag("1");
			rtn.setMessage("申请状态为【"+apply.getState()+"】，不能更新写卡状态");
			return rtn;
		}
		DInfo d = systemConfigService.getDInfoByYYS(null, null);
		Person person = userManageService.queryPersonById(apply.getPersonId());
		if ("0".equals(flag)) {
			Device device = new Device();
			// The Device takes the application's id. This is why the KOAL info, saved in
			// certApplyRAKR with the application id as device id, is found by
			// findByDeviceId(apply.getId()) below.
			device.setId(apply.getId());
			// A caAlg of "1.0" gives algType "1", and every other value, including null, gives
			// "2".
			String algType = "2";
			if("1.0".equals(apply.getCaAlg())){
				algType="1";
			}
			Date now = new Date();
			device.setAlgType(algType);
			device.setApplyDate(apply.getCreateDate());
			device.setCertificate(apply.getCertificate());
			device.setCommType("1");
			device.setLockState("0");
			device.setFlag("1");
			device.setType("4");
			device.setBindingDate(now);
			device.setBindingState("0");
			device.setIccid(apply.getCardno());
			device.setHardNo(apply.getCardno());
			device.setOpenDate(now);
			device.setWriteCardDate(now);
			device.setPersonId(apply.getPersonId());
			device.setUseType("0");
			Terminal terminal = new Terminal();
			terminal.setTerminalband("0");
			terminal.setTerminalname("0");
			terminal.setTerminalos("0");
			terminal.setTerminaltype("0");
			device.setTerminal(terminal);
			device.setName("空中发证");
			// The stored certificate may hold several "#"-separated parts. Only the first is used
			// to derive the serial number.
			String[] cerArr = apply.getCertificate().split("#");
			device.setSn(DInfo.getSN(cerArr[0]));
			device.setState("3");
			List<Mobile> mobiles = person.getMobiledList();
			// The person must have at least one mobile; an empty list makes get(0) throw.
			device.setMobile(mobiles.get(0));
			deviceService.save(device);
			if("2".equals(d.getUseThirdCert())) {
				PersonKOALInfo pki = personKOALInfoService.findByDeviceId(apply.getId());
				this.personKOALInfoService.save(pki.getPersonId(), device.getId(), pki.getKoalId(), pki.getNote(), "4");
			}
			apply.setState("3");
			// The certificate is cleared from the application once it lives on the Device. A
			// revoked one is cleared the same way below.
			apply.setCertificate("");
			writeCardAirDao.update(apply);
			rtn.setFlag("0");
			rtn.setMessage("更新空中发卡状态成功");
		}
		if ("1".equals(flag)) {
			try {
				if("1".equals(d.getUseThirdCert())) {
					certRevokeJIT(d,apply);
				} else if("2".equals(d.getUseThirdCert())) {
					certRevokeKR(d,apply);
				} else {
					certRevoke(d,apply);
				}
				apply.setState("4");
				apply.setCertificate("");
				writeCardAirDao.update(apply);
				rtn.setFlag("0");
				rtn.setMessage("更新空中发卡状态成功");
			} catch (Exception e) {
				log.error("更新空中发卡状态失败："+e.getMessage(),e);
				rtn.setFlag("1");
				rtn.setMessage("更新空中发卡状态失败："+e.getMessage());
			}
			
		}
		return rtn;
	}
	
	/**
	 * Plain issuing path. Protocol version "3.0" is used when caAlg is "2.0", otherwise "2.0". A
	 * reply longer than ten characters is taken as the certificate. A shorter reply, such as "5",
	 * is treated as an error code and turned into an exception message by DInfo.getCertIssueErr.
	 */
	private String certIssue(Person person,WriteCardAirApply apply, DInfo d){
		String cardtype = DInfo.covCartType("4");
		String caAlg = apply.getCaAlg();
		String version="2.0";
		if("2.0".equals(caAlg)){
			version = "3.0";
		}
		String strKey = CommonDClient.certIssue(d.getUrl(), version, cardtype, apply.getCardno(), apply.getPubkey(),"admin",d.getDevCardNo(),d.getDevPassword());
		if(strKey.length()>10){
			return strKey;
		}else{
			throw new RuntimeException("获取安全卡证书失败："+DInfo.getCertIssueErr(strKey));
		}
	}
	
	/**
	 * The three steps must run in this order. certApplyRAKR stores the remote user id, reviewRAKR
	 * marks it approved, and certIssueKR sends that id when requesting the certificate.
	 */
	private String getCertKR(WriteCardAirApply apply,Person p, DInfo d){
		certApplyRAKR(apply,p,d);
		reviewRAKR(apply,p,d);
		String cert = null;
		cert = certIssueKR(apply);
		return cert;
	}
	
	/**
	 * Registration is skipped when a KOAL record with a non-blank id already exists for this
	 * application, so a retry does not register twice. caAlg is "2.0" when DInfo's algType is "2",
	 * otherwise "1.0".
	 */
	private void certApplyRAKR(WriteCardAirApply apply,Person p, DInfo d){
		PersonKOALInfo pki = personKOALInfoService.findByDeviceId(apply.getId());
		if(pki!=null && StringUtils.isNotBlank(pki.getKoalId())){
			return;
		}
		String version = "3.0";
		Map<String,String> userMap = new HashMap<String,String>();
		userMap.put("USER_IDNO", p.getIdentifier());
		userMap.put("USER_NAME", p.getName());
		userMap.put("USER_CREY", "00");
		String userInfo = Util.toJsonStr(userMap);
		String caAlg="1.0";
		if("2".equals(d.getAlgType())){
			caAlg="2.0";
		}
		String rst = CommonDClient.certApplyRA30(d.getUrl(), version, userInfo, caAlg,d.getDevCardNo(),d.getDevPassword());
		log.debug("格尔注册接口返回:"+rst);
		// A reply such as "userId#abc" saves "abc" as the KOAL id under the application id. Any
		// reply whose first "#" token is not "userId" throws.
		String[] rstArr = rst.split("#");
		if(rstArr[0]!=null && rstArr.length>=1 && "userId".equals(rstArr[0])){ 
			personKOALInfoService.save(p.getId(), apply.getId(), rstArr[1], "","4");
		} else if(rstArr[0]!=null){
			throw new RuntimeException("格尔注册用户失败："+DInfo.getCertApplyRAKR(rstArr[0]));
		}
	}
	
	/**
	 * Skipped when the stored KOAL record already has state "1". A reply of "1" sets that state
	 * through updateState, and any other reply throws with the message from DInfo.getReviewRAKR.
	 */
	private void reviewRAKR(WriteCardAirApply apply,Person p, DInfo d){
		PersonKOALInfo pki = personKOALInfoService.findByDeviceId(apply.getId());
		if(pki!=null && "1".equals(pki.getState())){
			return;
		}
		String version = "3.0";
		String reviewType = "2";
		Map<String,String> userMap = new HashMap<String,String>();
		userMap.put("", p.getCode());
		Util.toJsonStr(userMap);
		String caAlg="1.0";
		if("2".equals(d.getAlgType())){
			caAlg="2.0";
		}
		String rst = CommonDClient.reviewRA30(d.getUrl(), version,pki.getKoalId(), 
				reviewType,caAlg,d.getDevCardNo(),d.getDevPassword());
		log.debug("格尔审批接口返回:"+rst);
		if("1".equals(rst)){
			personKOALInfoService.updateState(pki.getId());
		} else {
			throw new RuntimeException("格尔审批用户失败："+DInfo.getReviewRAKR(rst));
		}
	}
	
	
	/**
	 * Reads DInfo again instead of taking it as a parameter. It sends the KOAL id stored by
	 * certApplyRAKR and applies the same more-than-ten-characters rule as certIssue.
	 */
	private String certIssueKR(WriteCardAirApply apply){
		String cardtype = "4";
		DInfo d = systemConfigService.getDInfoByYYS(null, null);
		PersonKOALInfo pki = personKOALInfoService.findByDeviceId(apply.getId());
		String caAlg = apply.getCaAlg();
		String strKey = CommonDClient.certIssueRA30(d.getUrl(), "3.0", cardtype, apply.getCardno(), apply.getPubkey(),
				caAlg,d.getDevCardNo(),d.getDevPassword(),pki.getKoalId());
		if (strKey.length() > 10) {
			return strKey;
		} else {
			throw new RuntimeException("格尔审批用户失败："+DInfo.getCertIssueErr(strKey));
		}
	}
	
	/**
	 * Registers first, so that certIssueJIT can read the authorisation and reference codes that
	 * registration saved for the person.
	 */
	private String gerCertJIT(WriteCardAirApply apply,Person p, DInfo d){
		certApplyRAJIT(apply,p,d);
		String cert = null;
		cert = certIssueJIT(p,apply,d);
		return cert;
	}
	
	/**
	 * 吉大注册操作
	 * @param p
	 * @param d
	 */
	private void certApplyRAJIT(WriteCardAirApply apply,Person p, DInfo d){
		PersonJITInfo pki = personJITInfoService.findByPersonId(p.getId(),"4");
		String cardType = DInfo.covCartTypeJIT("4");
		// When a record already exists for the person and type "4", it is deleted and the method
		// returns without calling the registration service.
		if(pki != null){
			personJITInfoService.delete(pki);//删除旧的注册信息
			return;
		}
		String version = "3.0";
		Map<String,String> userMap = new HashMap<String,String>();
		userMap.put("xingming", p.getName());
		userMap.put("xingbie", p.getSex());
		userMap.put("shenfenzhenghao", p.getIdentifier());//证件号,身份证号
		userMap.put("jingzhong", p.getPolice());
		userMap.put("renzhi", "0001");
		userMap.put("gongzuogangwei", "0803");//统一发证编码工作岗位        08开头的目录
		userMap.put("zhiji", p.getPosition());
		userMap.put("organ_id", "ff8080815b5c0462015b6b034d1b0018");//写死单位的ID
		String userInfo = Util.toJsonStr(userMap);
		String caAlg="1.0";
		if("2".equals(d.getAlgType())){
			caAlg="2.0";
		}
		String userInfoId = "";
		if(pki!=null && pki.getUserInfoId()!=null){
			userInfoId = pki.getUserInfoId();
		}
		String rst = CommonDClient.certApplyRAJit(d.getUrl(), version, caAlg, cardType,p.getName(),p.getIdentifier(),p.getDepartment().getCode(), 
				userInfo, userInfoId,d.getDevCardNo(),d.getDevPassword());
		log.debug("格尔注册接口返回:"+rst);
		// A reply with at least two "#"-separated tokens is read as authCode#refCode and saved as
		// a new record for the person. A single-token reply is treated as an error code.
		String[] rstArr = rst.split("#");
		if(rstArr[0]!=null && rstArr.length>=2){
				PersonJITInfo jitInfo = new PersonJITInfo();
				jitInfo.setAuthCode(rstArr[0]);
				jitInfo.setRefCode(rstArr[1]);
				jitInfo.setPersonId(p.getId());
				jitInfo.setCreateDate(new Date());
				personJITInfoService.save(jitInfo);
		} else if(rstArr[0]!=null){
			throw new RuntimeException("吉大注册用户失败："+DInfo.getErrCertApplyRA(rstArr[0]));
		}
	}
	
	/**
	 * Downloads the certificate using the codes that certApplyRAJIT saved for the person. A reply
	 * of ten characters or fewer is an error code passed to DInfo.certDownlaodRAJitErr.
	 */
	private String certIssueJIT(Person person,WriteCardAirApply apply, DInfo d){
		String cardtype = DInfo.covCartTypeJIT("4");
		String caAlg = apply.getCaAlg();
		PersonJITInfo pki = personJITInfoService.findByPersonId(person.getId(),"4");
		String strKey = CommonDClient.certDownlaodRAJit(d.getUrl(), "3.0", cardtype, apply.getCardno(), apply.getPubkey(),
				caAlg,pki.getAuthCode(),pki.getRefCode(),person.getName(),person.getIdentifier(),person.getDepartment().getCode(),
				d.getDevCardNo(),d.getDevPassword());
		if(strKey.length()>10){
			return strKey;
		}else{
			throw new RuntimeException("吉大证书获取失败："+DInfo.certDownlaodRAJitErr(strKey));
		}
	}
	
	/**
	 * Picks the protocol version the same way certIssue does. Replies "1", "4" and "15" count as
	 * success, and any other reply throws with the message from DInfo.getCertRevoke.
	 */
	private void certRevoke(DInfo dInfo, WriteCardAirApply apply){

		String cardType = DInfo.covCartType("4");
		String version = "2.0";
		if("2.0".equals(apply.getCaAlg())){
			version = "3.0";
		}
		String rst = CommonDClient.certRevoke(dInfo.getUrl(), version, cardType, apply.getCardno(), apply.getCaAlg(), dInfo.getDevCardNo(), dInfo.getDevPassword());
		if(!("1".equals(rst)||"4".equals(rst)||"15".equals(rst))){
			throw new RuntimeException("撤销证书失败失败："+DInfo.getCertRevoke(rst));
		}
	}
	
	/**
	 * Revokes through the KOAL id stored under the application id. It accepts the same three reply
	 * codes as certRevoke.
	 */
	private void certRevokeKR(DInfo dInfo, WriteCardAirApply apply){
		PersonKOALInfo pki = personKOALInfoService.findByDeviceId(apply.getId());
		String cardType = "4";
		String rst = CommonDClient.certRevokeRA30(dInfo.getUrl(), "3.0", cardType, apply.getCardno(), apply.getCaAlg()
				, dInfo.getDevCardNo(), dInfo.getDevPassword(),pki.getKoalId(),"admin");
		if(!("1".equals(rst)||"4".equals(rst)||"15".equals(rst))){
			throw new RuntimeException("撤销证书失败失败："+DInfo.getCertRevoke(rst));
		}
	}
	
	/**
	 * Accepts the same three reply codes as the other revoke methods and always uses protocol
	 * version "3.0".
	 */
	private void certRevokeJIT(DInfo dInfo, WriteCardAirApply apply){
		personJITInfoService.findByPersonId(apply.getId(),"4");
		String cardType = DInfo.covCartTypeJIT("4");
		String rst = CommonDClient.certRevokeRAJit(dInfo.getUrl(), "3.0", cardType, apply.getCardno(), apply.getCaAlg(), dInfo.getDevCardNo(), dInfo.getDevPassword());
		if(!("1".equals(rst)||"4".equals(rst)||"15".equals(rst))){
			throw new RuntimeException("撤销证书失败失败："+DInfo.getCertRevoke(rst));
		}
	}

	@Override
	public WriteCardAirApplyBean getBeanById(String id) {
		return toBean(getById(id));
	}

}
