/*
 * Issues a certificate offline for one device and saves it with its new private key as a
 * password-protected PKCS#12 file in the web app's certuser folder. writeOffline drives the work.
 * It loads the device and its issuing config, then makes an SM2 or RSA key pair. It sends the
 * Base64 public key to the issuer and writes the .pfx. Only then does it update the device record,
 * and it revokes the issued certificate if that update fails. Finally it saves a terminal log and
 * reports it, and a failed report does not fail the call.
 */
package com.ralvalor.pams.scms.service.impl;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.Base64Encrypt;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.scms.bean.DInfo;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.entity.TerminalLog;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.scms.service.TerminalLogService;
import com.ralvalor.pams.scms.service.TerminalReportService;
import com.ralvalor.pams.scms.service.WriteOfflineService;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.webservice.client.CommonDClient;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.bouncycastle.asn1.sm2.SM2ObjectIdentifiers;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

/** 
 * Description: 离线写卡服务实现类
 */
@Service
public class WriteOfflineServiceImpl implements WriteOfflineService {

    /**
     * Injected services; the public getters and setters further down also allow them to be set by
     * hand.
     */
    @Autowired
    SystemConfigService systemConfigService;  //系统配置服务
    @Autowired
    DeviceService deviceService;     //设备服务
    @Autowired
    UserManageService userManagerService;   //用户服务

      @Autowired
        private TerminalLogService terminalLogService;
      @Autowired
        private TerminalReportService terminalReportService;
    
    @Autowired
    private ResourceBundleMessageSource message;
    
    private static Logger log = Logger.getLogger(WriteOfflineServiceImpl.class);
	
