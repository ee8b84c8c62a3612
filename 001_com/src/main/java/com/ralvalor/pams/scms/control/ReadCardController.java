/*
 * Handles security-card requests for a session-scoped Spring MVC controller, with each endpoint
 * except index writing a JSON map back through Util.writeUtf8Text. index renders the menu page and
 * passes the SM2 flag from system config to the view. readCard and readCardNoLogin find the Device
 * bound to a card number and return its owner's profile. readCardIdentifier takes the identifier
 * from the certificate subject's CN and looks up the person. bindCard checks that the card is
 * unbound and that the certificate matches the person, then saves a new Device with its Terminal.
 * Results use "flag" "1" or "0", with data or text under "obj" or "msg".
 */
package com.ralvalor.pams.scms.control;

import com.ralvalor.pams.bims.bean.PersonBean;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.scms.bean.DInfo;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.entity.Terminal;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 安全卡读取
 */

@Controller
@Scope("session")
public class ReadCardController extends BaseControler {

	private static final Logger log = LoggerFactory
			.getLogger(ReadCardController.class);

	/**
	 * Resolves the "common.error.exception" text used both for the log entry and for the errMsg
	 * shown on the error page.
	 */
	@Autowired
	private ResourceBundleMessageSource message;

	@Autowired
	private DeviceService deviceService;

	@Autowired
	private UserManageService userManagerService;

	@Autowired
	private CommonCodePbService commonCodeService;

	@Autowired
	private SystemConfigService systemConfigService;

	@Autowired
	private SystemLogService systemLogService;

	/**
	 * setMenuInfo is called first because it sets menuLinkPage, which becomes the view name. The
	 * SM2 flag from DInfo is then exposed to the view as "isSM2".
	 */
	@RequestMapping(value = "scms/readcardcontroller/index.do")
	public String index(HttpServletRequest request, PageParam page,
			HttpServletResponse response, ModelMap map) {
		// The view stays "error/error" unless both setMenuInfo and getDInfo complete without
		// throwing.
		String sendUrl = "error/error";
		try {
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			DInfo dInfo = systemConfigService.getDInfo();
			map.addAttribute("isSM2",dInfo.getIsSM2());
			sendUrl = menuLinkPage;
		} catch (Exception e) {
			log.error(
					MessageManager.getProMessage(message,
							"common.error.exception"), e);
			map.put("errMsg",
					MessageManager.getProMessage(message,
							"common.error.exception"));
		}

		return sendUrl;
	}

	/**
	 * Returns the profile of the person that owns the device bound to cardNO. Code fields are
	 * turned into display names through commonCodeService code tables.
	 */
	@RequestMapping(value = "scms/readcardcontroller/readcard.do")
	public void readCard(String cardNO, HttpServletRequest request,
			PageParam page, HttpServletResponse response) {

		Map<String, Object> p = new HashMap<String, Object>();
		Map<String, Object> map = new HashMap<String, Object>();
		int operateResult = 0;
		try {
			Device device = deviceService.getByCardNO(cardNO);
			if (device != null) {
				Person person = userManagerService.queryPersonById(device.getPersonId());
				p.put("code", person.getCode());
				p.put("name", Util.cvNameByPersonType(person.getName(), person.getPersonType()));
				// getByCode(code, category) looks up a display name in the named code table. A
				// null result becomes "", so a position missing from table "2011" gives grade "".
				CommonCode gradeCode = commonCodeService.getByCode(person.getPosition(), "2011");
				p.put("grade", gradeCode != null ? gradeCode.getName() : "");
				p.put("identifier", person.getIdentifier());
				CommonCode sexCode = commonCodeService.getByCode(person.getSex(), "sex");
				p.put("sex", sexCode != null ? sexCode.getName() : "");
				CommonCode policecode = commonCodeService.getByCode(person.getPolice(), "2012");
				p.put("police", policecode != null ? policecode.getName() : "");
				p.put("depname", person.getDepartment().getName());
				// The mobile comes from the device rather than the person, and is "" when the
				// device has no Mobile attached.
				p.put("mobile", device.getMobile() != null ? device.getMobile().getMobile() : "");
				p.put("personTypeName", commonCodeService.getCodeNameByCode(person.getPersonType(), "PERSON_TYPE"));
				
				CommonCode cardtypecode = commonCodeService.getByCode(device.getType(), "2000");
				p.put("cardtype", cardtypecode != null ? cardtypecode.getName() : "");
				// A found card answers {"flag":"1","obj":{...profile}}. An unknown card answers
				// with flag "0" and no profile.
				map.put("flag", "1");
				map.put("obj", p);
			}else{
				map.put("flag", "0");
				map.put("", "" );
			}
			// operateResult becomes 1 once the lookup finishes without an exception, even when no
			// device was found. An exception leaves it at 0 for the operate log.
			operateResult = 1;
		} catch (Exception e) {
			log.error("读取安全卡信息失败", e);
			map.put("flag", 0);
		}
		// Writes the operate log before the JSON response is sent, passing the operator's login
		// IP, operation type 1 and operateResult.
		systemLogService.saveOperateLog(person.getCode(), person.getName(),person
				.getDepartment().getCode(), person.getDepartment().getName(),
				operator.getLoginIp(), 1, operateResult, "", "", "", menuCode, menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(map));
	}

