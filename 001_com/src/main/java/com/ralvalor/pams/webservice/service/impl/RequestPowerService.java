/*
 * Handles the mobile client's web-service calls for login, online status, password changes and
 * terminal verification. validateUser and useBillValidateUser both run parseXml, then a checkNull
 * overload, then a checkUser overload, then checkDrivceBinding when enabled, and finally build an
 * XML reply. Any exception raised along that chain is turned into an ErrMsg element rather than
 * leaving the method. clientVerify and clientVerifyStr split a semicolon-separated string and pass
 * the parts to checkBind or checkBindStr. Those two choose a rule from the _B_CheckDeivce setting
 * and may write a first-seen IMEI or IMSI onto the device record.
 */
package com.ralvalor.pams.webservice.service.impl;

import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Md5PwdEncoder;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.login.service.LoginService;
import com.ralvalor.pams.scms.bean.QueryForm;
import com.ralvalor.pams.scms.bean.TerminalBean;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.entity.Terminal;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.scms.service.TerminalService;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.upms.entity.GprsMenu;
import com.ralvalor.pams.upms.service.UserPowerService;
import com.ralvalor.pams.webservice.service.IRequestPowerService;

import java.io.StringReader;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds no per-request fields: every method works only on its arguments, the injected services and
 * the shared static logger.
 */
@Service
public class RequestPowerService implements IRequestPowerService{
	
	@Autowired
	private UserManageService 			userManageService	;
	/**
	 * Only judgeIslock2 is used, to turn away locked accounts after their lookup and, on the full
	 * login path, after the password check.
	 */
	@Autowired
	private LoginService				loginService		;
	/**
	 * Finds devices by card number, tests whether an IMEI or IMSI is already taken, and saves
	 * first-seen values back to the device.
	 */
	@Autowired
	private DeviceService 				deviceService		;
	@Autowired
	private UserPowerService 			userPowerService	;
	/**
	 * Supplies the runtime settings read here: ifCheckDeivce, pwdModifyMonthBetween,
	 * terminalbindtype and _B_CheckDeivce.
	 */
	@Autowired
	private SystemConfigPbService 		scps				;
	/**
	 * Used only to save the client's app version onto the device's terminal during
	 * checkDrivceBinding.
	 */
	@Autowired
	private TerminalService				terminalService		;
	/**
	 * Turns the webservice.rp.error.* keys, through MessageManager, into the text placed in ErrMsg
	 * or returned to callers.
	 */
	@Autowired
	private ResourceBundleMessageSource message				;
	/**
	 * Used only by transPersonStr, to turn stored position and police codes into display names.
	 */
	@Autowired
	private CommonCodePbService			commonCodePbService	;
    
	
	private static Logger				log					= Logger.getLogger(RequestPowerService.class);
	
