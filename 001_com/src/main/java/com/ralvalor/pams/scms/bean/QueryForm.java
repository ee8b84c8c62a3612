/*
 * Collects the optional filters for searching security cards: holder details, card attributes,
 * department scope, the operator's allowed departments and police types, hardware identifiers and
 * an update-time window. Every field starts null and changes only through its setter, with no
 * validation here.
 */
package com.ralvalor.pams.scms.bean;


/**
 * 安全卡查询条件
 */
public class QueryForm {

	/**
	 * 警号
	 */
	private String code;

	/**
	 * 姓名
	 */
	private String name;

	/**
	 * 手机号
	 */
	private String mobile;

	/**
	 * 人员类型
	 */
	private String personType;

	/**
	 * 卡类型
	 */
	private String cardType;

	/**
	 * 卡状态（11 查已注销的卡）
	 */
	private String cardState;

	/**
	 * 身份认证状态
	 */
	private String enaasState;

	/**
	 * 部门 ID
	 */
	private String depId;

	/**
	 * 部门名称
	 */
	private String depName;

	/**
	 * 是否包含下级部门
	 */
	private String isContain;

	/**
	 * 操作人管控的部门 ID
	 */
	private String controlDeps;

	/**
	 * 操作人管控的警种（all 为全部）
	 */
	private String controlPolice;

	/**
	 * 证书序列号位数：0 为 15 位，1 为 32 位
	 */
	private String snPeriod;

	/**
	 * ICCID 或卡硬件编号
	 */
	private String iccid;

	/**
	 * IMEI
	 */
	private String imei;

	/**
	 * IMSI
	 */
	private String imsi;

	/**
	 * 更新时间下限（不含）
	 */
	private Long minLastUpdateTime;

	/**
	 * 更新时间上限（含）
	 */
	private Long maxLastUpdateTime;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardState() {
		return cardState;
	}

	public void setCardState(String cardState) {
		this.cardState = cardState;
	}

	public String getEnaasState() {
		return enaasState;
	}

	public void setEnaasState(String enaasState) {
		this.enaasState = enaasState;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	/**
	 * isContain is held as text rather than a boolean, so no true/false conversion happens here.
	 */
	public String getIsContain() {
		return isContain;
	}

	public void setIsContain(String isContain) {
		this.isContain = isContain;
	}

	/**
	 * controlDeps is a single string; if it carries several department IDs, this class does not
	 * define how they are joined.
	 */
	public String getControlDeps() {
		return controlDeps;
	}

	public void setControlDeps(String controlDeps) {
		this.controlDeps = controlDeps;
	}

	/**
	 * The documented "all" value is just text here, and this class makes no comparison on it.
	 */
	public String getControlPolice() {
		return controlPolice;
	}

	public void setControlPolice(String controlPolice) {
		this.controlPolice = controlPolice;
	}

	/**
	 * snPeriod holds a code of "0" or "1", not the digit count itself.
	 */
	public String getSnPeriod() {
		return snPeriod;
	}

	public void setSnPeriod(String snPeriod) {
		this.snPeriod = snPeriod;
	}

	public String getIccid() {
		return iccid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	/**
	 * The bound is a boxed Long, so it can hold null for an unset bound, which a primitive long
	 * could not.
	 */
	public Long getMinLastUpdateTime() {
		return minLastUpdateTime;
	}

	public void setMinLastUpdateTime(Long minLastUpdateTime) {
		this.minLastUpdateTime = minLastUpdateTime;
	}

	/**
	 * Together with the lower bound this forms a half-open window: min 1000 and max 2000 cover
	 * 1001 to 2000 inclusive.
	 */
	public Long getMaxLastUpdateTime() {
		return maxLastUpdateTime;
	}

	public void setMaxLastUpdateTime(Long maxLastUpdateTime) {
		this.maxLastUpdateTime = maxLastUpdateTime;
	}
}
