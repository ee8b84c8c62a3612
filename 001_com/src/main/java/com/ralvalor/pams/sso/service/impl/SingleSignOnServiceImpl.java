/*
 * Authenticates single sign-on users and issues, verifies and renews signed bills (login tickets).
 * login checks a password against the stored MD5 hash, or identifies the person by a security
 * card; when device checking is on, checkBindingState also verifies the card's state and its bound
 * holder, IMEI and IMSI. It then hands the person id to createBill, which signs the user's JSON
 * data with a configured private key, saves the bill keyed by its signature, and returns the
 * encrypted bill. checkBill parses bill JSON and checks expiry, the stored record and the
 * signature, and delayBill issues a new bill only after checkBill succeeds. Every setting is read
 * from systemConfigService by key on each call.
 */
package com.ralvalor.pams.sso.service.impl;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Base64Encrypt;
import com.ralvalor.pams.common.util.EncryptDeciphering;
import com.ralvalor.pams.common.util.Md5PwdEncoder;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.service.LoginService;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.sso.bean.AppLimitQueryOut;
import com.ralvalor.pams.sso.bean.Bill;
import com.ralvalor.pams.sso.bean.LoginParam;
import com.ralvalor.pams.sso.bean.LoginRst;
import com.ralvalor.pams.sso.bean.Result;
import com.ralvalor.pams.sso.bean.UpdatePasswordParam;
import com.ralvalor.pams.sso.bean.UserInfo;
import com.ralvalor.pams.sso.dao.SingleSignOnDao;
import com.ralvalor.pams.sso.entity.UserBill;
import com.ralvalor.pams.sso.service.AppPlatformService;
import com.ralvalor.pams.sso.service.SingleSignOnService;
import com.ralvalor.pams.sso.util.CertUtil;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a transaction that rolls back on any exception, checked ones
 * included; most failures are caught and turned into result codes, so rollback only happens when
 * an exception escapes a method.
 */
@Service
@Transactional(rollbackFor=Exception.class)
public class SingleSignOnServiceImpl  implements SingleSignOnService {
    
    /** systemConfigService */
    @Autowired
    private SystemConfigPbService systemConfigService;
	/** userManagerService */
    @Autowired
    private UserManageService userManagerService;
    
    /** deviceService */
    @Autowired
    private DeviceService deviceService;
    
	/** appPlatFormService */
    @Autowired
    private AppPlatformService appPlatFormService;
	/** loginService */
	@Autowired
	private LoginService loginService;
    
    /**singleSignOnDao*/
    @Autowired
    private SingleSignOnDao singleSignOnDao;
    
  //spring国际化
   	@Autowired
   	private ResourceBundleMessageSource message;
    
    /**
     * Logs errors and, at info level, elapsed milliseconds; login measures from its start, while
     * createBill resets startTime after each phase except the first.
     */
    private static Logger log = Logger.getLogger(SingleSignOnServiceImpl.class);
    

    /**
     * Description: 获取单点登录业务定义的登录方式:<br>
     * @return 登录类型:0为安全凭证认证,1为密码认证
     *      实际返回类型以逗号分隔，如0,1,返回0和1
     * @throws Exception 
     */
    @Override
    public String getLoginType() throws Exception{
        // The raw configured string is returned, e.g. "0,1" when both methods are allowed; only a
        // missing value (null) is treated as an error.
        String loginType = systemConfigService.getValueByCode("sso_logintype");
        if(loginType == null){
            throw new Exception(MessageManager.getProMessage(message, "sso.signlesignonservice.error.logintype.geterror"));
        }
        return loginType;
    }
    
