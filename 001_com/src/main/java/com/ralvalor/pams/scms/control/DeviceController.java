/*
 * Spring MVC controller for the lifecycle of secure cards bound to persons: listing and exporting
 * them, checking a card before writing, and fetching certificates from a remote service through
 * CommonDClient. It also records a written card, revokes its certificates, pauses or resumes it,
 * and edits its terminal and phone data. Most write-side endpoints follow one path: load the
 * Device, resolve a DInfo from commType and personType, pick a client call from the enaas_use
 * setting, personType and DInfo flags, then store the state and report a TerminalLog. Registration
 * must precede certificate download: certApplyJit.do/certIssueJIT.do and
 * certApplyRAKR.do/reviewRAKR.do/certIssueKR.do share per-person records. Endpoints that read the
 * session require an Operator under the "operator" attribute.
 */
package com.ralvalor.pams.scms.control;

import com.ralvalor.pams.bims.bean.PersonBean;
import com.ralvalor.pams.bims.bean.QueryDeviceBean;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.common.util.excel.ExcelUtil;
import com.ralvalor.pams.enaas.service.EnaasService;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.scms.bean.DInfo;
import com.ralvalor.pams.scms.bean.QueryForm;
import com.ralvalor.pams.scms.bean.TerminalBean;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.entity.DeviceHistory;
import com.ralvalor.pams.scms.entity.PersonJITInfo;
import com.ralvalor.pams.scms.entity.PersonKOALInfo;
import com.ralvalor.pams.scms.entity.TerminalLog;
import com.ralvalor.pams.scms.service.DeviceHistoryService;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.scms.service.PersonJITInfoService;
import com.ralvalor.pams.scms.service.PersonKOALInfoService;
import com.ralvalor.pams.scms.service.TerminalLogService;
import com.ralvalor.pams.scms.service.TerminalReportService;
import com.ralvalor.pams.scms.service.TerminalService;
import com.ralvalor.pams.scms.util.Variable;
import com.ralvalor.pams.smcs.service.SmcsService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.entity.SystemConfig;
import com.ralvalor.pams.syms.service.CardRegisterService;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.CommonCodeService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.webservice.client.CommonDClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Session-scoped, so each HTTP session gets its own instance, and the menuCode and menuName fields
 * inherited from BaseControler are kept per user. Replies go through Util.writeUtf8Text, mostly as
 * JSON built by Util.toJsonStr or by hand.
 */
@Controller
@Scope("session") 
public class DeviceController extends BaseControler {
	private static final Logger log = LoggerFactory
			.getLogger(DeviceController.class);

	@Autowired
	private SystemLogService systemLogService;
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	private DeviceService deviceService;
	@Autowired
	private CommonCodeService commonCodeService;
	@Autowired
	private DeviceHistoryService deviceHistoryService;
	@Autowired
	private CardRegisterService cardRegisterService;
	@Autowired
	private SystemConfigService systemConfigService;
	@Autowired 
	private TerminalLogService terminalLogService ;
	@Autowired
	private TerminalReportService terminalReportService;
	/**
	 * Both this field and userManageService below are injected with UserManageService; methods in
	 * this class use either one.
	 */
	@Autowired
	private UserManageService userManagerService;
	@Autowired
	private EnaasService enaasService;
	@Autowired 
	private CommonCodePbService commonCodePbService;
	@Autowired
	private UserManageService userManageService;
	@Autowired
	private SystemConfigPbService systemConfigPbService;
	@Autowired
	private TerminalService terminalService;
	@Autowired
	private PersonJITInfoService personJITInfoService;
	@Autowired
	private PersonKOALInfoService personKOALInfoService;
	@Autowired
	private SmcsService smcsService;
	private static String TASK_WRITECARD="writeCard";
	private static String TASK_OPEN="writeCard";
	private static String TASK_PAUSE="writeCard";
	
	/**
	 * Landing page for the menu entry. The page parameter carries the menu and parent ids that
	 * setMenuInfo records.
	 */
	@RequestMapping("scms/devicecontroller/index.do")
	public String index(HttpServletRequest request, PageParam page,
            HttpServletResponse response, ModelMap map){ 
        String sendUrl = "error/error";
        try{    	
        	// sendUrl takes menuLinkPage only when setMenuInfo returns normally; on any exception
        	// the error view is returned with errMsg in the model.
        	setMenuInfo(request, page.getMenuId(), page.getParentId());
        	sendUrl = this.menuLinkPage;
        }catch(Exception e){
        	log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
        	map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        return sendUrl;
	}
	
	/**
	 * Paged device list for the grid, written as {"total": n, "rows": [...]}.
	 */
	@RequestMapping("scms/devicecontroller/query.do")
	public void query(QueryForm form,PageParam pageParam,HttpServletResponse response,HttpServletRequest request){
		 // These parses run outside the try, so missing or non-numeric rows or page parameters
		 // throw NumberFormatException out of the handler before any log is written.
		 Page page =new Page();
		 page.setRp(Integer.parseInt(pageParam.getRows()));
		 page.setPage(Integer.parseInt(pageParam.getPage()));
		 List<Map<String,Object>> listmap =new ArrayList<Map<String,Object>>();
		 HttpSession session =request.getSession();
		 // An absent "operator" session attribute gives a NullPointerException here, outside the
		 // try.
		 Operator operator =(Operator) session.getAttribute("operator");
		 Person person =operator.getPerson();
		 int operateResult=0;
		try {
			// The operator's controlled departments are used only when no department filter was
			// sent, while the controlled police filter is always applied.
			if(StringUtils.isBlank(form.getDepId())) {
				form.setControlDeps(operator.getControlDeps());
	        }
			form.setControlPolice(operator.getControlPolices());
			// The same Page object is passed in here and read for total below, so the count in the
			// reply is whatever deviceService.query leaves in it.
			List<Device> list =deviceService.query(form, page);
			Map<String,Object> map =null;
			for(Device device :list){
				map =new HashMap<String,Object>();
				// One person lookup and four code lookups run for each device row. Any exception
				// in the loop leaves operateResult at 0 and returns only the rows built so far.
				Person personb =userManagerService.queryPersonById(device.getPersonId());
				map.put("id",device.getId());
				map.put("name",Util.cvNameByPersonType(personb.getName(), personb.getPersonType()));
				map.put("code",personb.getCode());
				map.put("depname",personb.getDepartment().getName());
				map.put("identifier", personb.getIdentifier());
				map.put("mobile",device.getMobile()!=null?device.getMobile().getMobile():"");
				// Each code lookup that finds nothing yields an empty string, not null, in the
				// row.
				CommonCode cardtype = commonCodeService.getByCode(device.getType(), "2000") ;
				map.put("cardtype", null!=cardtype?cardtype.getName():"");
				CommonCode usetype =  commonCodeService.getByCode(device.getUseType(), "useType") ;
				map.put("usetype", null!=usetype?usetype.getName():"");
				CommonCode commType =  commonCodeService.getByCode(device.getCommType(), "2015") ;
				map.put("commType", null!=commType?commType.getName():"");
				map.put("devicename", device.getName());
				map.put("personTypeName", commonCodePbService.getCodeNameByCode(personb.getPersonType(), "PERSON_TYPE"));
				map.put("videoState", device.getVideoDeviceOpenState());
				map.put("iccid",device.getIccid());
				// revokeIccid shows enaasDesc, which revokeCert fills with the device's ICCID just
				// before clearing it.
				map.put("revokeIccid",device.getEnaasDesc());
				listmap.add(map);
			}
			operateResult=1;
		} catch (Exception e) {
			log.error(e.getMessage(),e);
		}
		// The operation log is written whether or not the query succeeded. The sixth argument is 1
		// here and 3 in the modifying endpoints.
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(),
				operator.getLoginIp(), 1, operateResult, "", "", "", this.menuCode, this.menuName);
		Map<String,Object> map =new HashMap<String,Object>();
		map.put("total", page.getTotal());
		map.put("rows", listmap);
		Util.writeUtf8Text(response, Util.toJsonStr(map));
	}
	/**
	 * 获取个人已申请但还未下载的证书
	 * @param request
	 * @param response
	 */
	@RequestMapping("scms/devicecontroller/getapprovecard.do")
	public void getApproveCard(HttpServletRequest request,HttpServletResponse response){
		// Lists devices from getApproveCard as a JSON array of {code, type, mobile}. Person data
		// comes from PersonBean, whose getters are upper-case.
		List<Device> list =deviceService.getApproveCard();
		List<Map<String,Object>> listmap =new ArrayList<Map<String,Object>>();
		Map<String,Object> map =null;
		for(Device device:list){
			map =new HashMap<String,Object>();
			PersonBean personb =userManagerService.getPersonById(device.getPersonId());
			map.put("code",personb.getCODE());
			map.put("type",device.getType());
			map.put("mobile", device.getMobile()!=null?device.getMobile().getMobile():"");
			listmap.add(map);
		}
		Util.writeUtf8Text(response, Util.toJsonStr(listmap));
	}
	
	/**
	 * 领取workflow任务
	 * @param taskId
	 * @param request
	 * @param response
	 * @param model
	 */
	@RequestMapping("scms/devicecontroller/claim.action")
	public void claim(String taskId,HttpServletRequest request,
			HttpServletResponse response,ModelMap model){
		
	}
	
