/*
 * Holds one row of the person import sheet as Strings, plus an ID and a unit name that are not
 * template columns and an error message for a rejected row. Unlike ImpDepExcelBean it does not
 * override equals or hashCode, so instances compare by identity and a Set does not merge rows with
 * the same badge number. Field order differs from the template column order given in the class
 * comment, so any mapping from column position to setter must follow the template, not the field
 * list.
 */
package com.ralvalor.pams.bims.bean;

import java.io.Serializable;

/**
 * 人员导入 Excel 的一行（模板列：警号,姓名,性别,身份证号,单位代码,警种,职务,手机号,卡类型,终端类型,终端品牌,终端名称,操作系统,通信方式,卡名称,用途,人员类型）
 *
 */
public class ImpPersonExcelBean implements Serializable {

	/**
	 * Changing this value breaks reading previously serialized rows.
	 */
	private static final long serialVersionUID = -713585604926171534L;

	/**
	 * 人员 ID
	 */
	private String id;

	/**
	 * 警号
	 */
	private String code;

	/**
	 * 姓名
	 */
	private String name;

	/**
	 * 性别
	 */
	private String sex;

	/**
	 * 身份证号
	 */
	private String identifier;

	/**
	 * 单位代码
	 */
	private String i_dep_code;

	/**
	 * 单位名称
	 */
	private String depName;

	/**
	 * 警种
	 */
	private String police;

	/**
	 * 警衔/职务
	 */
	private String position;

	/**
	 * 手机号，多个以分号分隔
	 */
	private String i_mobile;

	/**
	 * 人员类型
	 */
	private String personType;

	/**
	 * 卡类型
	 */
	private String deviceType;

	/**
	 * 终端类型
	 */
	private String terminalType;

	/**
	 * 终端品牌
	 */
	private String terminalBrand;

	/**
	 * 终端名称
	 */
	private String terminalName;

	/**
	 * 终端操作系统
	 */
	private String terminalOs;

	/**
	 * 通信方式
	 */
	private String commType;

	/**
	 * 卡名称
	 */
	private String cardName;

	/**
	 * 用途
	 */
	private String useType;

	/**
	 * 失败原因
	 */
	private String errorMsg;

	public String getId() {
		return id;
	}

	/**
	 * The ID is not a template column; it stays null until set.
	 */
	public void setId(String id) {
		this.id = id;
	}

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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Accessors keep the underscore name, so bean-property tools see this property as i_dep_code.
	 */
	public String getI_dep_code() {
		return i_dep_code;
	}

	/**
	 * Holds a unit code, not a unit ID; the unit name is kept separately in depName.
	 */
	public void setI_dep_code(String i_dep_code) {
		this.i_dep_code = i_dep_code;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getPolice() {
		return police;
	}

	public void setPolice(String police) {
		this.police = police;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getI_mobile() {
		return i_mobile;
	}

	/**
	 * Per the field comment, several numbers share one string separated by semicolons, unlike the
	 * comma used in AuxiliaryPolicerRequestParam; nothing here splits or checks them.
	 */
	public void setI_mobile(String i_mobile) {
		this.i_mobile = i_mobile;
	}

	public String getPersonType() {
		return personType;
	}

	/**
	 * Personnel type is the last template column even though the field sits before the card and
	 * terminal fields.
	 */
	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public String getTerminalBrand() {
		return terminalBrand;
	}

	public void setTerminalBrand(String terminalBrand) {
		this.terminalBrand = terminalBrand;
	}

	public String getTerminalName() {
		return terminalName;
	}

	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}

	public String getTerminalOs() {
		return terminalOs;
	}

	public void setTerminalOs(String terminalOs) {
		this.terminalOs = terminalOs;
	}

	public String getCommType() {
		return commType;
	}

	public void setCommType(String commType) {
		this.commType = commType;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Set independently of the other fields; nothing in this class fills it in.
	 */
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