	/**
	 * 通过证书读取身份信息
	 * @param derCert
	 * @param request
	 * @param page
	 * @param response
	 */
	@RequestMapping(value = "scms/readcardcontroller/readCardIdentifier.do")
	public void readCardIdentifier(String derCert,
			HttpServletRequest request, PageParam page, HttpServletResponse response) {
		// Unlike readCard, this lookup is keyed by the identifier inside the certificate rather
		// than by a card number. The profile adds the person's id and takes the mobile list from
		// the person instead of from a device.
		Map<String, Object> p = new HashMap<String, Object>();
		Map<String, Object> map = new HashMap<String, Object>();
		int operateResult = 0;
		String dnIdentifier = null;
		try {
			// Input that is null or shorter than 100 characters is rejected before parsing. The
			// exception is caught below, so the client receives flag 0.
			if(derCert == null || derCert.length() < 100){
				throw new RuntimeException("证书内容为空");
			}
			// A null return from getCertByDerString means the DER string could not be parsed into
			// a certificate.
			X509Certificate cert = DInfo.getCertByDerString(derCert);
			if(cert == null ){
				throw new RuntimeException("证书格式错误，获取证书失败");
			}
			// The subject DN is split on commas, and the first segment that contains "CN=" and has
			// a space in it supplies the identifier. For example, the segment "CN=abc 123" splits
			// on spaces into ["CN=abc", "123"], which gives the identifier "123".
			String dn = cert.getSubjectDN().getName();
			if(dn != null && dn.length() > 0){
				String[] dnarr = dn.split(",");
				for(String tmp : dnarr){
					if(tmp != null && tmp.indexOf("CN=") >= 0 
							 && tmp.split(" ").length > 1){
						dnIdentifier = tmp.split(" ")[1].replaceAll(" ", "");
						break;
					}
				}
			}
			// If no segment matched, dnIdentifier stays null and the reply is flag "0" with the
			// text "证书未关联身份证号".
			if(dnIdentifier != null){
				Person person = userManagerService.getUserByIdentifer(dnIdentifier);
				if(person != null){
					p.put("id", person.getId());
					p.put("code", person.getCode());
					p.put("name", Util.cvNameByPersonType(person.getName(), person.getPersonType()));
					CommonCode gradeCode = commonCodeService.getByCode(person.getPosition(), "2011");
					p.put("grade", gradeCode != null ? gradeCode.getName() : "");
					p.put("identifier", person.getIdentifier());
					CommonCode sexCode = commonCodeService.getByCode(person.getSex(), "sex");
					p.put("sex", sexCode != null ? sexCode.getName() : "");
					CommonCode policecode = commonCodeService.getByCode(person.getPolice(), "2012");
					p.put("police", policecode != null ? policecode.getName() : "");
					p.put("depname", person.getDepartment().getName());
					p.put("personTypeName", commonCodeService.getCodeNameByCode(person.getPersonType(), "PERSON_TYPE"));
					p.put("mobile",person.getMobiledList());
					map.put("flag", "1");
					map.put("obj", p);
				}else{
					// Here obj carries a message naming the identifier instead of a profile, so
					// callers must check flag before reading obj as a map.
					map.put("flag", "0");
					map.put("obj", "证书关联身份证号["+dnIdentifier+"]不能存在，请添加用户信息");
				}
			}else{
				map.put("flag", "0");
				map.put("obj", "证书未关联身份证号" );
			}
			// The value 1 records that the lookup ran to completion, not that a person was found.
			// The two flag-"0" branches above also reach this line.
			operateResult = 1;
		} catch (Exception e) {
			log.error("读取安全卡信息失败", e);
			map.put("flag", 0);
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(),person
				.getDepartment().getCode(), person.getDepartment().getName(),
				operator.getLoginIp(), 1, operateResult, "", "", "", menuCode, menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(map));
	}