	/**
	 * Always returns the same fixed text.
	 */
	@RequestMapping("scms/devicecontroller/openwinmask.do")
	public void openWinmask(HttpServletRequest request,
			HttpServletResponse response,ModelMap model){
		Util.writeUtf8Text(response, "{'message':'0'}");
	}
	/**
	 * Fetches the gateway certificate. The reply is a two-element array: "success" with the
	 * certificate, or the short code with its message.
	 */
	@RequestMapping("scms/devicecontroller/certQuer.do")
	/**
	 * 获取网关证书
	 * @param algFlag
	 * @param version
	 * @param cardtype
	 * @param commType
	 * @param personType
	 * @param response
	 */
	public void certQuer(String algFlag,String version,String cardtype,
			String commType,String personType,HttpServletResponse response){
		String result="";
		try {
			// DInfo is selected by operator (commType) and personType. A missing DInfo throws and
			// lands in the catch.
			DInfo d =systemConfigService.getDInfoByYYS(commType,personType);
			// Only the exact string "on" enables the download. Anything else, including null,
			// replies success with a note that the switch is off.
			if(!"on".equals(d.getGetGWCertSwitch())) {
				result="[\"success\",\"getGWCertSwitch off\"]";
			} else {
				String gatecert =  CommonDClient.certQuery(d.getUrl(), version, cardtype,
						d.getGateCardNO(), algFlag, d.getDevCardNo(), d.getDevPassword());
				
				// Replies longer than three characters are taken as the certificate. Shorter ones,
				// such as a two-character code, are error codes that getCertQueryErr turns into
				// text using version and algFlag.
				if(gatecert.length()>3){
					// CR and LF are removed so the Base64 certificate fits inside one JSON string.
					result="[\"success\",\""+gatecert.replaceAll("\r|\n", "")+"\"]";
				}else{
					result="[\""+gatecert+"\",\""+ DInfo.getCertQueryErr(gatecert, version, algFlag)+"\"]";
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e); 
			result="[\"-1\";\"获取网关证书失败！\"]";
		}
		Util.writeUtf8Text(response, result);
	}

	/**
	 * Issues the card certificate for the public key read from the card. With isDelayCard it first
	 * revokes the card's current certificate.
	 */
	@RequestMapping("scms/devicecontroller/certIssue.do")
	/**
	 * 获取安全卡证书
	 * @param version
	 * @param cardtype
	 * @param cardno
	 * @param pubkey
	 * @param admin
	 * @param decardno
	 * @param password
	 * @param personType
	 * @param response
	 */
	public void certIssue(String version,String cardtype,String cardno,
			String pubkey,String admin,String decardno,String password,
			String personType,boolean isDelayCard,String deviceId,String commType,HttpServletResponse response){
		String result;
		try {
			// d serves the issue call. For a delayed card a second DInfo with the same keys is
			// fetched below for the revocation.
			DInfo d =systemConfigService.getDInfoByYYS(commType,personType);
			Device device = deviceService.get(deviceId);
			// enaas_use "1" together with a personType other than "2" selects the RA client
			// variants, which also take the device's enaasUserId and the enaas_sysid setting.
			String isUseEnaas = systemConfigService.getValueByCode("enaas_use");
			String sysId = systemConfigService.getValueByCode("enaas_sysid");
			// Renewal path: the old certificate is revoked before a new one is requested. If the
			// revocation fails, the handler returns early and no new certificate is issued.
			if(isDelayCard){
				String version2 = "2.0";
				String algtype = "admin";
				DInfo dInfo = systemConfigService.getDInfoByYYS(commType,personType);
				String cardType = "";
				cardType = DInfo.covCartType(device.getType());
				// When isSM2 is "1" the request uses version 3.0 and an algorithm type derived
				// from the device; otherwise it uses 2.0 with "admin".
				if("1".equals(dInfo.getIsSM2())) {
					version2 = "3.0";
					algtype=DInfo.covALgType(device.getAlgType());
				}
				String rst = null;
				if (!"2".equals(personType)&&"1".equals(isUseEnaas)) {
					rst = CommonDClient.certRevokeRA(dInfo.getUrl(), version2, cardType, device.getHardNo(),
							algtype, dInfo.getDevCardNo(), dInfo.getDevPassword(),
							device.getEnaasUserId(), sysId);
				}else{
					rst = CommonDClient.certRevoke(dInfo.getUrl(), version2, cardType, device.getHardNo(),
							algtype, dInfo.getDevCardNo(), dInfo.getDevPassword());
				}
				// Revocation codes "1", "4" and "15" count as success. Any other code replies -1
				// with the text from DInfo.getCertRevoke.
				if(!"1".equals(rst)&&!"4".equals(rst)&&!"15".equals(rst)) {
					String result1="[\"-1\",\""+ DInfo.getCertRevoke(rst)+"\"]";
					Util.writeUtf8Text(response, result1);
					return;
				}
				
				// The terminal log with flag "1" is saved and reported only after a successful
				// revocation. A failure here is logged and does not stop issuing.
				try{
					TerminalLog terminalLog = deviceService.cvsDeviceToTerminalLog(device, "1");
					terminalLogService.save(terminalLog);
					terminalReportService.report(terminalLog);
				}catch (Exception e) {
					log.error("级联监控日志上报异常", e);
				}
			}
			log.info("#### sysId="+sysId+", user_id="+device.getEnaasUserId());
			String strKey =null;
			if (!"2".equals(personType)&&"1".equals(isUseEnaas)) {
				strKey = CommonDClient.certIssueRA(d.getUrl(), version,
						cardtype, cardno, pubkey, admin,
						d.getDevCardNo(), d.getDevPassword(),device.getEnaasUserId(),sysId);
			}else{
				strKey = CommonDClient.certIssue(d.getUrl(), version,
					cardtype, cardno, pubkey, admin,
					d.getDevCardNo(), d.getDevPassword());
			}
			result="";
			// A reply longer than ten characters is taken as the certificate and returned with the
			// serial number that DInfo.getSN extracts. Shorter replies are error codes passed to
			// getCertIssueErr.
			if(strKey.length()>10){
				result="[\"success\",\""+strKey.replaceAll("\r|\n", "")+"\",\""+ DInfo.getSN(strKey)+"\"]";
			}else{
				result="[\""+strKey+"\",\""+ DInfo.getCertIssueErr(strKey)+"\"]";
			}
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			result="[\"-1\";\"获取安全卡证书失败！\"]";
		}
		Util.writeUtf8Text(response, result);
	}
	
	/**
	 * Pre-write check of a card number. It replies ["0"] to allow writing, or a negative code with
	 * a message.
	 */
	@RequestMapping("scms/devicecontroller/checkCard.do")
	public void checkCard(String cardNumber,String deviceId,boolean isDelayCard,HttpServletResponse response){
		// This default -1 reply is what is sent if anything below throws.
		String result="[\"-1\",\"系统异常\"]";
		try {
			boolean flag=false;
			// Boolean.parseBoolean returns true only for a case-insensitive "true" and false for
			// anything else, including null, so registration checking is off unless the setting
			// says true.
			SystemConfig sc =systemConfigService.getByCode("isCheckDeivce");
			if(sc!=null){
				try{
					flag=Boolean.parseBoolean(sc.getValue()); 
				}catch(Exception e){
					log.error(e.getMessage(),e);
					flag=false;
				}
			} 
			// With checking on, a card not found by checkCardNumber is rejected with -2 before any
			// device lookup.
			if(flag && !cardRegisterService.checkCardNumber(cardNumber, null)){
				result="[\"-2\",\"该卡未登记，请确认该卡属于本系统！\"]";
			}else{
				Device device=deviceService.getByCardNO(cardNumber);
				
				// State "3" is what writeCard stores after a successful write. Such a card is
				// refused unless this is a renewal (isDelayCard).
				if(device!=null&&!isDelayCard&&"3".equalsIgnoreCase(device.getState())){
					result="[\"-1\",\"该卡已写卡！\"]";
				}else{
					// A card already bound to another device id is refused with -3. An unbound
					// card (device null) or one bound to deviceId passes.
					if(device!=null&&!device.getId().equals(deviceId)){
						result="[\"-3\",\"该卡不属于此持卡人！\"]";
					}else{
						result="[\"0\"]";
					}
				
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage(),e);
		}  
		Util.writeUtf8Text(response, result);
	}
	
	/**
	 * Opens the write-card page chosen by card type. The device lookup sits outside the try, so an
	 * unknown id throws instead of showing the error view.
	 */
	@RequestMapping("scms/devicecontroller/toWriteCard.do")
	public String toWriteCard(String id,String taskId,boolean isDelayCard,
			String personType,ModelMap map){
		Device device=deviceService.get(id);
		map.addAttribute("commType", device.getCommType());
		map.addAttribute("id", id);
		map.addAttribute("taskId", taskId); 
		map.addAttribute("isDelayCard", Boolean.toString(isDelayCard));
		map.addAttribute("cardType", device.getType());
		try{
			// The DInfo flags go into the model so the page can pick the algorithm, gateway
			// certificate, person info, third-party certificate and key authorisation steps.
			DInfo dInfo=systemConfigService.getDInfoByYYS(device.getCommType(),personType);
			map.addAttribute("isSM2", dInfo.getIsSM2());
			map.addAttribute("algType", dInfo.getAlgType());
			map.addAttribute("isWriteGateCert", dInfo.getGetGWCertSwitch());
			map.addAttribute("isWritePersonInfo", dInfo.getIsWritePersonInfo());
			map.put("useThirdCert", dInfo.getUseThirdCert());
			map.put("isEmpowerKey", dInfo.getIsEmpowerKey());
			// Types "3", "4" and "7" share the TF page, "2" uses USB and "1" uses SIM. Any other
			// type falls through to the error view.
			if("3".equals(device.getType())||"4".equals(device.getType())){
				return "scms/manage/default/writecardTF";
			}
			else if("2".equals(device.getType())){
				return "scms/manage/default/writecardUSB";
			}
			else if("1".equals(device.getType())){
				return "scms/manage/default/writecardSIM";
			}
			else if("7".equals(device.getType())){ 
				return "scms/manage/default/writecardTF";
			}
			return "error/error";
		}catch(Exception e){
			log.error(e.getMessage(),e);
			return "error/error";
		}
	}
	
	/**
	 * Records a finished card write. The device is reloaded by id and only the card fields from
	 * the form are copied onto it, so other stored fields are kept.
	 */
	@RequestMapping("scms/devicecontroller/writeCard.do")
	/**
	 * 写卡完成处理
	 * @param device
	 * @param response
	 * @param request
	 */
	public void writeCard(Device device,boolean patchcard,
			String taskId,String personType ,Variable var,HttpServletResponse response,HttpServletRequest request){
		log.info("******调用写卡方法");
		HttpSession session =request.getSession();
		Operator operator =(Operator) session.getAttribute("operator");
		Person person =operator.getPerson();
		ReturnResult rr=new ReturnResult();
		int operateResult=0;
		Person p=null;
		try {
			// The stored device, not the form object, is what gets saved.
			Device d=deviceService.get(device.getId());
			p =userManagerService.queryPersonById(d.getPersonId());
			d.setIccid(device.getIccid());
			d.setHardNo(device.getHardNo());
			d.setSn(device.getSn());
			d.setAlgType(device.getAlgType());
			// State "3" marks the card as written; checkCard and resume rely on this value. Write
			// date and open date both get the current time.
			d.setState("3");
			d.setWriteCardDate(new Date());
			d.setOpenDate(new Date());
			d.setSn2(device.getSn2());
			String videoNO = d.getVideoDeviceNO();
			// A video device number is assigned only once, when none is stored yet, and the video
			// state is then set to "1".
			if(StringUtils.isBlank(videoNO)){
				d.setVideoDeviceNO(this.getVideoNO());
				d.setVideoDeviceOpenState("1");
			}
			String certificate = device.getCertificate();
			// Only the PEM BEGIN and END markers are removed. Line breaks inside the Base64 body
			// are kept.
			if(StringUtils.isNotBlank(certificate)){
				certificate=certificate.replace("-----BEGIN CERTIFICATE-----", "").replace("-----END CERTIFICATE-----", "");
			}
			d.setCertificate(certificate);
			String certificate2 = device.getCertificate2();
			if(StringUtils.isNotBlank(certificate2)){
				certificate2=certificate2.replace("-----BEGIN CERTIFICATE-----", "").replace("-----END CERTIFICATE-----", "");
			}
			d.setCertificate2(certificate2);
 
			// Everything up to the identity notification sits in this try. If any step throws,
			// including the notify after the database write, the freshly issued certificate is
			// revoked and a failure is returned.
			try {
				deviceService.writecard(d);
				smcsService.deviceSaveAsyn(d);
				// This lookup uses the form's commType but the person's own type, while the
				// rollback below uses the personType request parameter.
				DInfo dInfo = systemConfigService.getDInfoByYYS(device.getCommType(),p.getPersonType());
				// When third-party certificates are on ("1"), the person's PersonJITInfo for this
				// card type gets writeFlag "1", which makes certApplyJit.do refuse a second
				// registration.
				if("1".equals(dInfo.getUseThirdCert())) {
					PersonJITInfo pki = personJITInfoService.findByPersonId(p.getId(),d.getType());
					pki.setWriteFlag("1");
					personJITInfoService.update(pki);
				}
				log.info("调用身份认证接口，通知写卡成功");
				// 调用统一身份认证接口，通知写卡成功 
				if (!"2".equals(personType)) {
					enaasService.cardNotify(device);
				}
			} catch (Exception e1) {
				log.error("更新数据库写卡状态失败",e1);
				// The rollback revokes by the hardware number and enaasUserId from the form,
				// choosing the client call the same way certIssue does.
				String version = "2.0";
				String algtype = "admin";
				DInfo dInfo = systemConfigService.getDInfoByYYS(device.getCommType(),personType);
				String cardType = "";
				cardType = DInfo.covCartType(d.getType());
				if("1".equals(dInfo.getIsSM2())) {
					version = "3.0";
					algtype=DInfo.covALgType(d.getAlgType());
				}
				String isUseEnaas = systemConfigService.getValueByCode("enaas_use");
				if (!"2".equals(personType)&&"1".equals(isUseEnaas)) {
					CommonDClient.certRevokeRA(dInfo.getUrl(), version, cardType, device.getHardNo(),
							algtype, dInfo.getDevCardNo(), dInfo.getDevPassword(),
							device.getEnaasUserId(), systemConfigService.getValueByCode("enaas_sysid"));
				}else{
					CommonDClient.certRevoke(dInfo.getUrl(), version, cardType, device.getHardNo(),
							algtype, dInfo.getDevCardNo(), dInfo.getDevPassword());
				}
				rr.setRtnCode("1");
				rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
				Util.writeUtf8Text(response, Util.toJsonStr(rr));
				return;
			}
			try{
				// Flag "0" marks this terminal log as a write, against "1" for revocations.
				// Reporting failures are logged only.
				TerminalLog terminalLog = deviceService.cvsDeviceToTerminalLog(d, "0");
				terminalLogService.save(terminalLog);
				terminalReportService.report(terminalLog);
			}catch (Exception e) {
				log.error("级联监控日志上报异常",e);
			}
			try{
				// For a reissued card a DeviceHistory row records the new hardware number, the
				// date and the operator's code. If the device has no mobile, the exception is
				// logged and the write still succeeds.
				if(patchcard){
					DeviceHistory deviceHistory =new DeviceHistory();
					deviceHistory.setCardNumber(d.getHardNo()); 
					deviceHistory.setPatchDate(new Date());
					deviceHistory.setType(d.getType());
					deviceHistory.setPersonId(d.getPersonId());
					deviceHistory.setOperator(person.getCode());
					deviceHistory.setMobile(d.getMobile().getMobile());
					deviceHistoryService.save(deviceHistory);
				}
			}catch(Exception e){ 
				log.error("补卡记录保存异常",e);
			}
			rr.setRtnCode("0");
			rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
			operateResult=1;
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			rr.setRtnCode("1");
			rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
		}
		// The note is built after the try, from the card holder looked up inside it, and is logged
		// with the fixed menu code SCMS0302 whatever operateResult is.
		String note="用户"+p.getName()+"["+p.getCode()+"]发卡成功";
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(),
				operator.getLoginIp(), 3, operateResult, "", note, "", "SCMS0302", "安全卡管理-写卡");
		
		Util.writeUtf8Text(response, Util.toJsonStr(rr));
	}

	/**
	 * Builds a video device number from the video_no_prefix setting followed by System.nanoTime()
	 * zero-padded to twenty digits. Example: nanoTime 123456789 gives prefix +
	 * "00000000000123456789". A negative nanoTime would be formatted with a leading minus sign.
	 */
	private String getVideoNO() {
		String videoNO = "";
		long nanoTime = System.nanoTime(); // 获取纳秒
		String prefix = systemConfigPbService.getValueByCode("video_no_prefix");
        String STR_FORMAT = "00000000000000000000"; // 保留的位数
        // 将时间转化为指定位数的前置补“0”的字符串形式
        DecimalFormat df = new DecimalFormat(STR_FORMAT);
        videoNO = prefix+df.format(nanoTime);
        return videoNO;
	}

	/**
	 * Revokes the certificate of a card whose write failed. It is called from the page after
	 * certIssue.do has already issued a certificate. The hardware number, algorithm type and
	 * enaasUserId come from the form; only the card type is taken from the stored device.
	 */
	@RequestMapping("scms/devicecontroller/recoveCertOnWriteCardFail.do")
	/**
	 * 写卡失败时撤销证书
	 * @param device
	 * @param response
	 * @param request
	 */
	public void recoveCertOnWriteCardFail(Device device,boolean patchcard,
			String taskId,String personType ,Variable var,HttpServletResponse response,HttpServletRequest request){
		HashMap<String, Object> map =new HashMap<String, Object>();
		HttpSession session =request.getSession();
		Operator operator =(Operator) session.getAttribute("operator");
		Person person =operator.getPerson();
		ReturnResult rr=new ReturnResult();
		int operateResult=0;
		int state =0;
		Device d=deviceService.get(device.getId());
		
		// The stored type replaces the form's before it is converted to the remote card type.
		device.setType(d.getType());
		String version = "2.0";
		String algtype = "admin";
		DInfo dInfo = systemConfigService.getDInfoByYYS(device.getCommType(),personType);
		String cardType = "";
		cardType = DInfo.covCartType(device.getType());
		if("1".equals(dInfo.getIsSM2())) {
			version = "3.0";
			algtype=DInfo.covALgType(device.getAlgType());
		}
		String isUseEnaas = systemConfigService.getValueByCode("enaas_use");
		if (!"2".equals(personType)&&"1".equals(isUseEnaas)) {
			CommonDClient.certRevokeRA(dInfo.getUrl(), version, cardType, device.getHardNo(),
					algtype, dInfo.getDevCardNo(), dInfo.getDevPassword(),
					device.getEnaasUserId(), systemConfigService.getValueByCode("enaas_sysid"));
		}else{
			// caAlg is "2.0" only when the form's algType is "2"; any other value, including null,
			// gives "1.0".
			String caAlg = "1.0";
			if("2".equals(device.getAlgType())){
				caAlg = "2.0";
			}
			// useThirdCert "1" sends the revocation to the JIT endpoint at version 3.0 with caAlg.
			// Otherwise the standard revoke call is used with version and algtype.
			if("1".equals(dInfo.getUseThirdCert())) {
				String rst = CommonDClient.certRevokeRAJit(dInfo.getUrl(), "3.0", cardType, device.getHardNo(),
						caAlg, dInfo.getDevCardNo(), dInfo.getDevPassword());
				log.debug("吉大撤销证书接口返回:"+rst);
			}else{
				CommonDClient.certRevoke(dInfo.getUrl(), version, cardType, device.getHardNo(),
						algtype, dInfo.getDevCardNo(), dInfo.getDevPassword());
			}
		}
		

	}

	/**
	 * Shows the revoke page with the device id in the model.
	 */
	@RequestMapping("scms/devicecontroller/toRevokeCert.do")
	/**
	 * 跳转撤卡页面
	 * @param id
	 * @param taskId
	 * @param map
	 * @return
	 */
	public String toRevokeCard(String id,String taskId,ModelMap map){
		map.addAttribute("id", id);
		return "scms/manage/default/revokeCert";
	}
	
	/**
	 * Revokes a card's certificate and, on success, clears the card's hardware binding so the
	 * device can be written again.
	 */
	@RequestMapping("scms/devicecontroller/revokeCert.do")
	/**
	 * 提交撤卡证书
	 * @param id
	 * @param response
	 * @param request
	 */
	public void revokeCert(String id,String personType,HttpServletResponse response,HttpServletRequest request){
		HttpSession session =request.getSession();
		Operator operator =(Operator) session.getAttribute("operator");
		Person person =operator.getPerson();
		ReturnResult rr=new ReturnResult();
		int operateResult=0;
		Person p =null;
		try {
			Device device=deviceService.get(id);
			p =userManagerService.queryPersonById(device.getPersonId());
			String version = "2.0";
			String algtype = "admin";
			// version and algtype follow the isSM2 rule used in certIssue; cardType may be
			// replaced below depending on the certificate source.
			DInfo dInfo = systemConfigService.getDInfoByYYS(device.getCommType(),personType);
			String cardType = "";
			cardType = DInfo.covCartType(device.getType());
			if("1".equals(dInfo.getIsSM2())) {
				version = "3.0";
				algtype=DInfo.covALgType(device.getAlgType());
			}
			String isUseEnaas = systemConfigService.getValueByCode("enaas_use");
			String rst = null;
			if (!"2".equals(personType)&&"1".equals(isUseEnaas)) {
				rst = CommonDClient.certRevokeRA(dInfo.getUrl(), version, cardType, device.getHardNo(),
						algtype, dInfo.getDevCardNo(), dInfo.getDevPassword(),
						device.getEnaasUserId(), systemConfigService.getValueByCode("enaas_sysid"));
			}else{
				String caAlg = "1.0";
				if("2".equals(device.getAlgType())){
					caAlg = "2.0";
				}
				if("1".equals(dInfo.getUseThirdCert())) {
					// useThirdCert "1" uses the JIT card-type mapping and caAlg; "2" and any other
					// value go to the standard revoke call.
					cardType = DInfo.covCartTypeJIT(device.getType());
					rst = CommonDClient.certRevokeRAJit(dInfo.getUrl(), "3.0", cardType, device.getHardNo(),
							caAlg, dInfo.getDevCardNo(), dInfo.getDevPassword());
				}else if("2".equals(dInfo.getUseThirdCert())) {
					rst = CommonDClient.certRevoke(dInfo.getUrl(), version, cardType, device.getHardNo(),
							algtype, dInfo.getDevCardNo(), dInfo.getDevPassword());
				}else{
					// For type "4" cards with isEmpowerKey "1", the remote call receives card type
					// "2" instead of the converted value.
					if("4".equals(device.getType()) && "1".equals(dInfo.getIsEmpowerKey())) {
						cardType="2";
					}
					rst = CommonDClient.certRevoke(dInfo.getUrl(), version, cardType, device.getHardNo(),
							algtype, dInfo.getDevCardNo(), dInfo.getDevPassword());
				}
			}
			// Codes "1", "4" and "15" are treated as revoked. Any other code, including null when
			// no branch set it, returns the text from DInfo.getCertRevoke.
			if("1".equals(rst)||"4".equals(rst)||"15".equals(rst)) {
				// The terminal log is built before the fields below are cleared, so it carries the
				// card's values from before revocation.
				TerminalLog terminalLog = deviceService.cvsDeviceToTerminalLog(device, "1");
				// State "11" with revokeFlag "1" marks the device revoked; getCardInfo.do returns
				// nothing for devices with that flag.
				device.setState("11");
				device.setRevocationDate(new Date());
				device.setRevokeFlag("1");
				// The old ICCID is kept in enaasDesc, which query.do shows as revokeIccid, before
				// the ICCID is cleared.
				device.setEnaasDesc(device.getIccid());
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
				// The SMCS copy is removed by id after the database update.
				smcsService.deviceDelAsyn(id);
				// Resetting writeFlag to "0" lets certApplyJit.do register this card type again. A
				// missing PersonJITInfo is skipped.
				if("1".equals(dInfo.getUseThirdCert())) {
					PersonJITInfo pki = personJITInfoService.findByPersonId(p.getId(),device.getType());
					if(pki != null){
						pki.setWriteFlag("0");
						personJITInfoService.update(pki);
					}					
				}
				try{
					terminalLogService.save(terminalLog);
					terminalReportService.report(terminalLog);
				}catch (Exception e) {
					log.error("级联监控日志上报异常",e);
				}
				// The identity service is told of the removal except when personType is "2",
				// matching the skip in writeCard.
				if (!"2".equals(personType)) {
					enaasService.personDeleteNotify(device);
				}
				rr.setRtnCode("0");
				rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
				operateResult=1;
			} else {
				rr.setRtnCode("1");
				rr.setRtnMsg(DInfo.getCertRevoke(rst));
			}
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			rr.setRtnCode("1");
			rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
		}
		
		// The note is logged with the fixed code SCMS0303 after both success and failure.
		String note="用户"+p.getName()+"["+p.getCode()+"]撤卡成功";
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(),
				operator.getLoginIp(), 3, operateResult, "", note, "", "SCMS0303", "安全卡管理-撤卡");
		Util.writeUtf8Text(response, Util.toJsonStr(rr));
	}
	