    /**
     * Description: 进行登入验证,根据登入验证信息生成登入返回的相关信息：<br>
     * 1)参数为空：返回参数错误;<br>
     * 2)登入类型不在系统配置的登录方式中或不是0、1：返回登入类型不正确错误信息<br>
     * 3)登入验证(loginType为0或者1):<br>
     *  0:安全凭证认证(持卡人被锁定:返回锁定信息;需要验证设备时,安全卡状态或IMSI、IMEI绑定验证失败:返回绑定验证错误信息)<br>
     *  1:密码认证(用户不存在、密码为空或密码不一致:返回用户名或密码错误;用户被锁定:返回锁定信息)<br>
     * @param loginParam 登入所需的信息
     * @return 登入信息
     */
    @Override
    public LoginRst login(LoginParam loginParam){
    	// Result codes here: 5 bad parameter or type, 2 wrong user or password, 7 locked, 4
    	// binding failure, 3 card not found, otherwise whatever createBill returns (0 success, 8
    	// key, signing or save error).
    	long startTime = new Date().getTime();
        if(loginParam == null){
            return new LoginRst("5",MessageManager.getProMessage(message, "sso.signlesignonservice.error.login.paramerror"));
        }
        String loginType = loginParam.getLoginType();
        String userName = loginParam.getUserName();
        String passWord = loginParam.getPassWord();
        String cardNo = loginParam.getCardNo();
        String imsi = loginParam.getImsi();
        String imei = loginParam.getImei();
        loginParam.getThirdId();
        String personId = null;
        String systemLoginType = systemConfigService.getValueByCode("sso_logintype");//登陆类型为0表示使用安全凭证登陆;1为密码登陆,0,1表示安全凭证和密码都可以登陆
        // Substring test against the configured list: with "0,1", type "1" is found at index 2 and
        // passes; a value such as "," also passes here but then reaches the final else and gets
        // code 5.
        if(loginType == null || systemLoginType.indexOf(loginType) < 0){
            LoginRst loginRst = new LoginRst("5", MessageManager.getProMessage(message, "sso.signlesignonservice.error.logintype.logintypeerror"));
            // Echoes the allowed types so the caller can see which ones are accepted.
            loginRst.setLoginType(systemLoginType);
            return loginRst;//参数有错误
        }else{
            Device device = null;
            try{
                // The card is looked up for both types; a lookup failure is only logged and leaves
                // device null, which the device condition below handles.
                device = deviceService.getByCardNO(cardNo);//获取设备信息
            }catch(Exception e1){
                log.error("未查询到安全卡信息", e1);
            }
            if("1".equals(loginType)){//密码认证
            	Person person = userManagerService.getUserByCode(userName);//获取用户信息
                // A missing user, a blank password and a hash mismatch all give the same code 2,
                // so the reply does not say which check failed.
                if(person == null || StringUtils.isBlank(passWord) 
                        || !Md5PwdEncoder.getInstance().encodePassword(passWord).equals(person.getPassword())){
                    return new LoginRst("2", MessageManager.getProMessage(message, "sso.signlesignonservice.error.login.userorpwerror"));
                }else{
                	// The lock check runs only after the password has matched.
                	if(loginService.judgeIslock2(person)){
                		return new LoginRst("7", MessageManager.getProMessage(message, "sso.signlesignonservice.error.login.userlock"));
                	}
                	personId = person.getId();
                }
            }else if("0".equals(loginType)){//安全凭证认证0 
            	if(device != null){
            		// For credential login the card's owner is checked for a lock; a null device
            		// is not rejected here but by the condition below, which answers code 3.
            		Person person = userManagerService.queryPersonById(device.getPersonId());
                	if(loginService.judgeIslock2(person)){
                		return new LoginRst("7", MessageManager.getProMessage(message, "sso.signlesignonservice.error.login.userlock"));
                	}
            	}
            }else{
                return new LoginRst("5", MessageManager.getProMessage(message, "sso.signlesignonservice.error.logintype.logintypeerror"));
            }
            //ifCheckDeivce为true时,表示需要进行卡的状态验证,并且IMEI和IMSI需要进行验证
            boolean isCheckDeivce = Boolean.parseBoolean(systemConfigService.getValueByCode("ifCheckDeivce"));
            // Cases: password login with device checking off always continues; password login with
            // checking on needs a card; credential login needs a card whatever the setting. E.g.
            // type "1", ifCheckDeivce true, unknown card gives code 3.
            if((!isCheckDeivce && !"0".equals(loginType)) || device != null){//不验证设备的密码认证时,即使设备信息为空,仍然生成票据
	            if(!"1".equals(loginType))
	            {        
		            // For credential login the person comes from the card, which the condition
		            // above guarantees is not null here.
		            personId = device.getPersonId();
	        	}
	            try{
	            	//判断imsi和imei两个信息是否准确
	            	if(isCheckDeivce){
	            		// checkBindingState returns true or throws, so binding failures reach the
	            		// catch below, which answers code 4 with the reason appended.
	            		if(!checkBindingState(personId,device, imei, imsi)){
	            			return new LoginRst("4", MessageManager.getProMessage(message, "sso.signlesignonservice.error.login.bindcheckfail"),personId);
	            		}
	            	}
	            }catch(Exception e){
	                log.error("验证安全卡绑定信息异常", e);
	                return new LoginRst("4", MessageManager.getProMessage(message, "sso.signlesignonservice.error.login.bindcheckerror")+":"+e.getMessage(),personId);
	            }
	            
	            // Time measured from the start of login, covering all checks so far.
	            log.info("service登录验证耗时："+(new Date().getTime() - startTime));
	            //存入当前登入人信息
	            LoginRst loginRst = createBill(personId);
	            log.info("service创建票据耗时："+(new Date().getTime() - startTime));
	            // When createBill's result carries no id, the person id is filled in so the caller
	            // still learns who was logging in.
	            if(StringUtils.isBlank(loginRst.getResult().getId())){
	                loginRst.getResult().setId(personId);
	            }
	            return loginRst;
            }else{
                return new LoginRst("3", MessageManager.getProMessage(message, "sso.signlesignonservice.error.login.unfindecarderror"),personId);
            }

        }
    }
    