	/**
	 * Full login with a password check. It returns one XML string in both outcomes. On success
	 * ErrMsg is empty and the person's fields follow. On failure the reply holds only ErrMsg: the
	 * badLogin text followed by the exception's message. The client therefore tells the two apart
	 * by whether ErrMsg has text. Writes made here are the client login time, the terminal app
	 * version and a first-seen IMEI or IMSI.
	 */
	@Override
	@Transactional
	public String validateUser(String loginXml) {
		// The header and the opening Root tag are written before the try, so the success branch
		// and the error branch share one envelope and one closing tag.
		StringBuilder returnXml = new StringBuilder();
		returnXml.append("<?xml version='1.0' encoding='UTF-8'?>");
		returnXml.append("<Root>");
		
		try{
			log.info("parseXml.......");
			// Fails with a message if any of the seven elements is missing. Empty elements come
			// back as empty strings, and the checks below treat those as blank.
			Map<String,String> parseResultMap = parseXml(loginXml);
			String idType					= parseResultMap.get("idType"				);
	        String idCode					= parseResultMap.get("idCode"				);
			String password					= parseResultMap.get("password"				);
			String currentVersion			= parseResultMap.get("currentVersion"		);
			String iccid					= parseResultMap.get("iccid"				);
			String imei						= parseResultMap.get("imei"					);
			String imsi						= parseResultMap.get("imsi"					);
			
			//必填项判断
			log.info("checkNull.......");
			// Runs before any database lookup, so a blank field fails without a query. Only the
			// first failing check is reported.
			checkNull(idType, idCode, password, currentVersion);
			
			//数据合法性校验
			log.info("checkUser.......");
			// Yields a person who exists, whose password matched and who is not locked; otherwise
			// it throws and the rest of the chain is skipped.
			Person person = checkUser(idType, idCode, password);
			
			//绑定设备信息
			boolean ifCheckDeivce =	Boolean.parseBoolean(scps.getValueByCode("ifCheckDeivce")) ;
			if(ifCheckDeivce){
				log.info("checkDrivceBinding.......");
				checkDrivceBinding(person, iccid, imsi, imei, currentVersion);
			}
			
			//更新最后一次终端登录时间
			log.info("updateClientLoginTime byPersonId:"+person.getId());
			// Written only after every check above has passed, so a rejected login leaves the
			// stored login time unchanged.
			person.setClientLoginTime(new Date());
			userManageService.updateClientLoginTime(person);
			
			//用户权限
			StringBuffer powerStr	= new StringBuffer("#");
			log.info("queryPersonTerminalPowerList.......");
			log.info("personID:"+person.getId());
			// Only each entry's C_qx value is used; the map keys are ignored, and the codes appear
			// in the map's iteration order.
			Map<String, GprsMenu> gprspower = userPowerService.queryPersonTerminalPowerList(person.getId());
			for(GprsMenu code:gprspower.values()){
				if(StringUtils.isNotBlank(code.getC_qx())){
					powerStr.append(code.getC_qx()).append("#");
				}
			}
			log.info("PersonTerminalPowerList:"+powerStr);
			
			//密码是否有效
			int ifChange = 1;
			//可用月份数
			int pwd_modify_month = 3;
			// A missing or non-numeric setting falls back to three months; the error is only
			// logged.
			try{
				pwd_modify_month = Integer.parseInt(scps.getValueByCode("pwdModifyMonthBetween"));
			}catch(Exception e){
				pwd_modify_month = 3;
				log.error("密码变动限制配置项错误");
			}
			
			//密码是否有效
			Date lastChangePwdDate = person.getLastChangePwDate();
			// A password that has never been changed counts as due for a change (1).
			if(lastChangePwdDate == null){
				ifChange  = 1;
			}else{
				Calendar calender = Calendar.getInstance();
				// The cutoff is now minus the configured number of months. With 3 months, a
				// password changed four months ago lies before the cutoff and gives 1; one changed
				// two months ago gives 0.
				calender.add(Calendar.MONTH, -pwd_modify_month);
				ifChange = lastChangePwdDate.before(calender.getTime())?1:0;
			}
			
			// Only the first listed mobile is reported. With no list, or an empty one, whatever
			// getMobile already holds is sent.
			List<Mobile> mobileList = person.getMobiledList();
			if( mobileList!=null && mobileList.size()>0 ){
				person.setMobile(mobileList.get(0).getMobile());
			}
			
			// An empty ErrMsg element is what marks success in the reply.
			returnXml.append("<ErrMsg/>");
			returnXml.append("<PoliceID>"		).append(person.getId()					).append("</PoliceID>");
			returnXml.append("<PoliceNum>"		).append(person.getCode()				).append("</PoliceNum>");
			returnXml.append("<PoliceName>"		).append(person.getName()				).append("</PoliceName>");
			returnXml.append("<IDCard>"			).append(person.getIdentifier()			).append("</IDCard>");
			returnXml.append("<MobileNum>"		).append(person.getMobile()				).append("</MobileNum>");
			returnXml.append("<DeptID>"			).append(person.getDepId()				).append("</DeptID>");
			// Needs a department on the person. If it is missing, the resulting exception lands in
			// the catch below and the client receives an error reply.
			returnXml.append("<UnitCode>"		).append(person.getDepartment().getCode()).append("</UnitCode>");
			returnXml.append("<UnitName>"		).append(person.getDepartment().getName()).append("</UnitName>");
			returnXml.append("<Month3Pwd>"		).append(ifChange						).append("</Month3Pwd>");
			// This is the stored encoded value, which checkUser has just confirmed equals the
			// encoded form of the password received.
			returnXml.append("<Password>"		).append(person.getPassword()			).append("</Password>");
			returnXml.append("<Power>"			).append(powerStr						).append("</Power>");
		}catch(Exception e ){
			log.error(e.getMessage(),e);
			returnXml.append("<ErrMsg>")
					 .append(MessageManager.getProMessage(message, "webservice.rp.error.badLogin"))
					 .append(e.getMessage())
					 .append("</ErrMsg>") ;
		}
		returnXml.append("</Root>");
		
		// The reply can contain the Password element, so it is logged only after masking.
		log.info("validateUser returnXML："+maskPassword(returnXml.toString()));
		
		return returnXml.toString();
	}

	//日志中隐去密码节点内容
	private static String maskPassword(String xml){
		// (?s) lets the dot span line breaks, and the lazy .*? stops at the first closing tag.
		// With two Password elements, each is masked on its own and the text between them is kept.
		return xml == null ? null : xml.replaceAll("(?s)<Password>.*?</Password>", "<Password>***</Password>");
	}

	/**
	 * Reads seven fixed paths under Root. Every element must be present, including Iccid, Imei and
	 * Imsi when device checks are turned off. A missing node makes selectSingleNode return null,
	 * the getText call then throws, and the failure is reported as noteNotExit. Malformed XML is
	 * reported as parseErr instead.
	 */
	private Map<String,String> parseXml(String inputXml) throws Exception{
		Map<String,String> parseResultMap = new HashMap<String, String>();
		
		if( StringUtils.isBlank(inputXml) ){
			throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.inputXml.isBlank")) ;
		}else{
			try{
				log.info("inputXml:"+maskPassword(inputXml));
				//不解析外部实体
				SAXReader reader = new SAXReader();
				// With both entity features off, the parser does not load external files or URLs
				// that the input declares as entities.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				Document doc = reader.read(new StringReader(inputXml));
				parseResultMap.put("idType"				,doc.selectSingleNode("/Root/IDType"		    ).getText());
				parseResultMap.put("idCode"				,doc.selectSingleNode("/Root/IDCode"		    ).getText());
				parseResultMap.put("password"			,doc.selectSingleNode("/Root/Password"		    ).getText());
				parseResultMap.put("currentVersion"		,doc.selectSingleNode("/Root/CurrentVersion"	).getText());
				parseResultMap.put("iccid"				,doc.selectSingleNode("/Root/Iccid"				).getText());
				parseResultMap.put("imei"				,doc.selectSingleNode("/Root/Imei"				).getText());
				parseResultMap.put("imsi"				,doc.selectSingleNode("/Root/Imsi"				).getText());
				return parseResultMap ;
			}catch(DocumentException e){
				throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.inputXml.parseErr")) ;
			}catch(Exception e ){
				log.error(e.getMessage()) ;
				throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.inputXml.noteNotExit")) ;
			}
		}
	}
	