	/**
	 * Pause sets state "4" on every given id in one service call. Resume sets state "3" again.
	 */
	@RequestMapping("scms/devicecontroller/pause.do")
	/**
	 * 暂停安全卡
	 * @param ids
	 * @param response
	 * @param request
	 */
	public void pause(String[] ids,HttpServletResponse response,HttpServletRequest request){
		HashMap<String, Object> map =new HashMap<String, Object>();
		HttpSession session =request.getSession();
		Operator operator =(Operator) session.getAttribute("operator");
		Person person =operator.getPerson();
		ReturnResult rr=new ReturnResult();
		int operateResult=0;
		try {
			String state="4";
			deviceService.updateState(state, ids);
			rr.setRtnCode("0");
			rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
			operateResult=1;
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			rr.setRtnCode("1");
			rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(),
				operator.getLoginIp(), 3, operateResult, "", "", "", this.menuCode, this.menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(rr));
		
	}
	
	@RequestMapping("scms/devicecontroller/resume.do")
	/**
	 * 恢复安全卡
	 * @param ids
	 * @param response
	 * @param request
	 */
	public void resume(String[] ids,HttpServletResponse response,HttpServletRequest request){
		HashMap<String, Object> map =new HashMap<String, Object>();
		HttpSession session =request.getSession();
		Operator operator =(Operator) session.getAttribute("operator");
		Person person =operator.getPerson();
		ReturnResult rr=new ReturnResult();
		int operateResult=0;
		try {
			String state="3";
			deviceService.updateState(state, ids);
			rr.setRtnCode("0");
			rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			rr.setRtnCode("1");
			rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(),
				operator.getLoginIp(), 3, operateResult, "", "", "", this.menuCode, this.menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(rr));
		
	}
	/**
	 * 撤销审批
	 * @param ids
	 * @param response
	 * @param request
	 */
	@RequestMapping("scms/devicecontroller/revokeapprove.do")
	public void revokeApprove(String[] ids,HttpServletResponse response,HttpServletRequest request){
		HashMap<String, Object> map =new HashMap<String, Object>();
		HttpSession session =request.getSession();
		Operator operator =(Operator) session.getAttribute("operator");
		Person person =operator.getPerson();
		ReturnResult rr=new ReturnResult();
		int operateResult=0;
		try {
			String state="3";
			deviceService.revokeApprove(ids);
			rr.setRtnCode("0");
			rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			rr.setRtnCode("1");
			rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(),
				operator.getLoginIp(), 3, operateResult, "", "", "", this.menuCode, this.menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(rr));
	}
	/**
	 * 延期安全卡
	 * @param id
	 * @param response
	 * @param request
	 */
	@RequestMapping("scms/devicecontroller/delayCard.do")
	public void delayCard(String id,HttpServletResponse response,HttpServletRequest request){
		

	}
	