    /**
     * Description: 获取用户所持有的终端的IMEI和IMSI验证：<br>
     * 0)安全卡不是正式、启用且未锁定状态：抛出异常<br>
     * 1）获取该安全卡的绑定状态,如果该安全卡绑定状态为空，则从主体可配置表中获取绑定状态。<br>
     * 2)绑定状态为0或未配置:返回true;<br>
     * 3)绑定状态含1:终端用户不相同:抛出异常<br>
     * 4)绑定状态含3:终端的IMEI不相同：抛出异常;相同：不修改数据库中的信息;首次使用时，写入信息即可<br>
     * 5)绑定状态含2:终端的IMSI不相同：抛出异常;相同：不修改数据库中的信息;首次使用时，写入信息即可<br>
     * @param personId 登录人ID
     * @param device 安全卡信息
     * @param imei 终端IMEI
     * @param imsi 标准IMSI的格式为国家码（3位）+运营商码（2位）+市码（3位）+序号（7位）。IMSI的最长长度应该为15个字符
     * @return 验证通过返回true,验证失败时抛出异常
     * @throws Exception 
     */
    
    public boolean checkBindingState(String personId,Device device, String imei, String imsi) throws Exception{
        // The card must have state "3", flag "1" and lock state "0" all at once; any other
        // combination throws before bindings are looked at.
        if("3".equals(device.getState()) && "1".equals(device.getFlag()) && "0".equals(device.getLockState())){
        }else{
            throw new Exception(MessageManager.getProMessage(message, "sso.signlesignonservice.error.card.stateerror"));
        }
        
        // bindingState is a set of digit flags tested by substring: "1" same holder, "3" IMEI, "2"
        // IMSI; e.g. "13" checks holder and IMEI but not IMSI.
        String bindingState = device.getBindingState();
        if(StringUtils.isBlank(bindingState)){//如果绑定状态为空
            // The card has no setting of its own, so the system-wide terminalbindtype is used; if
            // that is blank too, nothing is checked.
            bindingState = systemConfigService.getValueByCode("terminalbindtype");//获取设备绑定信息
            if(StringUtils.isBlank(bindingState)){
                return true;//未配置绑定状态时不验证
            }
            // The fallback is set only on the in-memory device, which is passed to
            // deviceService.update only in the first-use branches below.
            device.setBindingState(bindingState);
        }
        // "0" disables binding; a value containing none of 1, 2 or 3 passes every test below and
        // also ends in true.
        if("0".equals(bindingState)){
        	return true;
        }
        if(bindingState.indexOf("1") >= 0){//1)对当前持卡人信息进行比较;绑定的安全卡持有人与登陆人不匹配
            // For credential login personId was taken from this same card, so this comparison only
            // has effect for password logins with a card.
            if(!personId.equals(device.getPersonId())){
                throw new Exception(MessageManager.getProMessage(message, "sso.signlesignonservice.error.card.binderror"));
            }
        }
        if(bindingState.indexOf("3") >= 0){//将当前的登陆人所持有的IMEI信息加入验证信息,3:IMEI,2:IMSI
            if(StringUtils.isBlank(imei)){
                throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imei.isBlank"));
            }
            // The same 32-character limit applies to IMEI here and to IMSI below.
            if(imei.length()>32){
                throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imei.tooLong"));
            }
            // First use: the card has no IMEI yet, so the submitted one is stored and accepted;
            // later logins must send exactly the same value.
            if(StringUtils.isBlank(device.getImei())){//终端信息为首次绑定状态,写入信息
                log.info("首次使用，写入信息:"+imei);
                device.setImei(imei);
                deviceService.update(device);
                log.info("imei信息写入成功");
            }else{//后续终端需要进行验证
                if(!imei.equals(device.getImei())){
                    throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imei.notMatch"));
                }
            }
        }
        
        if(bindingState.indexOf("2") >= 0){
            if(StringUtils.isBlank(imsi)){
                throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imsi.isBlank"));
            }
            // An IMSI of fifteen zeros is refused outright, before the length check.
            if("000000000000000".equals(imsi)){
                throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imsi.test15Zero"));
            }
            if(imsi.length()>32){
                throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imsi.tooLong"));
            }
            // Same first-use rule as for IMEI: store the IMSI once, then require an exact match.
            if(StringUtils.isBlank(device.getImsi())){//终端信息为首次绑定状态,写入信息
                log.info("首次使用，写入信息:"+imsi);
                device.setImsi(imsi);
                deviceService.update(device);
                log.info("imsi信息写入成功");
            }else{//后续终端需要进行验证
                if(!imsi.equals(device.getImsi())){
                    throw new Exception(MessageManager.getProMessage(message, "webservice.rp.error.imsi.notMatch"));
                }
            }
        }
        // Reached only when every selected check has passed.
        return true;
    }
    