	@Override
	public ReturnResult writeOffline(String deviceId,String password,String personType) throws Exception {
		// Order matters: device gives the comm type and person id, and the config lookup needs the
		// comm type.
		Device device = deviceService.get(deviceId);
		DInfo dInfo = systemConfigService.getDInfoByYYS(device.getCommType(),personType);
		ReturnResult rst = new ReturnResult();
		if(dInfo == null) {
			throw new Exception(MessageManager.getProMessage(message, "scms.d.config.error"));
		}
		if(!"new".equals(dInfo.getType())) {
			throw new Exception(MessageManager.getProMessage(message, "scms.device.writeoffline.old.d"));
		}
		Person person = userManagerService.queryPersonById(device.getPersonId());
		
		
		// A config isSM2 of "1" selects SM2 for the whole flow: key type, encoded key form,
		// version and algType.
		boolean isSM2 = "1".equals(dInfo.getIsSM2());
		KeyPair keypair = null;
		if(isSM2){
			keypair = createKeypairSM2();
		}else{
			keypair = createKeypair();
		}
		
		//生成公钥的base64字符串
		PublicKey pubKey = keypair.getPublic();
		PrivateKey privKey = keypair.getPrivate();
		byte[] pk = pubKey.getEncoded();
		// For RSA only 128 bytes of the encoded public key are sent. The loop copies the window
		// from length-133 up to but not including length-5, which is 128 bytes. So for a 162-byte
		// encoding it copies indexes 29 to 156.
		byte[] pk128 = new byte[128];
		int count = 0;
		//当算法为RSA时要去掉非密匙部分
		if(!isSM2){
			for(int j = pk.length - 133; j< pk.length - 5 ; j++){
				pk128[count]= pk[j];
				count++;
			}
		}
		String pkb64 = "";
		if(isSM2){
			pkb64 = new Base64Encrypt().encodeStr(pk);
		}else{
			pkb64 = new Base64Encrypt().encodeStr(pk128);
		}
		
		String version ="";
		// cardtype is "4" on both paths. version and algType differ: SM2 sends "3.0" with "2.0" or
		// "1.0" depending on the config algType, and RSA sends "2.0" with "admin".
		String cardtype="4";
		String algType="";
		
		if(isSM2){
			version = "3.0";
			if("2".equals(dInfo.getAlgType())){
				algType ="2.0";
			} else {
				algType ="1.0";	
			}
		}else{
			version = "2.0";
			algType ="admin";
		}
		String isUseEnaas  =systemConfigService.getValueByCode("enaas_use");
		
		String sysId  =systemConfigService.getValueByCode("enaas_sysid");
		
		String strCert = null;
		// The RA call, which also passes the device's enaas user id and the enaas_sysid value, is
		// used only when personType is not "2" and enaas_use is "1". Every other case uses plain
		// certIssue.
		if(!"2".equals(personType)&&"1".equals(isUseEnaas)){
			strCert = CommonDClient.certIssueRA(dInfo.getUrl(), version,cardtype,person.getCode(),pkb64,algType,
					dInfo.getDevCardNo(),dInfo.getDevPassword(), device.getEnaasUserId(), sysId);
		}else{
			strCert = CommonDClient.certIssue(dInfo.getUrl(), version,cardtype,person.getCode(),pkb64,algType,
					dInfo.getDevCardNo(),dInfo.getDevPassword());
		}

		// A reply shorter than 10 characters is treated as an error code, and DInfo turns it into
		// readable text for the message.
		if(strCert.length()<10){
			throw new Exception(MessageManager.getProMessage(message, "scms.device.writeoffline.getcert.fail")+":"+DInfo.getCertIssueErr(strCert));
		}
		
		String old_dcert1 = b64toString(strCert);
		
		// The .pfx is written before the database update, so a failed update below can leave a
		// file on disk with a revoked certificate.
		if(!getPFXCert(password,person.getCode(),privKey,old_dcert1)){
			throw new Exception(MessageManager.getProMessage(message, "scms.device.writeoffline.getcert.fail"));
		}
		
		try{
		    // Hard number and ICCID both take the person code. State "3" and the two dates mark
		    // the card as written.
		    device.setHardNo(person.getCode());
		    device.setIccid(person.getCode());
		    device.setSn(DInfo.getSN(strCert));
	        device.setAlgType(dInfo.getAlgType());
	        device.setState("3");
	        device.setWriteCardDate(new Date());
            device.setOpenDate(new Date());
            device.setCertificate(old_dcert1);
	        
	        deviceService.update(device);
		} catch (Exception e1){
			log.error("离线写卡证书生成成功，更新数据库失败", e1);
			// Revocation uses device.getHardNo(), which was set to the person code above, so it
			// targets the certificate just issued.
			String rvkrst = CommonDClient.certRevoke(dInfo.getUrl(), version, cardtype, device.getHardNo(), algType,
					dInfo.getDevCardNo(), dInfo.getDevPassword());
			if("1".equals(rvkrst)){
				log.error("离线写卡证书生成成功，更新数据库失败，撤销证书成功");
			}else{
				log.error("离线写卡证书生成成功，更新数据库失败，撤销证书失败："+DInfo.getCertRevoke(rvkrst));
			}
			throw new Exception(MessageManager.getProMessage(message, "scms.device.writeoffline.error"));
		}

		// Saving the log is not wrapped, so its failure still fails the call, but a failed report
		// below is only logged.
		TerminalLog terminalLog = deviceService.cvsDeviceToTerminalLog(device, "0");
		terminalLogService.save(terminalLog);
		
		   // 上报日志
	        try {
	            terminalReportService.report(terminalLog);
	        } catch (Exception e) {
	            log.error("级联监控日志上报失败", e);
	        }
		rst.setRtnCode("0");
		rst.setRtnMsg(MessageManager.getProMessage(message,"scms.device.writeoffline.success"));
		return rst;
	}
	
	/**
	 * Registers the Bouncy Castle provider on each call; Security.addProvider does nothing when it
	 * is already installed. Builds an EC generator on the SM2 256-bit curve named by its OID. Any
	 * failure is logged and rethrown as one generic exception.
	 */
	private KeyPair createKeypairSM2() throws Exception{
		Security.addProvider(new BouncyCastleProvider());
		KeyPair keypair = null;
		SecureRandom sr = new SecureRandom();
        try{
	        KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", "BC"); //SM2密钥生成器
	        kpg.initialize(new ECGenParameterSpec(SM2ObjectIdentifiers.sm2256.getId()), sr);
	        keypair = kpg.generateKeyPair();	
	        return keypair;
	    } catch(Exception e){
	        log.error(e.getMessage(),e);
	        throw new Exception("创建基于SM2算法的公私钥对失败");
	    }
	}
	
	/**
	 * Makes a 1024-bit RSA pair with the default provider; failures are logged and rethrown as one
	 * generic exception.
	 */
	private KeyPair createKeypair() throws Exception{
		KeyPair keypair = null;
        try{
	        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA"); //RSA密钥生成器
	        kpg.initialize(1024);
	        keypair = kpg.generateKeyPair();	
	        return keypair;
	    } catch(Exception e){
	        log.error(e.getMessage(),e);
	        throw new Exception("创建基于RSA算法的公私钥对失败");
	    }
	}
	