	/**
	 * Returns one device with its holder for a form. The reply always has flag ("1" on success,
	 * "0" on failure) and message.
	 */
	@RequestMapping("scms/devicecontroller/getById.do")
	public void getById(String id,HttpServletResponse response){
		HashMap<String, Object> map =new HashMap<String, Object>();
		try {
			Device device =deviceService.get(id);
			Map<String,Object> mapdevice=new HashMap<String, Object>();
			PersonBean personb =userManagerService.getPersonById(device.getPersonId());
			mapdevice.put("id", device.getId());
			mapdevice.put("name", personb.getNAME());
			mapdevice.put("code", personb.getCODE());
			mapdevice.put("depname", personb.getDEPNAME());
			mapdevice.put("mobile", device.getMobile()!=null?device.getMobile().getMobile():"");
			// iswrite is true as soon as a write date is stored, whatever the current state.
			mapdevice.put("iswrite", device.getWriteCardDate()!=null);
			mapdevice.put("devicename", device.getName());
			mapdevice.put("type", device.getType());
			mapdevice.put("personType", personb.getPERSONTYPE());
			mapdevice.put("personTypeName", commonCodePbService.getCodeNameByCode(personb.getPERSONTYPE(), "PERSON_TYPE"));
			mapdevice.put("commType", device.getCommType()); 
			CommonCode codeCommType = commonCodeService.getByCode(device.getCommType(), "2015");
			mapdevice.put("commTypeName", (null!=codeCommType?(codeCommType.getName()):""));
			CommonCode code=commonCodeService.getByCode(device.getType(), "2000");
			mapdevice.put("type2", null!=code?code.getName():"");
			// personInfo is a JSON string embedded as a string value, so the client must parse it
			// a second time.
			map.put("personInfo", Util.toJsonStr(personb));
			
			Person personE=userManagerService.queryPersonById(device.getPersonId());
			// personStr is built from the Person entity, a second lookup of the same holder.
			map.put("personStr", personInfoStr(personE));
			
			map.put("flag", "1");
			map.put("message", "");
			map.put("obj", mapdevice);
			Util.writeUtf8Text(response, Util.toJsonStr(map));
			
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			map.put("flag", "0");
			map.put("message","");
			Util.writeUtf8Text(response, Util.toJsonStr(map));
		}
	}
	
	/** 组建用户信息参数 **/
	private String personInfoStr(Person person){
		String personStr=  "name:"+person.getName()+",sex:"+person.getSex()+",code:"+person.getCode()
				+",dep_id:"+person.getDepId()+",dep_code:"+person.getDepartment().getCode()+",dep_name:"+person.getDepartment().getName()
				+",identifier:"+person.getIdentifier()+",grade:"+person.getGrade()+",position:"+person.getPosition()
				+",comm_type:"+person.getCommType()+",office_phone:"+person.getOfficePhone()
				+",mobile:"+person.getMobile()
				+",police:"+person.getPolice();
		
		return personStr;
	}
	@RequestMapping("scms/devicecontroller/test.do")
	public void test(String mobile){ 
		mobile="13800000000";
	    List<Device> device =deviceService.getByMobile(mobile);
	    HashMap<String, String> map =new HashMap<String,String>();
	    log.info(deviceService.isWrite("40288cc8419b08ae01419b08da8e0001")+"");
	}

	
	public DeviceService getDeviceService()
    {
        return deviceService;
    }

    public void setDeviceService(DeviceService deviceService)
    {
        this.deviceService = deviceService;
    }
    
    /**
     * Opens the card info page. Mobile editing is enabled only when the updatemobile setting is
     * exactly "0".
     */
    @RequestMapping("scms/devicecontroller/toCardInfo.do")
    public String toCardInfo(HttpServletRequest request,HttpServletResponse response, 
            ModelMap map,String id)
    {
    	map.put("id", id);
    	String updateMobile = systemConfigPbService.getValueByCode("updatemobile");
    	boolean ableUpdateMobile = false;
    	if("0".equals(updateMobile)){
    		ableUpdateMobile = true;
    	}
    	map.put("ableUpdateMobile", ableUpdateMobile);
        return "scms/manage/default/cardInfo";
    }
    