    /**
     * Description: 对login类生成的票据延时操作：<br>
     * 1)票据验证步骤：请查看checkBill<br>
     * 2)如果票据验证失败则返回错误信息<br>
     * 3)票据验证成功，创建新的票据<br>
     * 4）根据验证出的人员信息，调用createBill,将字符串装入Result的返回类<br>
     * @param jsonBill 票据字符串
     * @return 票据信息，如果票据验证成功，则延期成功,否则延期失败
     * 
     */
    @Override
    public LoginRst delayBill(String jsonBill){
        // Renewal needs a fully valid bill; any checkBill failure (codes 1 to 4) is reported as
        // code 1 with checkBill's message and person id.
        Result result = checkBill(jsonBill);
        if(!"0".equals(result.getFlag())){
            return new LoginRst("1",result.getMessage(),result.getId());//返回验证此票据失败
        }
        // The bill is parsed again to get the user id; the old stored bill is not removed, and a
        // new one with a fresh expiry and signature is created.
        Bill bill = Util.readValue(jsonBill, Bill.class);
        LoginRst loginRst = createBill(bill.getUserInfo().getId());
        // The result id is set from the checked bill, overriding whatever createBill put there.
        loginRst.getResult().setId(result.getId());
        return loginRst;
    }
    
    /**
     * Description: 生成票据:<br>
     * 1)根据用户编号进行对用户信息抽取<br>
     * 2)根据签名机制生成票据字节流<br>
     * 3)使用SSO自身KEY再进行签名<br>
     * 4)签名结果信息存入数据库<br>
     * 5)组成完整的票据结构<br>
     * @param userId 用户ID
     * @return LoginRst 返回本票据的有效信息和数据信息
     * 
     */
    @Override
    public LoginRst createBill(String userId){
    	// Starts timing of the first phase, loading the person and permissions.
    	long startTime = new Date().getTime();
        LoginRst loginRst = new LoginRst();
        // A permission lookup failure is only logged; limits stays null and the bill is then
        // issued without a limits array.
        Person person = userManagerService.queryPersonById(userId);
        List<String> limits = null;
        try{
            limits = appPlatFormService.getLimit(userId);//获取用户的权限列表,添加到票据里面
        }catch(Exception e2){
            log.error("获取用户权限失败:" + e2.getMessage(), e2);
        }
        log.info("service获取用户权限耗时："+(new Date().getTime() - startTime));
        startTime = new Date().getTime();
        // sso_privatekey_gettype selects the key source: "0" a keystore file with password and
        // alias, "1" a key string from config; any other value ends with code 8 before any
        // signing.
        String privateKeyGetType = systemConfigService.getValueByCode("sso_privatekey_gettype");
        //加入选择私钥的方式,0：读取证书KEYSTORY，1：明文存储KEY
        log.debug("私钥生成方式："+privateKeyGetType);
        // The same algorithm setting is used to build the key from a string and to sign.
        String algorithm = systemConfigService.getValueByCode("sso_algorithm");//加密算法,如SHA
        log.debug("加密算法："+algorithm);
        PrivateKey privateKey = null;
        if("0".equals(privateKeyGetType)){//证书keystory
            String passWord = systemConfigService.getValueByCode("sso_keystory_password");
            String alias = systemConfigService.getValueByCode("sso_cer_alias");
            String keyStoryPath = systemConfigService.getValueByCode("sso_keystory_filepath");
            try{
                privateKey = CertUtil.getPrivateKeyFromKeyKeyStory(keyStoryPath, passWord, alias);
            }catch(Exception e){
                log.error("统一认证获取证书私钥异常", e);
                return new LoginRst("8",MessageManager.getProMessage(message, "sso.signlesignonservice.error.privatekey.createerror")+":"+e.getMessage());
            }
        }else if("1".equals(privateKeyGetType)){//明文存储KEY
            String priKey = systemConfigService.getValueByCode("sso_privatekey_str");
            try{
                privateKey = CertUtil.getPrivateKey(priKey, algorithm);//获取证书私钥
            }catch(Exception e){
                log.error("生成票据失败，获取证书私钥异常："+e.getMessage(), e);
                return new LoginRst("8",MessageManager.getProMessage(message, "sso.signlesignonservice.error.privatekey.createerror")+":"+e.getMessage());
            }
        }else{
            return new LoginRst("8",MessageManager.getProMessage(message, "sso.signlesignonservice.error.privatekey.configerror"));
        }
        //UserInfo中存入的是当前的时间加上有效期
        String str_BillInDate = systemConfigService.getValueByCode("sso_bill_indate");//获取票据有效期信息
        // effectivetime holds the raw configured minutes, even when parsing fails and 120 is used
        // for the expiry instead.
        loginRst.setEffectivetime(str_BillInDate);
        int i_BillInDate = 0;
        try{
            i_BillInDate = Integer.parseInt(str_BillInDate);
        }catch(NumberFormatException e1){
            log.error("票据有效时长设置有误", e1);
            i_BillInDate = 120;//默认票据有效时长为:120分钟
        }
        Date date = new Date();//获取当前时间
        // Expiry is absolute epoch milliseconds: with 120 minutes, 120*60*1000 = 7,200,000 ms is
        // added to now, and checkBill later compares this value with the clock.
        long l_BillIndat = date.getTime()+i_BillInDate*60*1000;//当前毫秒数+有效时长(分钟)
        UserInfo userInfo = new UserInfo(person,Long.toString(l_BillIndat));//创建用户信息对象
        if(limits !=null){
        	userInfo.setLimits(limits.toArray(new String[0]));
        }
        
        // This JSON is the exact text that gets signed; checkBill re-serializes the UserInfo it
        // parses and hashes that, so both must produce identical JSON.
        String json_UserInfo = Util.toJsonStr(userInfo);
        String sign = null;
        try{
            // Only NoSuchAlgorithmException is caught here and mapped to code 8.
            sign = CertUtil.getSignature(json_UserInfo, privateKey, algorithm);
        }catch(NoSuchAlgorithmException e1){
            log.error("生成票据签名异常："+e1.getMessage(), e1);
            return new LoginRst("8",MessageManager.getProMessage(message, "sso.signlesignonservice.error.signatureerror")+":"+e1.getMessage());
        }
        log.info("票据签名："+sign);
        log.info("service票据签名耗时："+(new Date().getTime() - startTime));
        startTime = new Date().getTime();
        Bill bill = new Bill(userInfo,sign);//创建bill对象
        //将创建的bill对象存入数据库
        UserBill userBill = new UserBill();
        // The stored row keeps the whole plain bill JSON, the signature that checkBill looks up
        // with getBySign, and the expiry.
        userBill.setBill(Util.toJsonStr(bill));//将bill对象转换成字符串
        userBill.setSign(sign);
        userBill.setEffectivedate(userInfo.getEffectivedate());//更新新的有效期
        try{
            // A save failure returns code 8 with no bill text, so no bill is handed out that
            // checkBill could not find.
            singleSignOnDao.save(userBill);
        }catch(Exception e){
            log.error("保存票据失败"+e.getMessage(), e);
            return new LoginRst("8",MessageManager.getProMessage(message, "sso.signlesignonservice.error.savebillerror"));
        }
        log.info("service保存票据耗时："+(new Date().getTime() - startTime));
        startTime = new Date().getTime();
        String billStr = Util.toJsonStr(bill);
        // The caller receives the bill encrypted with EncryptDeciphering; the database keeps the
        // plain JSON.
        String billCiphertext = EncryptDeciphering.getInstance().encrypt(billStr);//加密过程
        loginRst.setBillStr(billCiphertext);
        // Code 0 marks success; every earlier return in this method is code 8.
        loginRst.setResult("0", MessageManager.getProMessage(message, "sso.signlesignonservice.checksuccess"));
        log.info("service组装票据耗时："+(new Date().getTime() - startTime));
        return loginRst;
    }
    