	/**
	 * This variant reads a PersonBean through getPersonById and passes most fields through
	 * unchanged. Only police and card type are translated, and the raw policeCode and depCode are
	 * added. No operate log is written.
	 */
	@RequestMapping(value = "scms/readcardcontroller/readcardinfo.do")
	public void readCardNoLogin(String cardNO, HttpServletRequest request,
			PageParam page, HttpServletResponse response) {

		// The card lookup runs outside the try block, so an exception here leaves the handler
		// instead of producing a flag-0 reply.
		Device device = deviceService.getByCardNO(cardNO);
		Map<String, Object> p = new HashMap<String, Object>();
		Map<String, Object> map = new HashMap<String, Object>();
		int operateResult = 0;
		try {
			if (device != null) {
				PersonBean person = userManagerService.getPersonById(device
						.getPersonId());
				p.put("code", person.getCODE());
				p.put("name", person.getNAME());
				p.put("grade", person.getGRADE());
				p.put("identifier", person.getIDENTIFIER());
				p.put("sex", person.getSEX());
				CommonCode policecode = commonCodeService.getByCode(
						person.getPOLICE(), "2012");
				p.put("police", policecode != null ? policecode.getName() : "");
				p.put("policeCode", person.getPOLICE());
				p.put("depName", person.getDEPNAME());
				p.put("depCode", person.getDEPCODE());
				p.put("mobile", device.getMobile()!=null?device.getMobile().getMobile():"");
				CommonCode cardtypecode = commonCodeService.getByCode(device.getType(), "2000");
				p.put("cardtype", cardtypecode!=null? cardtypecode.getName():"");
				map.put("flag", "1");
				map.put("obj", p);
			} else {
				map.put("flag", "0");
				map.put("obj", "");
			}
			operateResult = 1;
		} catch (Exception e) {
			log.error("读取安全卡信息失败", e);
			// "obj" is set to "" on failure, so the reply has the same keys as the not-found case.
			map.put("flag", 0);
			map.put("obj", "");
		}
		Util.writeUtf8Text(response, Util.toJsonStr(map));

	}
	