    /**
     * Returns a JSON array holding zero or one QueryDeviceBean. Unknown ids, revoked devices
     * (revokeFlag "1") and any exception all give an empty array.
     */
    @RequestMapping("scms/devicecontroller/getCardInfo.do")
    public void getCardInfo(HttpServletRequest request,HttpServletResponse response, 
            ModelMap map,String id)
    {
    	ArrayList<QueryDeviceBean> list = null;
    	QueryDeviceBean deviceBean = null;
        try{
        	Device device = deviceService.get(id);
        	list = new ArrayList<QueryDeviceBean>();
        	if(device != null){
        		deviceBean = new QueryDeviceBean();
        		if(!"1".equals(device.getRevokeFlag())){
        			deviceBean.setCardId(device.getId());
        			deviceBean.setStateName(commonCodePbService.getCodeNameByCode(device.getState(), "2001"));
        			deviceBean.setState(device.getState());
        			deviceBean.setType(commonCodePbService.getCodeNameByCode(device.getType(), "2000"));
        			// A device without a mobile or terminal throws here; the catch leaves the bean
        			// out and the empty list is still written.
        			deviceBean.setPhone(device.getMobile().getMobile());
        			deviceBean.setBingDingType(device.getBindingState());
        			deviceBean.setImei(device.getImei());
        			deviceBean.setImsi(device.getImsi());
        			
        			// The comma-separated binding codes are turned into names from category
        			// "2013". Example: "1,2" becomes " nameA,nameB", with a leading space from the
        			// start value and the trailing comma removed. A blank state gives a single
        			// space.
        			String bindingState = device.getBindingState();
        			String bindingStateName  = " ";
        			if(StringUtils.isNotBlank(bindingState)){
        				String[] arrayState = bindingState.split(",");
        				for (int j = 0; j < arrayState.length; j++) {
							bindingStateName = bindingStateName + commonCodePbService.getCodeNameByCode(arrayState[j], "2013") + ",";
						}
        				bindingStateName = bindingStateName.substring(0, bindingStateName.length()-1);
        			}
        			
        			deviceBean.setBingDingTypeName(bindingStateName);
        			
        			deviceBean.setTerminalId(device.getTerminal().getId());
        			deviceBean.setTerminalType(device.getTerminal().getTerminaltype());
        			deviceBean.setTerminalTypeName(commonCodePbService.getCodeNameByCode(device.getTerminal().getTerminaltype(), "2020"));
        			deviceBean.setTerminalBrand(device.getTerminal().getTerminalband());
        			deviceBean.setTerminalBrandName(commonCodePbService.getCodeNameByCode(device.getTerminal().getTerminalband(), "2021"));
        			deviceBean.setTerminalOs(device.getTerminal().getTerminalos());
        			deviceBean.setTerminalOsName(commonCodePbService.getCodeNameByCode(device.getTerminal().getTerminalos(), "2022"));
        			deviceBean.setTerminalName(device.getTerminal().getTerminalname());
        			deviceBean.setTerminalVersion(device.getTerminal().getPoliceAppVersion());
        			
        			// editFlag is sent as the string form of checkCardCanEdit for the current
        			// state.
        			deviceBean.setEditFlag(userManageService.checkCardCanEdit(device.getState())+"");
        			deviceBean.setCardName(device.getName());
        			list.add(deviceBean);
        		}
        	}
        }catch(Exception e){
        	log.error("获取卡信息失败",e);
        }
        Util.writeUtf8Text(response, Util.toJsonStr(list));
    }
    
    /**
     * Saves edited card rows from a JSON array in two passes. The first pass validates every row
     * and stops at the first error; the second applies the changes only if all rows passed.
     */
    @RequestMapping("scms/devicecontroller/saveCardInfo.do")
    public void saveCardInfo(HttpServletRequest request,HttpServletResponse response, 
            ModelMap map,String jsonrows){
    	ReturnResult rtnResult = new ReturnResult();
    	Map<String,String> imeiMap=new HashMap<String,String>();
    	Map<String,String> imsiMap=new HashMap<String,String>();
    	try{
    		boolean flag = true;
    		QueryDeviceBean[] deviceBeanArray = Util.readValue(jsonrows, QueryDeviceBean[].class);
    		for (int i = 0; i < deviceBeanArray.length; i++) {
    			//判断只有选“不绑定”时，不能或和其他选项一起；
    			String BingDingTypes = deviceBeanArray[i].getBingDingType();
    			// Binding code "0" cannot be combined with others. Any value longer than one
    			// character that contains "0" is rejected; for example "0,1" fails and "0" alone
    			// passes.
    			if(BingDingTypes != null && BingDingTypes.length()>1 && BingDingTypes.indexOf("0") > -1){
    				rtnResult.setRtnCode("1");
    				rtnResult.setRtnMsg("当选择不绑定时，不能再选择其他绑定项");
    				flag = false;
        			break;
    			}
    			//修改的imei号，imsi号不能重复
    			Device oldDevice = deviceService.get(deviceBeanArray[i].getCardId());
    			// IMEI uniqueness is checked only when the value changed. It is compared against
    			// the database and against values from earlier rows in the same request.
    			if(StringUtils.isNotEmpty(deviceBeanArray[i].getImei()) && !deviceBeanArray[i].getImei().equals(oldDevice.getImei())){
    				boolean returnIsExist = deviceService.isExistImeiOrImsi(deviceBeanArray[i].getImei(), "imei");
    				 if(imeiMap.containsKey(deviceBeanArray[i].getImei()) || returnIsExist){
        				rtnResult.setRtnCode("1");
        				rtnResult.setRtnMsg("imei:"+ deviceBeanArray[i].getImei() +"已存在");
        				flag = false;
            			break;
            		 }
    			}
    			if(StringUtils.isNotEmpty(deviceBeanArray[i].getImsi()) && !deviceBeanArray[i].getImsi().equals(oldDevice.getImsi())){
    				boolean returnIsExist = deviceService.isExistImeiOrImsi(deviceBeanArray[i].getImsi(), "imsi");
    				 if(imsiMap.containsKey(deviceBeanArray[i].getImsi()) || returnIsExist){
        				rtnResult.setRtnCode("1");
        				rtnResult.setRtnMsg("imsi:"+ deviceBeanArray[i].getImsi() +"已存在");
        				flag = false;
            			break;
            		 }
    			}
    			// Every row's IMEI and IMSI are recorded, changed or not, so a later changed row
    			// cannot reuse them.
    			imeiMap.put(deviceBeanArray[i].getImei(), deviceBeanArray[i].getImei());
    			imsiMap.put(deviceBeanArray[i].getImsi(), deviceBeanArray[i].getImsi());
    			// A new phone number already held as a Mobile by another person is refused. If the
    			// number belongs to the same person, the change is allowed.
    			if(!oldDevice.getMobile().getMobile().equals(deviceBeanArray[i].getPhone())){
    				Mobile tmpMobile = userManageService.getMobile(deviceBeanArray[i].getPhone());
    				if(tmpMobile != null){
    					if(!tmpMobile.getPerson().getId().equals(oldDevice.getPersonId())){
    						rtnResult.setRtnCode("1");
    						rtnResult.setRtnMsg("手机号已存在");
    						flag = false;
                			break;
    					}
    				}
    			}				
			}
    		if(flag){
    			for (int i = 0; i < deviceBeanArray.length; i++) {
        			// Each device is loaded again, so the second pass does not use objects from
        			// validation.
        			Device oldDevice = deviceService.get(deviceBeanArray[i].getCardId());
        			// 手机号码在库中不存在时需要更新，存在时关联到已有的手机号码
        			Mobile tmpMobile = userManageService.getMobile(deviceBeanArray[i].getPhone());
        			boolean phoneChange = false;
        			if(!oldDevice.getMobile().getMobile().equals(deviceBeanArray[i].getPhone())){
        				phoneChange = true;
        				// If the new number already exists as this person's Mobile, the device is
        				// linked to it. Otherwise the Mobile the device already holds gets its
        				// number changed in place.
        				if(tmpMobile != null && tmpMobile.getPerson().getId().equals(oldDevice.getPersonId())){
        					oldDevice.setMobile(tmpMobile);
    					}else{
    						// 如果不存在，直接更新，否则就关联手机号码就行了；同时更新该人的手机号码
    						String oldPhone = oldDevice.getMobile().getMobile();
    						oldDevice.getMobile().setMobile(deviceBeanArray[i].getPhone());
    						Person person = userManageService.queryPersonById(oldDevice.getPersonId());
    						String personPhone = person.getMobile();
    						if(StringUtils.isNotBlank(personPhone)){
    							// The person's mobile string is patched by substring replacement
    							// and the new number is appended if missing. Example: "111,222"
    							// with old "222" and new "333" becomes "111,333"; an empty string
    							// becomes "333".
    							personPhone = personPhone.replace(oldPhone, deviceBeanArray[i].getPhone());
    							if(personPhone.indexOf(deviceBeanArray[i].getPhone()) < 0){
    								personPhone = personPhone + "," + deviceBeanArray[i].getPhone();
    							}
    						}else{
    							personPhone = deviceBeanArray[i].getPhone();
    						}
    						person.setMobile(personPhone);
    						userManageService.updateUser(person);
    					}
        			}
        			boolean isReportLog = false;
        			// A report is queued when the phone changed or when jubgeIsReportForDevice
        			// finds a reportable difference between the row and the stored device.
        			if(phoneChange || terminalReportService.jubgeIsReportForDevice(deviceBeanArray[i],oldDevice)){
        				isReportLog = true;
        			}
        			// The terminal is loaded by the row's terminal id and overwritten with brand,
        			// name, OS and type from the row.
        			TerminalBean terminalBean = terminalService.getById(deviceBeanArray[i].getTerminalId());
        			terminalBean.setTerminalband(deviceBeanArray[i].getTerminalBrand());
        			terminalBean.setTerminalname(deviceBeanArray[i].getTerminalName());
        			terminalBean.setTerminalos(deviceBeanArray[i].getTerminalOs());
        			terminalBean.setTerminaltype(deviceBeanArray[i].getTerminalType());
        			terminalService.update(terminalBean);
        			oldDevice.setBindingState(deviceBeanArray[i].getBingDingType());
        			oldDevice.setImei(deviceBeanArray[i].getImei());
        			oldDevice.setImsi(deviceBeanArray[i].getImsi());
        			oldDevice.setName(deviceBeanArray[i].getCardName());
        			// Each device is saved, then pushed to SMCS asynchronously. A failure on a
        			// later row leaves earlier rows saved and replies with failure.
        			deviceService.update(oldDevice);
        			smcsService.deviceSaveAsyn(oldDevice);
        			if(isReportLog){
        				terminalReportService.saveAndReportLogForCardInfoEdit(deviceBeanArray[i]);
        			}
    			}
    			rtnResult.setRtnCode("0");
    			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
    		}
        	
        }catch(Exception e){
        	log.error("保存安全卡信息失败",e);
        	rtnResult.setRtnCode("1");
        	rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
        }
    	Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }
    