	/**
	 * Returns true only when the certificate parses, the key store is built and the file is
	 * written; every failure is logged and gives false. The certificate text must be plain Base64
	 * without header lines, as b64toString produces. The same password protects both the key entry
	 * and the store. The file name is the person code plus .pfx, so a second issue for the same
	 * code overwrites it.
	 */
	private boolean getPFXCert(String pfxPW,String code,PrivateKey privKey,String old_dcert1){
		Security.addProvider(new BouncyCastleProvider());
		char[] psw = pfxPW.toCharArray();
		Certificate[] chain =new Certificate[1];
		try {
			byte[] x509cert = new Base64Encrypt().decode(old_dcert1);
			InputStream is = new ByteArrayInputStream(x509cert);
			CertificateFactory oCf =  CertificateFactory.getInstance("X.509","BC");  
			X509Certificate cert=(X509Certificate)oCf.generateCertificate(is); 
			chain[0] = cert;
			KeyStore store = KeyStore.getInstance("PKCS12", "BC");
			store.load(null, null);
			store.setKeyEntry("firefighter",  privKey, psw, chain);
			WebApplicationContext applicationContext = ContextLoader.getCurrentWebApplicationContext();
			ServletContext servletContext = applicationContext.getServletContext();
			String baseDir = servletContext.getRealPath("/certuser");
			String path = baseDir+File.separator+code+".pfx";
			log.info("证书路径:"+path);
			// Rejects a code that would escape the folder, for example "../x", which resolves
			// outside certuser.
			if(!isInsideDir(baseDir, path)){
				log.error("证书路径无效:"+path);
				return false;
			}
			OutputStream outStream;
			try {
				outStream = new FileOutputStream(path);
				store.store(outStream, psw);
				outStream.close();
			} catch (Exception e) {
				log.error("输出pfx证书出错", e);
				return false;
			} 
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			return false;
		} 
		return true;
	}
	
	/**
	 * Compares canonical paths. The appended separator stops a sibling such as
	 * /app/certuser2/a.pfx from matching the base /app/certuser.
	 */
	private boolean isInsideDir(String baseDir, String path) throws IOException {
		String base = new File(baseDir).getCanonicalPath() + File.separator;
		return new File(path).getCanonicalPath().startsWith(base);
	}
	
	/**
	 * Parses the certificate from the string's bytes and returns its serial number in hex. It
	 * returns "" if parsing or the provider lookup fails.
	 */
	private String getSN(String cert){
		String sn = "";
		CertificateFactory certificate_factory = null;		
		 try {
			 certificate_factory = CertificateFactory.getInstance("X.509", "BC");		
			 ByteArrayInputStream stream =  new ByteArrayInputStream(cert.getBytes());			
			 X509Certificate x509certificate = (X509Certificate)certificate_factory.generateCertificate(stream);	
			 sn = x509certificate.getSerialNumber().toString(16);
		 } catch (CertificateException e) {
			 log.error(e.getMessage(),e);
		 }	catch (NoSuchProviderException e1) {
			log.error(e1.getMessage(),e1);
		}	
		return sn;
	}
	
	/**
	 * Drops the first and last lines and joins the rest, so "HEAD\nAAA\nBBB\nTAIL" gives "AAABBB".
	 * Text with fewer than three lines gives "".
	 */
	public String b64toString(String b64cert){
		String certString = "";
		String temp[] = b64cert.split("\n");
		if(temp.length > 2){
			for(int i = 1 ; i < temp.length - 1 ; i ++){
				certString = certString + temp[i]; 
			}
		}
		return certString; 
	}

    public SystemConfigService getSystemConfigService() {
        return systemConfigService;
    }

    public void setSystemConfigService(SystemConfigService systemConfigService) {
        this.systemConfigService = systemConfigService;
    }

    public DeviceService getDeviceService() {
        return deviceService;
    }

    public void setDeviceService(DeviceService deviceService) {
        this.deviceService = deviceService;
    }

    public UserManageService getUserManagerService() {
        return userManagerService;
    }

    public void setUserManagerService(UserManageService userManagerService) {
        this.userManagerService = userManagerService;
    }

    public TerminalLogService getTerminalLogService() {
        return terminalLogService;
    }

    public void setTerminalLogService(TerminalLogService terminalLogService) {
        this.terminalLogService = terminalLogService;
    }

    public TerminalReportService getTerminalReportService() {
        return terminalReportService;
    }

    public void setTerminalReportService(TerminalReportService terminalReportService) {
        this.terminalReportService = terminalReportService;
    }
	
}