    /**
     * Description: 根据票据进行验证:<br>
     * 1)如果Bill为空,则返回接收票据错误信息<br>
     * 2)如果票据已过期，则返回票据过期错误信息<br>
     * 3)如果票据签名不属于该平台发放（数据库中是否有 对应该签名值的记录），则返回错误信息"票据不属于该平台发放"<br>
     * 4)如果验证成功，则返回"验证票据成功"<br>
     * @param jsonBill 票据信息
     * @return Result 验证信息和状态值
     * 
     */
    @Override
    public Result checkBill(String jsonBill){
        // The argument is parsed directly as bill JSON; a null bill or missing user info gives
        // code 4 with no person id.
        Bill bill = Util.readValue(jsonBill, Bill.class);
        String person_id = null;
        if(bill == null || bill.getUserInfo() == null){
            return new Result("4", MessageManager.getProMessage(message, "sso.signlesignonservice.error.receivebillerror"),person_id);
        }
        if(bill.getUserInfo() != null){
        	person_id = bill.getUserInfo().getId();
        }
        String billSign = bill.getSign();
        String str_BillInDate = bill.getUserInfo().getEffectivedate();
        // effectivedate must be a numeric epoch-millisecond string, as createBill writes it.
        long l_BillInDate = Long.parseLong(str_BillInDate);
        Date now = new Date();
        // Expired only when the expiry is strictly before now; an expiry equal to now still
        // passes.
        if(l_BillInDate < now.getTime()){
            return new Result("1", MessageManager.getProMessage(message, "sso.signlesignonservice.error.billoutdateerror"),person_id);
        }
        // The signature must match a row saved by createBill, so a well-formed bill that was never
        // issued here is rejected before any cryptographic check.
        UserBill userBill = singleSignOnDao.getBySign(billSign);
        if(userBill == null){//票据不属于该平台发放
            log.error("票据验证失败：票据不属于该平台发放");
            return new Result("3",MessageManager.getProMessage(message, "sso.signlesignonservice.error.unbillerror"),person_id);
        }
        String algorithm = systemConfigService.getValueByCode("sso_algorithm");//加密算法,如SHA
        //用平台证书的公钥解密签名
        String certFilePath = systemConfigService.getValueByCode("sso_cer_filepath");
		PublicKey publicKey = null;
		try {
			//只需要从证书中获得公钥即可,证书alias暂不考虑
			X509Certificate cert = CertUtil.getCertFromStandFile(new File(certFilePath));
			publicKey = cert.getPublicKey();
		} catch (Exception e1) {
			log.error("生成公钥失败："+e1.getMessage(), e1);
			return new Result("4", MessageManager.getProMessage(message, "sso.signlesignonservice.error.publickey.createerror"),person_id);
		}
        try{
            // The Base64-decoded signature is opened with the public key to recover the digest,
            // which is compared with a fresh SHA digest of the re-serialized user info; equal
            // gives 0, different gives 2, any exception gives 4 with its message.
            byte[] billSignDigest = CertUtil.publicKeyDecrypt(new Base64Encrypt().decode(billSign), publicKey, algorithm);
            String json_UserInfo = Util.toJsonStr(bill.getUserInfo());
            log.info("票据中用户信息的json串："+json_UserInfo);
            byte[] userInfoDigest = CertUtil.getDigest(json_UserInfo, "SHA");
            if(new Base64Encrypt().encodeStr(billSignDigest).equals(new Base64Encrypt().encodeStr(userInfoDigest))){
                return new Result("0", MessageManager.getProMessage(message, "sso.signlesignonservice.checksuccess"),person_id);
            }else{
                return new Result("2", MessageManager.getProMessage(message, "sso.signlesignonservice.checkerror"),person_id);
            }
        }catch(Exception e){
            log.error("票据验证异常："+e.getMessage(), e);
            return new Result("4", e.getMessage(),person_id);
        }
    }
    