	/**
	 * The order of the checks decides which single message the client sees. The version must also
	 * be at most 32 characters: a 33-character version fails as tooLong.
	 */
	private void checkNull(String idType,String idCode,String password,String currentVersion) throws Exception{
		if( StringUtils.isBlank(idType) ){
			//证件类型不能为空
			throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.idType.isBlank")) ;
		}else if( StringUtils.isBlank(idCode) ){
			//证件号码不能为空
			throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.idCode.isBlank")) ;
		}else if( StringUtils.isBlank(password) ){
			//密码不能为空
			throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.password.isBlank")) ;
		}else if( StringUtils.isBlank(currentVersion) ){
			//版本号不能为空
			throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.currentVersion.isBlank")) ;
		}else if( currentVersion.length()>32 ){
			//版本号过长
			throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.currentVersion.tooLong")) ;
		}
	}
	
	/**
	 * idType picks the lookup: "0" by code, "1" by identifier, "2" by mobile. Any other value
	 * leaves person null, and the login fails as notExit.
	 */
	private Person checkUser(String idType,String idCode,String password) throws Exception{
		Person person = null ;
		if( "0".equals(idType) ){
			person = userManageService.getUserByCode(idCode);
		}else if( "1".equals(idType) ){
			person = userManageService.getUserByIdentifer(idCode);
		}else if( "2".equals(idType) ){
			person = userManageService.getUserByMobile(idCode);
		}
		
		//不存在该用户
		if( person==null ){
			throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.person.notExit")) ;
		}
		
		//密码错误，登陆失败
		if(!Md5PwdEncoder.getInstance().encodePassword(password).equals(person.getPassword())){
			throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.person.passwordErr")) ;
		}
		
		//用户冻结，不允许登陆
		if(loginService.judgeIslock2(person)){
			throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.person.isLock")) ;
		}
		return person;
	}
	
	/**
	 * Looks up the device by its card number (ICCID) and writes the client's version onto its
	 * terminal before judging the device state. As a result, a device that then fails the state
	 * check still has its version updated. Each binding type listed for the device must pass.
	 */
	private Device checkDrivceBinding(Person person,String iccid,String imsi,String imei,String currentVersion) throws Exception{
		//安全TF卡号不能为空
		if( StringUtils.isBlank(iccid) ){
			throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.iccid.isBlank")) ;
		}
		
		//设备不存在
		Device device = deviceService.getByCardNO(iccid);
		if( device==null ){
			throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.iccid.notExit")) ;
		}
		
		//更新终端版本号
		Terminal terminal = device.getTerminal();
		log.info("updateTerminal.......");
		terminal.setPoliceAppVersion(currentVersion);
		
		TerminalBean terminalBean = new TerminalBean();
		// Copies the properties that share names into the bean form that terminalService.update
		// accepts.
		BeanUtils.copyProperties(terminal, terminalBean);
		terminalService.update(terminalBean);
		
		//设备状态判断
		log.info("get Device....");
		log.info(device.getType()+":"+ device.getState()+":"+device.getFlag()+":"
				+device.getLockState());
		
		//设备未启用或已被冻结，不允许登陆
		if(!("3".equals(device.getState()) && "1".equals(device.getFlag()) && "0".equals(device.getLockState()))){
			throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.iccid.unActive")) ;
		}
		// Uses the device's own binding type first, and falls back to the terminalbindtype
		// setting. The fallback is set on the device object, so a later deviceService.update in
		// this method also carries it.
		String scBindType	= device.getBindingState();
		if(StringUtils.isBlank(scBindType)){
			log.info("has not bingType");
			try{
				scBindType	= scps.getValueByCode("terminalbindtype") ;
			}catch(Exception e){
				throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.config.codeBanding")) ;
			}
			device.setBindingState(scBindType);
		}
		// "0" means no binding. Any other value is read as a comma-separated list: "1,3", for
		// example, requires both that the person owns the device and that the IMEI matches. List
		// entries other than 1, 2 and 3 are ignored.
		if("0".equals(scBindType)){
			log.info("type=0 不绑定");
		}else{
			String[] bingTypes = scBindType.split(",");
			for (String bingType : bingTypes) {
				if("1".equals(bingType)){
					// Binding type 1: the logged-in person must be the device's assigned person.
					if(!person.getId().equals(device.getPersonId())){
						throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.person.IdnotMatch")) ;
					}
				}else if("3".equals(bingType)){
					if(StringUtils.isBlank(imei)){
						throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imei.isBlank")) ;
					}
					if( imei.length()>32 ){
						throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imei.tooLong")) ;
					}
					// First use: the device has no IMEI yet. The value is stored only if no other
					// device already holds it, and it is then checked on every later login.
					if(StringUtils.isBlank(device.getImei())){
						//首次使用，写入信息
						log.info("首次使用，写入信息:"+imei);
						//检查imei号是否已经被绑定
						boolean isExist = deviceService.isExistImeiOrImsi(imei,"imei");
						if(isExist) throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imei.isExist")) ;
						device.setImei(imei);
						deviceService.update(device);
						log.info("imei信息写入成功");
					}else if(!imei.equals(device.getImei())){
						throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imei.notMatch")) ;
					}
				}else if("2".equals(bingType)){
					if(StringUtils.isBlank(imsi)){
						throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imsi.isBlank")) ;
					}
					// Rejected before the length check and before any storage, so this value is
					// never bound to a device.
					if("000000000000000".equals(imsi)){
						throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imsi.test15Zero")) ;
					}
					if(imsi.length()>32){
						throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imsi.tooLong")) ;
					}
					// Same first-use rule as for the IMEI: store the IMSI if it is unclaimed,
					// otherwise require an exact match.
					if(StringUtils.isBlank(device.getImsi())){
						//首次使用，写入信息
						log.info("首次使用，写入信息:"+imsi);
						//检查imsi号是否已经被绑定
						boolean isExist = deviceService.isExistImeiOrImsi(imsi,"imsi");
						if(isExist) throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imsi.isExist")) ;
						device.setImsi(imsi);
						deviceService.update(device);
						log.info("imsi信息写入成功");
					}else if(!imsi.equals(device.getImsi())){
						throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imsi.notMatch")) ;
					}
				}
			}
		}
		
		return device;
	}
	
