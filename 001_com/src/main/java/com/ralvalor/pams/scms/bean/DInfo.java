/*
 * Holds the connection settings for the -D certificate gateway, plus static helpers that turn card
 * and algorithm codes into the values each CA expects. Gateway return codes become readable
 * messages through one shared table, which is filled once when the class loads. The constructor
 * takes eleven settings; the third-party CA choice and the Key authorisation switch are set
 * afterwards through setters. The certificate helpers parse base64 or PEM text with the Bouncy
 * Castle provider and format certificates back to PEM.
 */
package com.ralvalor.pams.scms.bean;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 发证服务（-D 接口，即 CA 网关）的连接配置，以及卡类型、算法、返回码的转换
 */
public class DInfo {

	/**
	 * Used only by getCertByDerString to log parse failures.
	 */
	private static final Logger log = LoggerFactory.getLogger(DInfo.class);

	/** -D 接口返回码及其含义 */
	private static final Map<String, String> CODE_MSG = new HashMap<String, String>();

	static {
		// Each pair is a code followed by its message, and a repeated code would keep the later
		// message. Codes not listed, such as 21 to 32, fall through to the unknown-error text.
		String[][] codes = {{"-1", "请求-D接口异常"}, {"0", "没有操作权限"}, {"1", "成功"}, {"2", "失败"},
				{"3", "证书已存在"}, {"4", "证书不存在"}, {"5", "不支持的CA类型"}, {"6", "CA错误"}, {"7", "卡类型错误"},
				{"8", "卡号为空"}, {"9", "操作者为空"}, {"10", "公钥错误"}, {"11", "生成p10错误"},
				{"12", "从p7获取证书错误"}, {"13", "数据库错误"}, {"14", "证书已被冻结"}, {"15", "证书已被撤销"},
				{"16", "证书已过期"}, {"17", "正常状态的证书"}, {"18", "无效的证书"}, {"19", "其他错误"},
				{"20", "设备卡号或密码错误"}, {"33", "用户ID不存在"}, {"34", "用户证书已经下载"}, {"35", "模板名称不能为空"},
				{"36", "模板名称不正确"}, {"37", "DN重复"}, {"38", "身份证重复"}};
		// Filled once in this static block and read afterwards only by codeMsg.
		for (String[] code : codes) {
			CODE_MSG.put(code[0], code[1]);
		}
	}

	/** -D 接口地址 */
	private String url;

	/** 写卡密码 */
	private String password;

	/** 设备卡号（登录 -D 接口的管理员卡号） */
	private String devCardNo;

	/** 设备卡密码 */
	private String devPassword;

	/** 网关卡号 */
	private String gateCardNO;

	/** 算法类型：1 国际，2 国密 */
	private String algType;

	/** 是否 SM2：1 是 */
	private String isSM2;

	/** -D 接口类型：new 新版（支持离线写卡） */
	private String type;

	/** 是否绑定 IMSI */
	private String isImsi;

	/** 是否写网关证书：on 是 */
	private String getGWCertSwitch;

	/** 是否写人员信息 */
	private String isWritePersonInfo;

	/** 第三方 CA：1 吉大，2 格尔，其他为 -D 接口自带 CA */
	private String useThirdCert;

	/** 是否授权 Key：1 是 */
	private String isEmpowerKey;

	/**
	 * useThirdCert and isEmpowerKey are not parameters, so they stay null until their setters run.
	 */
	public DInfo(String url, String password, String devCardNo, String devPassword, String gateCardNO,
			String algType, String isSM2, String type, String isImsi, String getGWCertSwitch,
			String isWritePersonInfo) {
		this.url = url;
		this.password = password;
		this.devCardNo = devCardNo;
		this.devPassword = devPassword;
		this.gateCardNO = gateCardNO;
		this.algType = algType;
		this.isSM2 = isSM2;
		this.type = type;
		this.isImsi = isImsi;
		this.getGWCertSwitch = getGWCertSwitch;
		this.isWritePersonInfo = isWritePersonInfo;
	}

	public String getUrl() {
		return url;
	}

	public String getPassword() {
		return password;
	}

	public String getDevCardNo() {
		return devCardNo;
	}

	public String getDevPassword() {
		return devPassword;
	}

	public String getGateCardNO() {
		return gateCardNO;
	}

	public String getAlgType() {
		return algType;
	}

	public String getIsSM2() {
		return isSM2;
	}

	public String getType() {
		return type;
	}

	public String getGetGWCertSwitch() {
		return getGWCertSwitch;
	}

	public String getIsWritePersonInfo() {
		return isWritePersonInfo;
	}

	public String getUseThirdCert() {
		return useThirdCert;
	}

	public void setUseThirdCert(String useThirdCert) {
		this.useThirdCert = useThirdCert;
	}

	public String getIsEmpowerKey() {
		return isEmpowerKey;
	}

	public void setIsEmpowerKey(String isEmpowerKey) {
		this.isEmpowerKey = isEmpowerKey;
	}