    /**
     * Description: 修改密码:
     */
	@Override
	public Result updatePassword(UpdatePasswordParam param) {
		String code = param.getCode();
		String oldPassword = param.getOldPassword();
		String newPassword = param.getNewPassword();
		// All three fields are required; every failure in this method is code 1 with the generic
		// failure text followed by a specific reason.
		if(StringUtils.isBlank(code)||StringUtils.isBlank(oldPassword)||StringUtils.isBlank(newPassword))
		{
			return new Result("1", MessageManager.getProMessage(message, "common.message.operate.fail")
					+":"+MessageManager.getProMessage(message, "sso.updatepassword.error.paramerror"));
		}
		// Only a minimum length is enforced; e.g. "abc12" (5 characters) fails, "abc123" passes.
		if(newPassword.length()<6)//新密码长度不能小于6
		{
			return new Result("1", MessageManager.getProMessage(message, "common.message.operate.fail")
					+":"+MessageManager.getProMessage(message, "sso.updatepassword.error.newpwdlengtherror"));
		}
		try {
			Person person =  userManagerService.getUserByCode(code);
			if(null == person)
			{
				return new Result("1", MessageManager.getProMessage(message, "common.message.operate.fail")
						+":"+MessageManager.getProMessage(message, "sso.updatepassword.error.notfindperson"));
			}
			// The old password is checked the same way login checks it: MD5 encode and compare
			// with the stored hash.
			if(!person.getPassword().equals(Md5PwdEncoder.getInstance().encodePassword(oldPassword)))
			{
				return new Result("1", MessageManager.getProMessage(message, "common.message.operate.fail")
						+":"+MessageManager.getProMessage(message, "sso.updatepassword.error.passwordwrong"));
			}
		    person.setPassword(Md5PwdEncoder.getInstance().encodePassword(newPassword));
		    // Exceptions from lookup or update are caught and returned as code 1, so they do not
		    // reach the transaction proxy and cause no rollback.
		    userManagerService.updateUser(person);
		} catch (Exception e) {
			log.error("密码修改失败",e);
			return new Result("1", MessageManager.getProMessage(message, "common.message.operate.fail")
					+":"+e.getMessage());
		}
		return new Result("0", MessageManager.getProMessage(message, "common.message.operate.success"));
	}