	/**
	 * @param currentVersion 客户端版本
	 * @param terminalOS 终端系统，用作配置项前缀
	 */
	@SuppressWarnings("unused")
	private boolean checkVersion(String currentVersion,String terminalOS) throws Exception {
		Map<String,String> parseResultMap = new HashMap<String, String>();
		//提示配置项中无限制是否和限制版本号信息
		String islimit = scps.getValueByCode(terminalOS+".islimit");
		String appVersion = scps.getValueByCode(terminalOS+".appVersion");
		if(islimit == null || appVersion == null || appVersion.lastIndexOf(".") < 0)
			throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.config.version")) ;
		String patternString = appVersion.substring(0, appVersion.lastIndexOf(".")) + ".\\d+";
		log.info("compare>"+currentVersion+":"+appVersion);
		if(islimit.equals("0")){
			//无限制
			return true;
		}else{
			if(currentVersion.matches(patternString)){
				int curr = Integer.valueOf(currentVersion.substring(currentVersion.lastIndexOf(".") + 1));
				int limit = Integer.valueOf(appVersion.substring(appVersion.lastIndexOf(".") + 1));
				if(curr >= limit){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}
	}

	
	/**
	 * 
	 * 用户上线
	 * 
	 * @param jh
	 * @return 返回"00"是成功，其它是失败提示
	 */
	@Override
	public String onlineadd(String jh) {
		try {
			Person person = userManageService.getUserByCode(jh);
			person.setClientLoginTime(new Date());
			userManageService.updateClientLoginTime(person);
			return "00";
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return MessageManager.getProMessage(message, "webservice.rp.error.onlineadd");
		}
	}

	/**
	 * 用户下线
	 * 
	 * @param jh
	 * @return 返回"00"是成功，其它是失败提示
	 */
	@Override
	public String onlineremove(String jh) {
		try {
			// Clearing the login time to null is what marks the user as offline, using the same
			// update call as onlineadd.
			Person person = userManageService.getUserByCode(jh);
			person.setClientLoginTime(null);
			userManageService.updateClientLoginTime(person);
			return "00";
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return MessageManager.getProMessage(message, "webservice.rp.error.onlineremove");
		}
	}
    
	/**
	 * 变更管理系统用户密码
	 * 
	 * @param strName
	 *            系统登陆号
	 * @param strPass
	 *            用户密码
	 * @param strType
	 *            客户端参数，仅接受0
	 * @return 返回"11"是成功，其它是失败提示
	 */
	@Override
	public String changeUserPassword(String strName, String strPass, String strType) {
		// Any strType other than "0" is refused before any lookup.
		if(!"0".equals(strType)){
			return MessageManager.getProMessage(message, "webservice.rp.error.changeUserPassword.onlypolice");
		}
		try {
			// Sets the new password without asking for the old one; it is stored in the same MD5
			// form that checkUser compares against.
			Person person = userManageService.getUserByCode(strName);
			person.setPassword(Md5PwdEncoder.getInstance().encodePassword(strPass));
			userManageService.updateUser(person);
			return "11";
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return MessageManager.getProMessage(message, "webservice.rp.error.changeUserPassword");
			
		}
	}

	/**
	 * Same as changeUserPassword, but the MD5 of oldPwd must first equal the stored value. It
	 * returns "11" on success. Every failure, including a missing person, returns a message
	 * instead.
	 */
	@Override
	public String pwdUpdate(String strName, String strPass, String strType, String oldPwd) {
		if(!"0".equals(strType)){
			return MessageManager.getProMessage(message, "webservice.rp.error.pwdUpdate.onlypolice");
		}
		if(oldPwd == null){
			return MessageManager.getProMessage(message, "webservice.rp.error.pwdUpdate.noOldPwd");
		}
		try {
			Person person = userManageService.getUserByCode(strName);
			if(!person.getPassword().equals(Md5PwdEncoder.getInstance().encodePassword(oldPwd)) ){
				return MessageManager.getProMessage(message, "webservice.rp.error.pwdUpdate.oldPwdNotRight");
			}
			person.setPassword(Md5PwdEncoder.getInstance().encodePassword(strPass));
			userManageService.updateUser(person);
			return "11";
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return MessageManager.getProMessage(message, "webservice.rp.error.pwdUpdate");
		}
	}	 
	
    /**
     * 计量登录验证用户，不校验密码.
     * @param loginXml
     * @return 结果XML
     */
    @Override
    @Transactional
    public String useBillValidateUser(String loginXml) {
        // Follows validateUser with these differences. The password is neither required nor
        // compared. The person is found by code whatever idType says. Power has no leading "#" and
        // normally no trailing one. The success reply carries an empty Password element.
        StringBuilder returnXml = new StringBuilder();
        returnXml.append("<?xml version='1.0' encoding='UTF-8'?>");
        returnXml.append("<Root>");
        
        try{
            log.info("parseXml.......");
            Map<String,String> parseResultMap = parseXml(loginXml);
            String idType                   = parseResultMap.get("idType"               );
            String idCode                   = parseResultMap.get("idCode"               );
            String password                 = parseResultMap.get("password"             );
            String currentVersion           = parseResultMap.get("currentVersion"       );
            String iccid                    = parseResultMap.get("iccid"                );
            String imei                     = parseResultMap.get("imei"                 );
            String imsi                     = parseResultMap.get("imsi"                 );
            
            //必填项判断
            log.info("checkNull.......");
            // Three-argument overload: the password is not part of the required fields.
            checkNull(idType, idCode, currentVersion);
            
            //数据合法性校验
            log.info("checkUser.......");
            // Two-argument overload: it ignores idType and checks existence and lock state only.
            Person person = checkUser(idType, idCode);
            
            //绑定设备信息
            boolean ifCheckDeivce = Boolean.parseBoolean(scps.getValueByCode("ifCheckDeivce")) ;
            if(ifCheckDeivce){
                log.info("checkDrivceBinding.......");
                checkDrivceBinding(person, iccid, imsi, imei, currentVersion);
            }
            
            //更新最后一次终端登录时间
            log.info("updateClientLoginTime byPersonId:"+person.getId());
            person.setClientLoginTime(new Date());
            userManageService.updateClientLoginTime(person);
            
            //用户权限
            StringBuffer powerStr	= new StringBuffer();
            log.info("queryPersonTerminalPowerList.......");
            log.info("personID:"+person.getId());
            Map<String, GprsMenu> gprspower = userPowerService.queryPersonTerminalPowerList(person.getId());
            for(GprsMenu code:gprspower.values()){
                // Unlike validateUser, blank codes are not skipped here; each code is appended
                // followed by "#".
                powerStr.append(code.getC_qx()).append("#");
            }
            // The last "#" is stripped only when the first "#" sits after position 0. Codes A and
            // B give "A#B#", which becomes "A#B". If the first code is empty, "#B#" starts with
            // "#" and is kept as it is. No codes give an empty string.
            if(powerStr.indexOf("#")>0){
                powerStr = new StringBuffer(powerStr.substring(0, powerStr.lastIndexOf("#")));
            }
            log.info("PersonTerminalPowerList:"+powerStr);
            
            //密码是否有效
            int ifChange = 1;
            //可用月份数
            int pwd_modify_month = 3;
            try{
                pwd_modify_month = Integer.parseInt(scps.getValueByCode("pwdModifyMonthBetween"));
            }catch(Exception e){
                pwd_modify_month = 3;
                log.error("密码变动限制配置项错误");
            }
            
            //密码是否有效
            Date lastChangePwdDate = person.getLastChangePwDate();
            if(lastChangePwdDate == null){
                ifChange  = 1;
            }else{
                Calendar calender = Calendar.getInstance();
                calender.add(Calendar.MONTH, -pwd_modify_month);
                ifChange = lastChangePwdDate.before(calender.getTime())?1:0;
            }
            
            List<Mobile> mobileList = person.getMobiledList();
            if( mobileList!=null && mobileList.size()>0 ){
                person.setMobile(mobileList.get(0).getMobile());
            }
            
            returnXml.append("<ErrMsg/>");
            returnXml.append("<PoliceID>"       ).append(person.getId()                 ).append("</PoliceID>");
            returnXml.append("<PoliceNum>"      ).append(person.getCode()               ).append("</PoliceNum>");
            returnXml.append("<PoliceName>"     ).append(person.getName()               ).append("</PoliceName>");
            returnXml.append("<IDCard>"         ).append(person.getIdentifier()         ).append("</IDCard>");
            returnXml.append("<MobileNum>"      ).append(person.getMobile()             ).append("</MobileNum>");
            returnXml.append("<DeptID>"         ).append(person.getDepId()              ).append("</DeptID>");
            returnXml.append("<UnitCode>"       ).append(person.getDepartment().getCode()).append("</UnitCode>");
            returnXml.append("<UnitName>"       ).append(person.getDepartment().getName()).append("</UnitName>");
            returnXml.append("<Month3Pwd>"      ).append(ifChange                       ).append("</Month3Pwd>");
            // The success reply never carries a password on this path.
            returnXml.append("<Password/>");
            returnXml.append("<Power>"          ).append(powerStr                       ).append("</Power>");
        }catch(Exception e ){
            log.error(e.getMessage(),e);
            returnXml.append("<ErrMsg>")
                     .append(MessageManager.getProMessage(message, "webservice.rp.error.badLogin"))
                     .append(e.getMessage())
                     .append("</ErrMsg>") ;
        }
        returnXml.append("</Root>");
        
        log.info("validateUser returnXML："+maskPassword(returnXml.toString()));
        
        return returnXml.toString();
    }
    
    /**
     * Always looks up by code, whatever idType holds; the lock check still applies.
     */
    private Person checkUser(String idType,String idCode) throws Exception{
        Person person = null ;
        person = userManageService.getUserByCode(idCode);
        
        //不存在该用户
        if( person==null ){
            throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.person.notExit")) ;
        }
        
        //用户冻结，不允许登陆
        if(loginService.judgeIslock2(person)){
            throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.person.isLock")) ;
        }
        return person;
    }
    /**
     * Same as the four-argument check with the password test left out; the version keeps its
     * 32-character limit.
     */
    private void checkNull(String idType,String idCode,String currentVersion) throws Exception{
        if( StringUtils.isBlank(idType) ){
            //证件类型不能为空
            throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.idType.isBlank")) ;
        }else if( StringUtils.isBlank(idCode) ){
            //证件号码不能为空
            throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.idCode.isBlank")) ;
        }else if( StringUtils.isBlank(currentVersion) ){
            //版本号不能为空
            throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.currentVersion.isBlank")) ;
        }else if( currentVersion.length()>32 ){
            //版本号过长
            throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.currentVersion.tooLong")) ;
        }
    }
	
	/**
	 * Expects "x;iccid;imei;imsi" and ignores the first field. Blank input, input without ";" or
	 * fewer than two parts returns 5, and a blank ICCID returns 1. split drops trailing empty
	 * parts: "A;C1;;" gives two parts, so the IMEI and IMSI become null. "A;" gives one part and
	 * returns 5.
	 */
	@SuppressWarnings("unused")
	@Override
	public int clientVerify(String clientInfo) {
		log.debug("输入参数:"+clientInfo);
		String[] info = null;
		if (StringUtils.isBlank(clientInfo) || clientInfo.indexOf(";")==-1){
			return 5;
		}
		info = clientInfo.split(";");
		if (info.length < 2){
			return 5;
		}
		String iccid = info[1];
		String imei = null;
		if (info.length > 2){
			imei = info[2];
		}
		String imsi = null;
		if (info.length > 3){
			imsi = info[3];
		}
		if (StringUtils.isBlank(iccid)){
			return 1;
		}
		if(StringUtils.isBlank(imei)){
			
		}
		if (StringUtils.isBlank(imsi)){
	
		}
		return checkBind(iccid, imei, imsi);
	}
	

	
	/**
	 * The device is looked up before the setting is read, but types "0" and "1" decide without the
	 * IMEI or IMSI. For the other types, a missing device returns 1, and a device of type "2"
	 * passes unconditionally. A setting that matches none of the listed types also passes.
	 */
	private int checkBind(String iccid, String imei, String imsi) {
		// 查询设备
		Device device = deviceService.getByCardNO(iccid);

		//_B_CheckDeivce - 终端绑定验证方式，0:不验证, 1:只验证TF卡, 2:验证IMEI存在, 3:验证IMSI存在, 4:验证IMEI并首次保存, 5:验证IMSI并首次保存, 6:验证IMSI和IMEI都存在, 7:验证IMSI和IMEI并首次保存
		//返回值：TF卡无效—1, IMEI无效—2, IMSI无效—3, 保存错误—6
		String verifyType = scps.getValueByCode("_B_CheckDeivce");
			
		QueryForm form = null;
		
		if("0".equals(verifyType)){
			return 0;
		}else if("1".equals(verifyType)){
			if(device != null){
				return 0;
			}else{
				return 1;
			}
		}else if(device == null){
			return 1;
		}else if("2".equals(device.getType())){
		//不绑定判断
			return 0;
		}
		
		// Types 2, 3 and 6 only ask checkDeviceExit whether some device matches the given values.
		// The form carries no ICCID.
		if("2".equals(verifyType)){
			form = new QueryForm();
			form.setImei(imei);
			
			if ( checkDeviceExit(form) ){
				return 0;
			}else{
				return 2;
			}
		}else if("3".equals(verifyType)){
			form = new QueryForm();
			form.setImsi(imsi);
			if (checkDeviceExit(form)){
				return 0;
			}else{
				return 3;
			}
		}else if("4".equals(verifyType)){
			if ( null == device){
				return 1;
			}
			if(StringUtils.isBlank(imei)){
				return 2;
			}
			// A device without a stored IMEI takes the given one, unless another device already
			// holds it. A save failure returns 6 rather than throwing.
			if(StringUtils.isBlank(device.getImei())){
				boolean isExist = deviceService.isExistImeiOrImsi(imei,"imei");
				if(isExist) {
					return 2;
				}
				try{
					device.setImei(imei);
					deviceService.update(device);
					return 0;
				}catch(Exception e){
					log.error("保存imei信息出错",e);
					return 6;
				}	
			}else if(device.getImei().equals(imei)){
				return 0;
			}else{
				return 2;
			}
		}else if("5".equals(verifyType)){
			if ( null == device){
				return 1;
			}
			if(StringUtils.isBlank(device.getImsi())){
				boolean isExist = deviceService.isExistImeiOrImsi(imsi,"imsi");
				if(isExist) {
					return 3;
				}
				try{
					device.setImsi(imsi);
					deviceService.update(device);
					return 0;
				}catch(Exception e){
					log.error("保存imei信息出错",e);
					return 6;
				}	
			}else if(device.getImsi().equals(imsi)){
				return 0;
			}else{
				return 3;
			}

		}else if("6".equals(verifyType)){
			form = new QueryForm();
			form.setImsi(imsi);
			form.setImei(imei);
			// A miss returns 3 even when it is the IMEI that did not match.
			if (checkDeviceExit(form )){
				return 0;
			}else{
				return 3;
			}
		}else if("7".equals(verifyType)){
			if ( null == device){
				return 1;
			}
			// Checks the IMSI before the IMEI, so an IMSI mismatch returns 3 before the IMEI is
			// examined. Values for empty fields are only staged on the device, and one update
			// saves them after both pass. Nothing is written when both were already stored and
			// matched.
			boolean isSaveInfo = false;
			if(StringUtils.isBlank(device.getImsi())){
				boolean isExist = deviceService.isExistImeiOrImsi(imsi,"imsi");
				if(isExist) {
					return 3;
				}
				isSaveInfo = true;
				device.setImsi(imsi);
			}else if(!device.getImsi().equals(imsi)){
				return 3;
			}
			if(StringUtils.isBlank(device.getImei())){
				boolean isExist = deviceService.isExistImeiOrImsi(imei,"imei");
				if(isExist || StringUtils.isBlank(imei)) {
					return 2;
				}
				isSaveInfo = true;
				device.setImei(imei);
			}else if(!device.getImei().equals(imei)){
				return 2;
			}
			if(isSaveInfo){
				try{
					deviceService.update(device);
				}catch(Exception e){
					log.error("保存imei信息出错",e);
					return 6;
				}	
			}
			return 0;
		}else{
			return 0;
		}
	}


	/**
	 * Requests the first page with setRp(1) and reports whether the query returned at least one
	 * device; a null or empty list gives false.
	 */
	private boolean checkDeviceExit(QueryForm form ){
		Page page = new Page();
		page.setPage(1);
		page.setRp(1);
		List<Device> list = deviceService.queryDeviceByImeiImsiIccid(form, page);
		if(list == null || list.size() < 1){
			return false;
		}else{
			return true;
		}
	}
	/**
	 * 模块登录验证用户.
	 * @param clientInfo
	 * @return 验证结果
	 */
	@Override
	public String clientVerifyStr(String clientInfo) {
		log.debug("输入参数:"+clientInfo);
		String[] info = null;
		if (StringUtils.isBlank(clientInfo) || clientInfo.indexOf(";")==-1){
			return "5:其它错误";
		}
		info = clientInfo.split(";");
		if (info.length < 2){
			return "5:其它错误";
		}
		String iccid = info[1];
		String imei = null;
		if (info.length > 2){
			imei = info[2];
		}
		String imsi = null;
		if (info.length > 3){
			imsi = info[3];
		}
		if (StringUtils.isBlank(iccid)){
			return "1:安全TF卡验证失败";
		}
		if(StringUtils.isBlank(imei)){
			
		}
		if (StringUtils.isBlank(imsi)){
	
		}
		return checkBindStr(iccid, imei, imsi);
	}
	/**
	 * 
	 * 验证的具体过程
	 * @param iccid
	 * @param imei
	 * @param imsi
	 * @return 返回说明 验证后提示方式，0：验证通过，并携带人员信息；1：安全TF卡验证失败；2：手机IMEI验证失败；
	 * 3：SIM卡IMSI验证失败；6：校验失败，保存信息时出错
	 */
	private String checkBindStr(String iccid, String imei, String imsi) {
		// 查询设备
		Device device = deviceService.getByCardNO(iccid);
		if( null == device){
			return "1:安全TF卡验证失败";
		}
		//_B_CheckDeivce - 终端绑定验证方式，取值含义同checkBind
		String verifyType = scps.getValueByCode("_B_CheckDeivce");
			
		QueryForm form = null;
		//先取得人员信息
		Person person = userManageService.queryPersonById(device.getPersonId());
		String personStr = transPersonStr(person);
		
		//再判断是否符合登录条件
		if("0".equals(verifyType)){
			return "0:"+personStr;
		}else if("1".equals(verifyType)){
			if(device != null){
				return "0:"+personStr;
			}else{
				return "1:安全TF卡验证失败";
			}
		}else if("2".equals(device.getType())){
		//不绑定判断
			return "0:"+personStr;
		}
		
		if("2".equals(verifyType)){
			form = new QueryForm();
			form.setImei(imei);
			
			if ( checkDeviceExit(form) ){
				return "0:"+personStr;
			}else{
				return "2:手机IMEI验证失败";
			}
		}else if("3".equals(verifyType)){
			form = new QueryForm();
			form.setImsi(imsi);
			if (checkDeviceExit(form)){
				return "0:"+personStr;
			}else{
				return "3:SIM卡IMSI验证失败";
			}
		}else if("4".equals(verifyType)){
			if ( null == device){
				return "1:安全TF卡验证失败";
			}
			if(StringUtils.isBlank(imei)){
				return "2:手机IMEI验证失败";
			}
			if(StringUtils.isBlank(device.getImei())){
				boolean isExist = deviceService.isExistImeiOrImsi(imei,"imei");
				if(isExist) {
					return "2:手机IMEI验证失败";
				}
				try{
					device.setImei(imei);
					deviceService.update(device);
				}catch(Exception e){
					log.error("保存imei信息出错",e);
					return "6:校验失败，保存信息时出错";
				}	
				return "0:"+personStr;
			}else if(device.getImei().equals(imei)){
				return "0:"+personStr;
			}else{
				return "2:手机IMEI验证失败";
			}
		}else if("5".equals(verifyType)){
			if ( null == device){
				return "1:安全TF卡验证失败";
			}
			if(StringUtils.isBlank(device.getImsi())){
				boolean isExist = deviceService.isExistImeiOrImsi(imsi,"imsi");
				if(isExist) {
					return "3:SIM卡IMSI验证失败";
				}
				try{
					device.setImsi(imsi);
					deviceService.update(device);
				}catch(Exception e){
					log.error("保存imei信息出错",e);
					return "6:校验失败，保存信息时出错";
				}	
				return "0:"+personStr;
			}else if(device.getImsi().equals(imsi)){
				return "0:"+personStr;
			}else{
				return "3:SIM卡IMSI验证失败";
			}

		}else if("6".equals(verifyType)){
			form = new QueryForm();
			form.setImsi(imsi);
			form.setImei(imei);
			if (checkDeviceExit(form )){
				return "0:"+personStr;
			}else{
				return "3:SIM卡IMSI验证失败";
			}
		}else if("7".equals(verifyType)){
			if ( null == device){
				return "1:安全TF卡验证失败";
			}
			boolean isSaveInfo = false;
			if(StringUtils.isBlank(device.getImsi())){
				boolean isExist = deviceService.isExistImeiOrImsi(imsi,"imsi");
				if(isExist) {
					return "3:SIM卡IMSI验证失败";
				}
				isSaveInfo = true;
				device.setImsi(imsi);
			}else if(!device.getImsi().equals(imsi)){
				return "3:SIM卡IMSI验证失败";
			}
			if(StringUtils.isBlank(device.getImei())){
				boolean isExist = deviceService.isExistImeiOrImsi(imei,"imei");
				if(isExist || StringUtils.isBlank(imei)) {
					return "2:手机IMEI验证失败";
				}
				isSaveInfo = true;
				device.setImei(imei);
			}else if(!device.getImei().equals(imei)){
				return "2:手机IMEI验证失败";
			}
			if(isSaveInfo){
				try{
					deviceService.update(device);
				}catch(Exception e){
					log.error("保存imei信息出错",e);
					return "6:校验失败，保存信息时出错";
				}
			}
			return "0:"+personStr;
		}else{
			return "0:"+personStr;
		}
	}
	/**
	 * Renders one HTML page with inline CSS and one label/value row each for name, code, position,
	 * mobile, identifier, police type, department name and department code. Position and police
	 * are shown as display names from commonCodePbService under two fixed code types.
	 * StringBuilder prints any null value as the text "null".
	 */
	private String transPersonStr(Person person){
		String showInfo = new StringBuilder()
		.append("<html>\n").append("<head>\n").append("<meta charset=\"utf-8\">\n").append("<title>用户信息</title>\n").append("\n")
		.append("<style>\n").append(".infolist ul {\n").append("    padding: 0;\n").append("    margin: 0;\n").append("    margin-top: 0.3ex;\n")
		.append("}\n").append("\n")
		.append(".infolist ul li {\n").append("    list-style-type: none; \n").append("    display: inline;\n").append("}\n")
		.append("\n").append("li.key {\n").append("    float: left;\n").append("    width: 5em;\n").append("    color: #606060;\n")
		.append("}\n").append("\n").append("li.key:after {\n").append("    content: \"：\";\n").append("}\n").append("\n").append("li.value {\n")
		.append("    color: #303030;\n").append("}\n").append("</style>\n").append("\n").append("</head>\n").append("\n")
		.append("<body>\n")
		.append("<div class=\"infolist\">\n").append("<ul>\n").append("<li class=\"key\">姓名</li>\n").append("<li class=\"value\">")
		.append(person.getName())
		.append("</li>\n").append("</ul>\n").append("<ul>\n").append("<li class=\"key\">警号</li>\n").append("<li class=\"value\">")
		.append(person.getCode()).append("</li>\n")
		.append("</ul>\n").append("<ul>\n").append("<li class=\"key\">职务</li>\n")
		.append("<li class=\"value\">").append(commonCodePbService.getCodeNameByCode(person.getPosition(), "2011"))
		.append("</li>\n").append("</ul>\n")
		.append("<ul>\n").append("<li class=\"key\">手机号</li>\n").append("<li class=\"value\">").append(person.getMobile())
		.append("</li>\n").append("</ul>\n")
		.append("<ul>\n").append("<li class=\"key\">身份证号</li>\n").append("<li class=\"value\">").append(person.getIdentifier())
		.append("</li>\n").append("</ul>\n").append("<ul>\n").append("<li class=\"key\">警种</li>\n").append("<li class=\"value\">")
		.append(commonCodePbService.getCodeNameByCode(person.getPolice(), "2012")).append("</li>\n").append("</ul>\n").append("<ul>\n")
		.append("<li class=\"key\">单位名称</li>\n").append("<li class=\"value\">").append(person.getDepartment().getName()).append("</li>\n").append("</ul>\n")
		.append("<ul>\n").append("<li class=\"key\">单位编号</li>\n").append("<li class=\"value\">").append(person.getDepCode()).append("</li>\n")
		.append("</ul>\n").append("</div>\n").append("</body>\n").append("</html>\n")
		.toString();
		return showInfo;
	}

}