    /**
     * Sets the video state of one device and logs the operation.
     */
    @RequestMapping("scms/devicecontroller/videoState.do")
	public void videoState(String id,String state,HttpServletResponse response,HttpServletRequest request){
		HashMap<String, Object> map =new HashMap<String, Object>();
		HttpSession session =request.getSession();
		Operator operator =(Operator) session.getAttribute("operator");
		Person person =operator.getPerson();
		ReturnResult rr=new ReturnResult();
		int operateResult=0;
		try {
			deviceService.updateVideoState(id,state);
			rr.setRtnCode("0");
			rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
			operateResult=1;
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			rr.setRtnCode("1");
			rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(),
				operator.getLoginIp(), 3, operateResult, "", "", "", this.menuCode, this.menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(rr));
		
	}
    
    /**
     * Exports devices to an XLS file using the same filters as query.do, including the page and
     * rows parameters, so only the requested page is exported.
     */
    @RequestMapping("/scms/devicecontroller/exportDevice.do")
    public void exportDevice(QueryForm form,PageParam pageParam,HttpServletResponse response,HttpServletRequest request){
   	 Page page =new Page();
		 page.setRp(Integer.parseInt(pageParam.getRows()));
		 page.setPage(Integer.parseInt(pageParam.getPage()));
		 List<Map<String,Object>> listmap =new ArrayList<Map<String,Object>>();
		 HttpSession session =request.getSession();
		 Operator operator =(Operator) session.getAttribute("operator");
		 Person person =operator.getPerson();
		 int operateResult=0;
		 try {
			if(StringUtils.isBlank(form.getDepId())) {
				form.setControlDeps(operator.getControlDeps());
	        }
			form.setControlPolice(operator.getControlPolices());
			List<Device> list =deviceService.query(form, page);
			Map<String,Object> map =null;
			for(Device device :list){
				map =new HashMap<String,Object>();
				Person personb =userManagerService.queryPersonById(device.getPersonId());
				map.put("id",device.getId());
				map.put("name",Util.cvNameByPersonType(personb.getName(), personb.getPersonType()));
				map.put("code",personb.getCode());
				map.put("depname",personb.getDepartment().getName());
				map.put("identifier", personb.getIdentifier());
				map.put("mobile",device.getMobile()!=null?device.getMobile().getMobile():"");
				CommonCode cardtype = commonCodeService.getByCode(device.getType(), "2000") ;
				map.put("cardtype", null!=cardtype?cardtype.getName():"");
				CommonCode usetype =  commonCodeService.getByCode(device.getUseType(), "useType") ;
				map.put("usetype", null!=usetype?usetype.getName():"");
				CommonCode commType =  commonCodeService.getByCode(device.getCommType(), "2015") ;
				map.put("commType", null!=commType?commType.getName():"");
				map.put("devicename", device.getName());
				// cardid carries the hardware number, which query.do does not return.
				map.put("cardid", device.getHardNo());
				listmap.add(map);
			}
			String[] rowkeys={
					"name",
					"code",
					"depname",
					"identifier",
		            "mobile",
		            "cardtype",
		            "usetype",
		            "commType",
		            "cardid"
		            };
			// Header names match rowkeys by position, so both arrays must keep the same order and
			// length.
			String[] heanderNames={"姓名","警号","单位名称","身份证号","手机号","卡类型","适用类型","运营商","卡硬件编号" };
			operateResult=1;
			String fileName=Util.toUtf8String("安全卡信息");
			fileName+=".xls";
			// Headers are set before the workbook is written to the output stream. The operation
			// log below is written whether or not the export succeeded.
			response.setContentType("application/vnd.ms-excel");
			response.setHeader(
			        "Content-Disposition",
					"attachment;filename=" + fileName);
			ExcelUtil.exportExcel("安全卡信息", response.getOutputStream(), "001",
	                listmap, heanderNames, rowkeys);
		} catch (Exception e) {
			log.error(e.getMessage(),e);
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(),
				operator.getLoginIp(), 1, operateResult, "", "", "", this.menuCode, this.menuName);
	}
    
    /**
	 * 吉大注册用户
	 * @param deviceId
	 * @param response
	 */
	@RequestMapping("scms/devicecontroller/certApplyJit.do")
	public void certApplyRAJit(String deviceId,HttpServletResponse response){
		String result=null;
		try {
			Device device =deviceService.get(deviceId);
			Person p =userManageService.queryPersonById(device.getPersonId());
			DInfo d =systemConfigService.getDInfoByYYS(device.getCommType(),p.getPersonType());
			PersonJITInfo pki = personJITInfoService.findByPersonId(p.getId(),device.getType());
			String cardType = DInfo.covCartTypeJIT(device.getType());
			String userInfoId = "";
			if(pki != null){
				// writeFlag "1", set by writeCard, means this card type is already written, so
				// registration is refused until revokeCert.do or revokeCertJIT.do resets it.
				if("1".equals(pki.getWriteFlag())){
					result="[\"-1\",\"安全卡类型已申请，需要先撤卡才能再次申请！\"]";
					Util.writeUtf8Text(response, result);
					return;
				}
				// An identifier from an earlier registration is reused: from this card type's
				// record, or failing that from any record of the person. Otherwise it stays "".
				if(pki.getUserInfoId() != null){
					userInfoId = pki.getUserInfoId();
				}
			}else{
				String userInfoIdExist = personJITInfoService.getUserInfoIdByPersonId(p.getId());
				if(userInfoIdExist != null){
					userInfoId = userInfoIdExist;
				}
			}
			
			String version="3.0";
			Map<String,String> userMap=new HashMap<String,String>();
			userMap.put("xingming", p.getName());
			userMap.put("xingbie", p.getSex());
			userMap.put("shenfenzhenghao", p.getIdentifier());
			// 警种
			userMap.put("jingzhong", p.getPolice());
			// 人制，默认0001
			userMap.put("renzhi", "0001");
			// 工作岗位，默认0803
			userMap.put("gongzuogangwei", "0803");
			userMap.put("zhiji", p.getPosition());
			userMap.put("organ_id", p.getDepartment().getCode());
			String userInfo = Util.toJsonStr(userMap);
			String caAlg = "1.0";
			// caAlg follows the DInfo algType here, while the revoke endpoints take it from the
			// device.
			if("2".equals(d.getAlgType())) {
				caAlg = "2.0";
			}
			String rst = CommonDClient.certApplyRAJit(d.getUrl(), version, caAlg, cardType, p.getName(), p.getIdentifier(), p.getDepartment().getCode(), userInfo, userInfoId,
					d.getDevCardNo() , d.getDevPassword());
			log.debug("吉大注册接口返回:"+rst);
			// The reply is split on "#". Two or more parts count as success, with part 0 the
			// authCode and part 1 the refCode. On a first registration part 2 is read as the user
			// identifier, and a reply with only two parts then throws into the catch.
			String[] rstArr = rst.split("#");
			if(rstArr[0]!=null&&rstArr.length>=2){
				result="[\"success\",\"注册吉大用户成功！\"]";
				if(pki != null){
					pki.setAuthCode(rstArr[0]);
					pki.setRefCode(rstArr[1]);
					personJITInfoService.update(pki);
				}else{
					PersonJITInfo jitInfo = new PersonJITInfo();
					jitInfo.setAuthCode(rstArr[0]);
					jitInfo.setRefCode(rstArr[1]);
					if("".equals(userInfoId)){  // 该人第一次申请时，使用返回的用户唯一标识
						jitInfo.setUserInfoId(rstArr[2]);
					}else{  // 再次申请时，沿用第一次返回的用户唯一标识
						jitInfo.setUserInfoId(userInfoId);
					}
					jitInfo.setPersonId(p.getId());
					jitInfo.setCreateDate(new Date());
					jitInfo.setCardType(device.getType());
					personJITInfoService.save(jitInfo);
				}
			} else if(rstArr[0]!=null){
				result="[\""+rstArr[0]+"\",\""+ DInfo.getErrCertApplyRA(rstArr[0])+"\"]";
			}
			
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			result="[\"-1\",\"注册吉大用户失败！\"]";
		}
		Util.writeUtf8Text(response, result);
	}
	
	/**
	 * Downloads the card certificate from the JIT service using the authCode and refCode stored by
	 * certApplyJit.do. Without that record for the card type, pki is null and the catch replies
	 * with failure.
	 */
	@RequestMapping("scms/devicecontroller/certIssueJIT.do")
	/**
	 * 吉大获取安全卡证书
	 * @param version
	 * @param cardtype
	 * @param cardno
	 * @param pubkey
	 * @param admin
	 * @param personType
	 * @param response
	 */
	public void certDownlaodRAJit(String version,String cardtype,String cardno,
			String pubkey,String admin,
			String personType,boolean isDelayCard,String deviceId,String commType,HttpServletResponse response){
		String strKey = null;
		String result;
		try {
			Device device = deviceService.get(deviceId);

			Person p =userManageService.queryPersonById(device.getPersonId());
			DInfo d =systemConfigService.getDInfoByYYS(commType,p.getPersonType());
			PersonJITInfo pki = personJITInfoService.findByPersonId(p.getId(),device.getType());
			String isUseEnaas = systemConfigService.getValueByCode("enaas_use");
			String sysId = systemConfigService.getValueByCode("enaas_sysid");
			// For a renewal the current certificate is revoked first. The JIT branch revokes by
			// the cardno request parameter, while the RA branch uses the stored hardware number.
			if(isDelayCard){
				String version2 = "3.0";
				String algtype = "admin";
				DInfo dInfo = systemConfigService.getDInfoByYYS(commType,p.getPersonType());
				String cardType = "";
				cardType = DInfo.covCartTypeJIT(device.getType());
				if("1".equals(dInfo.getIsSM2())) {
					version2 = "3.0";
					algtype=DInfo.covALgType(device.getAlgType());
				}
				String caAlg = "1.0";
				if("2".equals(device.getAlgType())) {
					caAlg = "2.0";
				}
				String rst = null;
				if (!"2".equals(personType)&&"1".equals(isUseEnaas)) {
					rst = CommonDClient.certRevokeRA(dInfo.getUrl(), version2, cardType, device.getHardNo(),
							algtype, dInfo.getDevCardNo(), dInfo.getDevPassword(),
							device.getEnaasUserId(), sysId);
				}else{
					rst = CommonDClient.certRevokeRAJit(dInfo.getUrl(), "3.0", cardType, cardno,
							caAlg, dInfo.getDevCardNo(), dInfo.getDevPassword());
					log.debug("吉大撤销证书接口返回:"+rst);
				}
				// Only codes "1", "4" and "15" let the renewal continue. Any other code replies -1
				// and stops before download.
				if(!"1".equals(rst)&&!"4".equals(rst)&&!"15".equals(rst)) {
					String result1="[\"-1\",\""+ DInfo.getCertRevoke(rst)+"\"]";
					Util.writeUtf8Text(response, result1);
					return;
				}
				try{
					TerminalLog terminalLog = deviceService.cvsDeviceToTerminalLog(device, "1");
					terminalLogService.save(terminalLog);
					terminalReportService.report(terminalLog);
				}catch (Exception e) {
					log.error("级联监控日志上报异常", e);
				}
			}
			log.info("#### sysId="+sysId+", user_id="+device.getEnaasUserId());
			// caAlg is derived from the DInfo, not from the device, for the download call.
			String caAlg = "1.0";
			if("2".equals(d.getAlgType())) {
				caAlg = "2.0";
			}
			
			String certType = "1";
			String certCount = "0"+cardtype+"00";
			strKey = CommonDClient.certDownlaodRAJit(d.getUrl(), "3.0",
					cardtype, cardno, pubkey, caAlg,
					pki.getAuthCode(), pki.getRefCode(),
					p.getName(), p.getIdentifier(),
					p.getDepartment().getCode(), d.getDevCardNo(),
					d.getDevPassword());
			log.debug("吉大获取证书接口返回:"+strKey);
			result="";
			if(strKey.length()>10){
				// 返回的多个证书以#分隔
				String[] cerArr=strKey.split("#");
				if(cerArr.length>=3){
					result="[\"success\",\""+strKey.replaceAll("\r|\n", "")+"\",\""+cerArr[0].replaceAll("\r|\n", "")+"\",\""+ DInfo.getSN(cerArr[0])+"\",\""+cerArr[1].replaceAll("\r|\n", "")+"\",\""+ DInfo.getSN(cerArr[1])+"\",\""+cerArr[2].replaceAll("\r|\n", "")+"\"]";
				}else{
					// Fewer than three parts: the whole string is treated as one certificate and
					// returned with its SN.
					result="[\"success\",\""+strKey.replaceAll("\r|\n", "")+"\",\""+ DInfo.getSN(strKey)+"\"]";
				}
			}else{
				result="[\""+strKey+"\",\""+ DInfo.certDownlaodRAJitErr(strKey)+"\"]";
			}
		} catch (Exception e) {
			log.error("吉大获取证书接口返回:"+strKey);
			log.error(e.getMessage(),e);
			result="[\"-1\",\"获取安全卡证书失败！\"]";
		}
		Util.writeUtf8Text(response, result);
	}