	/**
	 * Description: 从票据中获取人员信息
     * @param jsonBill 票据信息
	 * @return UserInfo 用户信息bean
	 */
	@Override
	public UserInfo getUserInfoFromBillJson(String jsonBill) {
		// Returns the user info as written in the JSON, with no check of expiry, signature or the
		// stored record.
		Bill bill = Util.readValue(jsonBill, Bill.class);
		UserInfo userinfo = bill.getUserInfo();
		return userinfo;
	}
   
    /**
     * Getters and setters allow the collaborators to be set directly as well as by field
     * injection.
     */
    public SystemConfigPbService getSystemConfigService() {
        return systemConfigService;
    }

    public void setSystemConfigService(SystemConfigPbService systemConfigService) {
        this.systemConfigService = systemConfigService;
    }

    public UserManageService getUserManagerService() {
        return userManagerService;
    }

    public void setUserManagerService(UserManageService userManagerService) {
        this.userManagerService = userManagerService;
    }

    public DeviceService getDeviceService() {
        return deviceService;
    }

    public void setDeviceService(DeviceService deviceService) {
        this.deviceService = deviceService;
    }

    public AppPlatformService getAppPlatFormService() {
		return appPlatFormService;
	}

	public void setAppPlatFormService(AppPlatformService appPlatFormService) {
		this.appPlatFormService = appPlatFormService;
	}