	/**
	 * Creates the binding between a card and a person. Any failed check throws, and the catch
	 * below turns the exception message into the "msg" returned with flag "0".
	 */
	@RequestMapping(value = "scms/readcardcontroller/bindCard.do")
	public void bindCard(HttpServletRequest request,
			HttpServletResponse response, String cardNO, String personId,
			String mobileStr,String cerDer,String cardType){
		Map<String, Object> map = new HashMap<String, Object>();
		
			try {
				// A card number that already has a Device cannot be bound a second time.
				Device device0 = deviceService.getByCardNO(cardNO);
				if(device0 != null){
					throw new RuntimeException("安全卡已绑定，不能再次绑定");
				}
				if(cerDer == null || cerDer.length() < 100){
					throw new RuntimeException("证书内容为空");
				}
				X509Certificate cert = DInfo.getCertByDerString(cerDer);
				if(cert == null ){
					throw new RuntimeException("证书格式错误，获取证书失败");
				}
				String dnIdentifier = null;
				String dn = cert.getSubjectDN().getName();
				if(dn != null && dn.length() > 0){
					String[] dnarr = dn.split(",");
					for(String tmp : dnarr){
						if(tmp != null && tmp.indexOf("CN=") >= 0 
								 && tmp.split(" ").length > 1){
							dnIdentifier = tmp.split(" ")[1].replaceAll(" ", "");
							break;
						}
					}
				}
				// The identity check runs only when an identifier was found in the CN. If none was
				// found, binding goes ahead without loading the person or comparing identifiers.
				if(dnIdentifier != null){
						Person person = userManagerService.queryPersonById(personId);
						if(person == null){
							throw new RuntimeException("用户信息不存在");
						}
						// The identifier from the certificate must equal the stored identifier of
						// the person being bound. The comparison is case-sensitive and exact.
						if(!dnIdentifier.equals(person.getIdentifier())){
							throw new RuntimeException("绑定用户和发证用户不是同一人，不能绑定");
						}
				}
						
				// The serial number is stored in hexadecimal, so a serial of 255 is saved as "ff".
				String sn = cert.getSerialNumber().toString(16);// 证书序列号
				String certificate = DInfo.getBase64FromCert(cert);// 证书base64编码
				// The PEM header, footer and every CR or LF are removed, leaving a single line of
				// base64 as the stored certificate.
				certificate = certificate.replace("-----BEGIN CERTIFICATE-----", "")
						.replace("-----END CERTIFICATE-----", "")
						.replaceAll("\r|\n", ""); // 证书包内容
				
				// One timestamp, now, supplies the apply, binding, open and write-card dates as
				// well as the millisecond timestamp. The card number is stored as both hardNo and
				// iccid.
				Device device = new Device();
				device.setAlgType("1");
				Date now = new Date();
				device.setApplyDate(now);
				device.setBindingDate(now);
				device.setCertificate(certificate);
				device.setCommType("1");
				device.setFlag("1");
				device.setHardNo(cardNO);
				device.setIccid(cardNO);
				//手机号码
				Mobile mobile = userManagerService.getMobile(mobileStr);
				device.setMobile(mobile);
				device.setName("");
				device.setOpenDate(now);
				device.setPersonId(personId);
				device.setSn(sn);
				device.setState("3");//制发
				// The Terminal is created with fixed default values and linked in both directions:
				// terminal to device here, and device to terminal below.
				Terminal terminal = new Terminal();
				terminal.setDevice(device);
				terminal.setPoliceAppVersion("0");
				terminal.setTerminalband("000");
				terminal.setTerminalname("");
				terminal.setTerminalos("001");
				terminal.setTerminaltype("1");
				terminal.setTestresult("0");//终端验证
				device.setTerminal(terminal);
				device.setTimestamp(now.getTime());
				device.setType(cardType);
				device.setTerminal(terminal);
				device.setLockState("0");
				device.setBindingState("0");
				
				//若设备类型为多功能卡，使用类型标记为双证（多功能卡）
				if("2".equals(cardType)){
					device.setUseType("1");
				}else{
					device.setUseType("0");
				}
				device.setWriteCardDate(now);
				// flag "1" is set only after save returns. A failure inside save is reported
				// through the catch block.
				deviceService.save(device);
		
				map.put("flag", "1");
		} catch (Exception e) {
			log.error("用户绑定安全卡失败:"+e.getMessage(), e);
			map.put("flag", "0");
			// The thrown messages above, such as "安全卡已绑定，不能再次绑定", reach the client unchanged in
			// "msg".
			map.put("msg", e.getMessage());
		}
		Util.writeUtf8Text(response, Util.toJsonStr(map));
	}

}