	/**
	 * 安全卡类型（代码 2000：1 SIM 卡，2 USBKey，3/4 TF 卡，7 其他）转为 -D 接口的卡类型（1 SIM 卡，2 TF 卡，3 USBKey，4 大容量卡）
	 */
	public static String covCartType(String cardType) {
		// Example: "2" gives "3", and "3" or "7" give "2"; every other value, including "1", "4"
		// and null, is returned unchanged.
		if ("2".equals(cardType)) {
			return "3";
		} else if ("3".equals(cardType) || "7".equals(cardType)) {
			return "2";
		}
		return cardType;
	}

	/**
	 * 安全卡类型转为吉大 CA 的介质类型（01 SIM 卡，02 TF 卡，03 USBKey）
	 */
	public static String covCartTypeJIT(String cardType) {
		// Only "1" and "2" are matched; any other value, null included, becomes "02".
		if ("1".equals(cardType)) {
			return "01";
		} else if ("2".equals(cardType)) {
			return "03";
		}
		return "02";
	}

	/**
	 * 安全卡类型转为简易 CA 的介质类型（SIM、TF、USBKEY）
	 */
	public static String covCardTypeSimpleCA(String cardType) {
		// Matching works as in covCartTypeJIT: "1" gives SIM, "2" gives USBKEY, and every other
		// value, null included, gives TF.
		if ("1".equals(cardType)) {
			return "SIM";
		} else if ("2".equals(cardType)) {
			return "USBKEY";
		}
		return "TF";
	}

	/**
	 * 安全卡算法类型（1 国际，2 国密）转为 3.0 版 -D 接口的算法参数
	 */
	public static String covALgType(String algType) {
		// Only the exact text "2" selects "2.0"; null, "1" or anything else yields "1.0".
		return "2".equals(algType) ? "2.0" : "1.0";
	}

	private static String codeMsg(String code) {
		// The code is trimmed before the lookup, so " 3 " finds "3". A null code looks up the null
		// key, which is absent, and so takes the unknown-error path.
		String msg = CODE_MSG.get(code == null ? null : code.trim());
		// An unmatched code keeps its raw value in brackets, so the value itself still appears in
		// the message.
		return msg != null ? msg : "未知错误[" + code + "]";
	}

	/** 获取网关证书失败的原因 */
	public static String getCertQueryErr(String code, String version, String algFlag) {
		// version and algFlag are appended as given and only add context to the message.
		return "获取网关证书失败：" + codeMsg(code) + "（接口版本" + version + "，算法" + algFlag + "）";
	}

	/** 签发证书失败的原因 */
	public static String getCertIssueErr(String code) {
		return "获取安全卡证书失败：" + codeMsg(code);
	}

	/** 撤销证书失败的原因 */
	public static String getCertRevoke(String code) {
		return "撤销证书失败：" + codeMsg(code);
	}

	/** 吉大注册用户失败的原因 */
	public static String getErrCertApplyRA(String code) {
		return "注册吉大用户失败：" + codeMsg(code);
	}

	/** 吉大下载证书失败的原因 */
	public static String certDownlaodRAJitErr(String code) {
		return "获取吉大证书失败：" + codeMsg(code);
	}

	/** 格尔注册用户失败的原因 */
	public static String getCertApplyRAKR(String code) {
		return "注册格尔用户失败：" + codeMsg(code);
	}

	/** 格尔审核用户失败的原因 */
	public static String getReviewRAKR(String code) {
		return "格尔审核用户失败：" + codeMsg(code);
	}

	/**
	 * 由 base64（可带 PEM 头尾与换行）的证书得到 X509 证书
	 * @return 证书，格式错误时为 null
	 */
	public static X509Certificate getCertByDerString(String cert) {
		// Removes the PEM markers and all whitespace, leaving bare base64. Any exception,
		// including one caused by a null argument, is logged and turned into a null result.
		try {
			String b64 = cert.replace("-----BEGIN CERTIFICATE-----", "").replace("-----END CERTIFICATE-----", "")
					.replaceAll("\\s", "");
			// A new Bouncy Castle provider instance is created on each call.
			CertificateFactory cf = CertificateFactory.getInstance("X.509", new BouncyCastleProvider());
			return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(Base64.decodeBase64(b64)));
		} catch (Exception e) {
			log.error("证书解析失败", e);
			return null;
		}
	}

	/**
	 * 证书序列号（16 进制）
	 * @param cert base64 证书，可带 PEM 头尾与换行
	 * @return 序列号，证书格式错误时为空串
	 */
	public static String getSN(String cert) {
		X509Certificate x509 = getCertByDerString(cert);
		// toString(16) gives lowercase hex without leading zeros, so serial 255 becomes "ff". A
		// parse failure gives "" rather than null.
		return x509 == null ? "" : x509.getSerialNumber().toString(16);
	}

	/**
	 * 证书转为 PEM 格式文本
	 */
	public static String getBase64FromCert(X509Certificate cert) throws CertificateEncodingException {
		// encodeBase64Chunked splits the base64 into lines that each end in CRLF, the last one
		// included, so the end marker starts on its own line.
		return "-----BEGIN CERTIFICATE-----\n" + new String(Base64.encodeBase64Chunked(cert.getEncoded()))
				+ "-----END CERTIFICATE-----";
	}
}