	public SingleSignOnDao getSingleSignOnDao() {
        return singleSignOnDao;
    }

    public void setSingleSignOnDao(SingleSignOnDao singleSignOnDao) {
        this.singleSignOnDao = singleSignOnDao;
    }

    public ResourceBundleMessageSource getMessage() {
        return message;
    }

    public void setMessage(ResourceBundleMessageSource message) {
        this.message = message;
    }
    /**
     * Standalone demo printing Util JSON conversions: a UserInfo to JSON, a sample bill back to a
     * Bill, a JSON array to a list, and a JSON-RPC error reply to AppLimitQueryOut.
     */
    public static void main(String[] args) {
    	UserInfo userInfo = new UserInfo();
    	userInfo.setId("123123123");
    	userInfo.setCode("code");
    	userInfo.setName("name");
    	userInfo.setSex("sex");
    	userInfo.setDepcode("depcode");
    	userInfo.setDepid("depId");
    	userInfo.setMobile("");
    	userInfo.setPolice("police");
    	userInfo.setPosition("position");
    	userInfo.setEffectivedate("effectivedate");
    	String str_UserInfo = Util.toJsonStr(userInfo);
    	System.out.println(str_UserInfo);
    	
     	String param = "{\"userInfo\":{\"id\":\"40208df84448f8820144493b55810054\",\"code\":\"222222\",\"name\":\"李四\",\"sex\":\"1\",\"depcode\":null,\"depid\":\"0\",\"identifier\":\"000000190001010000\",\"mobile\":[\"10000000000\"],\"police\":\"11\",\"position\":\"11\",\"effectivedate\":\"1395736563031\"},\"sign\":\"aV66Iexu1P0vMb9I2gnqMwBAhHznN1J8UxiLSJcDBvN93nN4w2mlgtareOHKsl5RwIzj1HAVmlCPyxLb+ajiaBoVgVpNFIBvu4cXp3sRN7NJiBvcpF3dQ1bwJN6Cql3+d9IcgDowWxxN9WkdJHtSY5C93pE7c3U1vZY6FqjFjQs=\"}";
    	Bill bill = Util.readValue(param, Bill.class);
    	System.out.println(bill);
    	
    	param = "[\"aaaa\",\"bbbb\",\"cccc\"]";
    	// The raw ArrayList.class gives an unchecked list that is assigned to List<String>.
    	List<String> list = Util.readValue(param, ArrayList.class);
    	System.out.println(list);
    	
    	String str = "{\"error\":{\"code\":0,\"message\":\"用户未登录。\"},\"jsonrpc\":\"2.0\",\"id\":\"1\"}";
    	AppLimitQueryOut limit = Util.readValue(str, AppLimitQueryOut.class);
    	System.out.println(limit);
	}

}