	/**
	 * Revokes a JIT-issued certificate and clears the device as revokeCert.do does, except that
	 * enaasDesc and the second certificate fields are left as they are.
	 */
	@RequestMapping("scms/devicecontroller/revokeCertJIT.do")
	/**
	 * 吉大撤销证书
	 */
	public void certRevokeRAJit(String id,String personType,HttpServletResponse response,HttpServletRequest request){
		HttpSession session =request.getSession();
		Operator operator =(Operator) session.getAttribute("operator");
		Person person =operator.getPerson();
		ReturnResult rr=new ReturnResult();
		int operateResult=0;
		try {
			Device device=deviceService.get(id);
			Person p =userManageService.queryPersonById(device.getPersonId());
			PersonJITInfo pki = personJITInfoService.findByPersonId(p.getId(),device.getType());
			String version = "2.0";
			String algtype = "admin";
			DInfo dInfo = systemConfigService.getDInfoByYYS(device.getCommType(),p.getPersonType());
			String cardType = "";
			cardType = DInfo.covCartTypeJIT(device.getType());
			if("1".equals(dInfo.getIsSM2())) {
				version = "3.0";
				algtype=DInfo.covALgType(device.getAlgType());
			}
			String caAlg = "1.0";
			if("2".equals(device.getAlgType())) {
				caAlg = "2.0";
			}
			String isUseEnaas = systemConfigService.getValueByCode("enaas_use");
			String rst = null;
			if (!"2".equals(personType)&&"1".equals(isUseEnaas)) {
				rst = CommonDClient.certRevokeRA(dInfo.getUrl(), version, cardType, device.getHardNo(),
						algtype, dInfo.getDevCardNo(), dInfo.getDevPassword(),
						device.getEnaasUserId(), systemConfigService.getValueByCode("enaas_sysid"));
			}else{
				rst = CommonDClient.certRevokeRAJit(dInfo.getUrl(), "3.0", cardType, device.getHardNo(),
						caAlg, dInfo.getDevCardNo(), dInfo.getDevPassword());
				log.debug("吉大撤销证书接口返回:"+rst);
			}
			if("1".equals(rst)||"4".equals(rst)||"15".equals(rst)) {
				// writeFlag goes back to "0" before the device is updated, so a new registration
				// is possible. The record must exist, or the exception skips the device update.
				pki.setWriteFlag("0");
				personJITInfoService.update(pki);
				TerminalLog terminalLog = deviceService.cvsDeviceToTerminalLog(device, "1");
				device.setState("11");
				device.setRevocationDate(new Date());
				device.setRevokeFlag("1");
				device.setHardNo("");
				device.setIccid("");
				device.setImei("");
				device.setImsi("");
				device.setCertificate("");
				device.setMobile(null);
				device.setSn("");			
				deviceService.update(device);
				try{
					terminalLogService.save(terminalLog);
					terminalReportService.report(terminalLog);
				}catch (Exception e) {
					log.error("级联监控日志上报异常",e);
				}
				if (!"2".equals(personType)) {
					enaasService.personDeleteNotify(device);
				}
				rr.setRtnCode("0");
				rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
				operateResult=1;
			} else {
				rr.setRtnCode("1");
				rr.setRtnMsg(DInfo.getCertRevoke(rst));
			}
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			rr.setRtnCode("1");
			rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
		}
		
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(),
				operator.getLoginIp(), 3, operateResult, "", "", "", this.menuCode, this.menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(rr));
	}
	
	/**
	 * Registers the holder with the KOAL service. It replies success at once when a koalId is
	 * already stored for this device, which makes repeated calls harmless.
	 */
	@RequestMapping("scms/devicecontroller/certApplyRAKR.do")
	/**
	 * 格尔注册用户
	 * @param deviceId
	 * @param response
	 */
	public void certApplyRA30(String deviceId,HttpServletResponse response){
		String result=null;
		try {
			Device device =deviceService.get(deviceId);
			Person p =userManageService.queryPersonById(device.getPersonId());
			DInfo d =systemConfigService.getDInfoByYYS(device.getCommType(),p.getPersonType());
			PersonKOALInfo pki = personKOALInfoService.findByDeviceId(deviceId);
			if(pki!=null && StringUtils.isNotBlank(pki.getKoalId())){
				result="[\"success\",\"注册格尔用户成功！\"]";
				Util.writeUtf8Text(response, result);
				return;
			}
			
			String version="3.0";
			Map<String,String> userMap=new HashMap<String,String>();
			userMap.put("USER_IDNO", p.getIdentifier());
			userMap.put("USER_NAME", p.getName());
			userMap.put("USER_CREY", "00");//离休类型，默认普通在职人员
			String userInfo = Util.toJsonStr(userMap);
			String caAlg = "1.0";
			if("2".equals(d.getAlgType())) {
				caAlg = "2.0";
			}
			String rst = CommonDClient.certApplyRA30(d.getUrl(), version, userInfo,
					caAlg, d.getDevCardNo() , d.getDevPassword());
			log.debug("格尔注册接口返回:"+rst);
			String[] rstArr = rst.split("#");
			// Success is signalled by a first part equal to "userId"; part 1 is stored as the
			// koalId together with person id, device id and card type. A reply of just "userId"
			// throws on part 1 and lands in the catch.
			if(rstArr[0]!=null&&rstArr.length>=1&&"userId".equals(rstArr[0])){
				result="[\"success\",\"注册格尔用户成功！\"]";
				personKOALInfoService.save(p.getId(),deviceId, rstArr[1],"",device.getType());
			} else if(rstArr[0]!=null){
				result="[\""+rstArr[0]+"\",\""+ DInfo.getCertApplyRAKR(rstArr[0])+"\"]";
			}
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			result="[\"-1\",\"注册格尔用户失败！\"]";
		}
		Util.writeUtf8Text(response, result);
	}
	
	/**
	 * Submits the approval for a registered KOAL user. A record in state "1" means it is already
	 * approved, so success is returned without a call.
	 */
	@RequestMapping("scms/devicecontroller/reviewRAKR.do")
	/**
	 * 格尔审核用户信息
	 * @param deviceId
	 * @param response
	 */
	public void reviewRA30(String deviceId,HttpServletResponse response){
		String result=null;
		try {
			Device device =deviceService.get(deviceId);
			Person p =userManageService.queryPersonById(device.getPersonId());
			DInfo d =systemConfigService.getDInfoByYYS(device.getCommType(),p.getPersonType());
			PersonKOALInfo pki = personKOALInfoService.findByDeviceId(deviceId);
			if(pki!=null && "1".equals(pki.getState())){
				result="[\"success\",\"审批格尔用户成功！\"]";
				Util.writeUtf8Text(response, result);
				return;
			}
			
			String version="3.0";
			String reviewType="2";//审核状态，1、不通过，2、通过
			Map<String,String> userMap=new HashMap<String,String>();
			userMap.put("", person.getCode());
			String userInfo = Util.toJsonStr(userMap);
			String caAlg = "1.0";
			if("2".equals(d.getAlgType())) {
				caAlg = "2.0";
			}
			// The call needs the koalId from certApplyRAKR.do; with no record, pki is null and the
			// catch replies with failure. reviewType "2" always requests approval.
			String rst = CommonDClient.reviewRA30(d.getUrl(), version, pki.getKoalId(), reviewType,
					caAlg, d.getDevCardNo() , d.getDevPassword());
			log.debug("格尔审批接口返回:"+rst);
			// Only "1" counts as approved, and it moves the record to its approved state through
			// updateState.
			if("1".equals(rst)){
				personKOALInfoService.updateState(pki.getId());
				result="[\"success\",\"审批格尔用户成功！\"]";
			} else {
				result="[\""+rst+"\",\""+ DInfo.getReviewRAKR(rst)+"\"]";
			}
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			result="[\"-1\",\"格尔审批用户失败！\"]";
		}
		Util.writeUtf8Text(response, result);
	}

	/**
	 * Issues or renews the card certificate through the KOAL service, using the koalId from
	 * registration.
	 */
	@RequestMapping("scms/devicecontroller/certIssueKR.do")
	/**
	 * 格尔获取安全卡证书
	 * @param version
	 * @param cardtype
	 * @param cardno
	 * @param pubkey
	 * @param admin
	 * @param decardno
	 * @param password
	 * @param personType
	 * @param response
	 */
	public void certIssueRA30(String version,String cardtype,String cardno,
			String pubkey,String admin,String decardno,String password,
			String personType,boolean isDelayCard,String deviceId,String commType,HttpServletResponse response){
		String result;
		try {
			Device device = deviceService.get(deviceId);
			Person p =userManageService.queryPersonById(device.getPersonId());
			DInfo d =systemConfigService.getDInfoByYYS(commType,p.getPersonType());
			// The record is searched by device id first, then by person and card type.
			PersonKOALInfo pki = personKOALInfoService.findByDeviceId(deviceId);//设备信息丢失时用人找
			if(pki == null){
				pki = personKOALInfoService.findByPerson(p.getId(),device.getType());
			}
			String isUseEnaas = systemConfigService.getValueByCode("enaas_use");
			String sysId = systemConfigService.getValueByCode("enaas_sysid");
			// Renewal asks for a 5*365 = 1825-day extension and then reviews it. Each step must
			// return "1", or the handler replies -1 and stops.
			if(isDelayCard){
				String caAlg = "1.0";
				if("2".equals(d.getAlgType())) {
					caAlg = "2.0";
				}
				String rst = null;
				int day = 5*365; //申请延期天数
				rst = CommonDClient.postponeApplyRA30(d.getUrl(), "3.0", caAlg,
						d.getDevCardNo(), d.getDevPassword(),pki.getKoalId(),day);
				if(!"1".equals(rst)) {
					String result1="[\"-1\",\"申请延期用户证书失败-"+ DInfo.getCertRevoke(rst)+"\"]";
					Util.writeUtf8Text(response, result1);
					return;
				}
				rst = CommonDClient.postponeReviewRA30(d.getUrl(), "3.0", pki.getKoalId(),caAlg,d.getDevCardNo(), d.getDevPassword());
				if(!"1".equals(rst)) {
					String result1="[\"-1\",\"延期证书审核失败-"+ DInfo.getCertRevoke(rst)+"\"]";
					Util.writeUtf8Text(response, result1);
					return;
				}
			}
			log.info("#### sysId="+sysId+", user_id="+device.getEnaasUserId());
			String strKey =null;
			if (!"2".equals(personType)&&"1".equals(isUseEnaas)) {
				strKey = CommonDClient.certIssueRA(d.getUrl(), version, cardtype, cardno, pubkey,
						admin, d.getDevCardNo(), d.getDevPassword(),device.getEnaasUserId(),sysId);
			}else{
				String caAlg = "1.0";
				if("2".equals(d.getAlgType())) {
					caAlg = "2.0";
				}
				// A renewal fetches the extended certificate by koalId without a public key. A
				// first issue sends the card's public key.
				if(isDelayCard){
					strKey = CommonDClient.postPoneCertRA30(d.getUrl(), "3.0", cardtype, cardno, caAlg,
							d.getDevCardNo(), d.getDevPassword(),pki.getKoalId());
				}else{
					strKey = CommonDClient.certIssueRA30(d.getUrl(), "3.0", cardtype, cardno, pubkey, caAlg,
							d.getDevCardNo(), d.getDevPassword(),pki.getKoalId());
				}
				
				log.debug("格尔获取证书接口返回:"+strKey);
			}
			
			result="";
			// Parsing matches certIssueJIT.do: more than ten characters is certificate data, three
			// or more "#" parts are listed one by one, and anything shorter is an error code for
			// getCertIssueErr.
			if(strKey.length()>10){
				String[] cerArr=strKey.split("#");
				if(cerArr.length>=3){
					result="[\"success\",\""+strKey.replaceAll("\r|\n", "")+"\",\""+cerArr[0].replaceAll("\r|\n", "")+"\",\""+ DInfo.getSN(cerArr[0])+"\",\""+cerArr[1].replaceAll("\r|\n", "")+"\",\""+ DInfo.getSN(cerArr[1])+"\",\""+cerArr[2].replaceAll("\r|\n", "")+"\"]";
				}else{
					result="[\"success\",\""+strKey.replaceAll("\r|\n", "")+"\",\""+ DInfo.getSN(strKey)+"\"]";
				}				

			}else{
				result="[\""+strKey+"\",\""+ DInfo.getCertIssueErr(strKey)+"\"]";
			}
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			result="[\"-1\",\"获取安全卡证书失败！\"]";
		}
		Util.writeUtf8Text(response, result);
	}

	/**
	 * Revokes a KOAL-issued certificate. On success it deletes the registration record and clears
	 * the device fields as certRevokeRAJit does.
	 */
	@RequestMapping("scms/devicecontroller/revokeCertKR.do")
	/**
	 * 格尔撤销证书
	 */
	public void revokeCertRA30(String id,String personType,HttpServletResponse response,HttpServletRequest request){
		HttpSession session =request.getSession();
		Operator operator =(Operator) session.getAttribute("operator");
		Person person =operator.getPerson();
		ReturnResult rr=new ReturnResult();
		int operateResult=0;
		try {
			Device device=deviceService.get(id);
			Person p =userManageService.queryPersonById(device.getPersonId());
			PersonKOALInfo pki = personKOALInfoService.findByDeviceId(id);
			if(pki == null){
				pki = personKOALInfoService.findByPerson(p.getId(),device.getType());
			}
			String version = "2.0";
			String algtype = "admin";
			DInfo dInfo = systemConfigService.getDInfoByYYS(device.getCommType(),p.getPersonType());
			String cardType = "";
			cardType = DInfo.covCartType(device.getType());
			if("1".equals(dInfo.getIsSM2())) {
				version = "3.0";
				algtype=DInfo.covALgType(device.getAlgType());
			}
			String caAlg = "1.0";
			if("2".equals(device.getAlgType())) {
				caAlg = "2.0";
			}
			String isUseEnaas = systemConfigService.getValueByCode("enaas_use");
			String rst = null;
			if (!"2".equals(personType)&&"1".equals(isUseEnaas)) {
				rst = CommonDClient.certRevokeRA(dInfo.getUrl(), version, cardType, device.getHardNo(),
						algtype, dInfo.getDevCardNo(), dInfo.getDevPassword(),
						device.getEnaasUserId(), systemConfigService.getValueByCode("enaas_sysid"));
			}else{
				// The KOAL revoke call needs pki.getKoalId(), so reaching this branch without a
				// record throws into the catch.
				rst = CommonDClient.certRevokeRA30(dInfo.getUrl(), "3.0", cardType, device.getHardNo(),
						caAlg, dInfo.getDevCardNo(), dInfo.getDevPassword(),pki.getKoalId(),"admin");
				log.debug("格尔撤销证书接口返回:"+rst);
			}
			if("1".equals(rst)||"4".equals(rst)||"15".equals(rst)) {
				// Deleting the record means the next write for this card must start again with
				// certApplyRAKR.do.
				if(pki!=null){
					personKOALInfoService.delete(pki);
				}
				TerminalLog terminalLog = deviceService.cvsDeviceToTerminalLog(device, "1");
				device.setState("11");
				device.setRevocationDate(new Date());
				device.setRevokeFlag("1");
				device.setHardNo("");
				device.setIccid("");
				device.setImei("");
				device.setImsi("");
				device.setCertificate("");
				device.setMobile(null);
				device.setSn("");			
				deviceService.update(device);
				try{
					terminalLogService.save(terminalLog);
					terminalReportService.report(terminalLog);
				}catch (Exception e) {
					log.error("级联监控日志上报异常",e);
				}
				if (!"2".equals(personType)) {
					enaasService.personDeleteNotify(device);
				}
				rr.setRtnCode("0");
				rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
				operateResult=1;
			} else {
				rr.setRtnCode("1");
				rr.setRtnMsg(DInfo.getCertRevoke(rst));
			}
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			rr.setRtnCode("1");
			rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(),
				operator.getLoginIp(), 3, operateResult, "", "", "", this.menuCode, this.menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(rr));
	}

	/**
	 * Revokes the KOAL certificate after a failed write, reading the hardware number, algorithm
	 * type and person id from the form. Only the card type comes from the stored device.
	 */
	@RequestMapping("scms/devicecontroller/recoveCertOnWriteCardFailKR.do")
	/**
	 * 写卡失败撤卡证书
	 * @param device
	 * @param response
	 * @param request
	 */
	public void recoveCertOnWriteCardFailRA30(Device device,boolean patchcard,
			String taskId,String personType ,Variable var,HttpServletResponse response,HttpServletRequest request){
		HashMap<String, Object> map =new HashMap<String, Object>();
		HttpSession session =request.getSession();
		Operator operator =(Operator) session.getAttribute("operator");
		Person person =operator.getPerson();
		ReturnResult rr=new ReturnResult();
		int operateResult=0;
		int state =0;
		Device d=deviceService.get(device.getId());
		Person p=userManageService.queryPersonById(device.getPersonId());
		PersonKOALInfo pki = personKOALInfoService.findByDeviceId(device.getId());
		if(pki == null){
			pki = personKOALInfoService.findByPerson(p.getId(),device.getType());
		}
		device.setType(d.getType());
		String version = "2.0";
		String algtype = "admin";
		DInfo dInfo = systemConfigService.getDInfoByYYS(device.getCommType(),personType);
		String cardType = "";
		cardType = DInfo.covCartType(device.getType());
		if("1".equals(dInfo.getIsSM2())) {
			version = "3.0";
			algtype=DInfo.covALgType(device.getAlgType());
		}
		String isUseEnaas = systemConfigService.getValueByCode("enaas_use");
		String caAlg = "1.0";
		if("2".equals(device.getAlgType())) {
			caAlg = "2.0";
		}
		String rst = null;
		if (!"2".equals(personType)&&"1".equals(isUseEnaas)) {
			rst = CommonDClient.certRevokeRA(dInfo.getUrl(), version, cardType, device.getHardNo(),
					algtype, dInfo.getDevCardNo(), dInfo.getDevPassword(),
					device.getEnaasUserId(), systemConfigService.getValueByCode("enaas_sysid"));
		}else{
			// The registration record is deleted after the call whatever rst holds. A record that
			// is null makes getKoalId throw first.
			rst = CommonDClient.certRevokeRA30(dInfo.getUrl(), "3.0", cardType, device.getHardNo(),
					caAlg, dInfo.getDevCardNo(), dInfo.getDevPassword(),pki.getKoalId(),"admin");
			log.debug("格尔撤销证书接口返回:"+rst);
			if(pki!=null){
				personKOALInfoService.delete(pki);
			}
		}
	}

}
