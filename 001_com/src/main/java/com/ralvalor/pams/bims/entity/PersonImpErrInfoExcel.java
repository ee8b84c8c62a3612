/*
 * Holds one failed row of a person import: the row's values as strings, each with an @ExcelCell
 * title, plus errorMsg for the failure reason, at width 40 the widest of the titled fields. Unlike
 * the export row, it carries the unit code instead of the unit name. It also adds card and
 * terminal columns: card type, terminal type, brand, name, operating system, communication type,
 * card name and use. id is the only field without @ExcelCell. The getters and setters copy values
 * as they are, so the reason and the row values can be filled in any order.
 */
package com.ralvalor.pams.bims.entity;

import com.ralvalor.pams.common.util.excel.ExcelCell;

import java.io.Serializable;

/**
 * 人员导入失败的一行（导入模板各列加失败原因），@ExcelCell 字段按声明顺序成列
 *
 */
public class PersonImpErrInfoExcel implements Serializable {

	/**
	 * Fixed serial version: serialized rows stay readable across recompiles only while this number
	 * is unchanged and the fields stay compatible.
	 */
	private static final long serialVersionUID = 6139305728816532274L;

	/**
	 * 人员 ID
	 */
	private String id;

	/**
	 * 警号
	 */
	@ExcelCell(title = "警号")
	private String code;

	/**
	 * 姓名
	 */
	@ExcelCell(title = "姓名")
	private String name;

	/**
	 * 性别
	 */
	@ExcelCell(title = "性别", width = 10)
	private String sex;

	/**
	 * 身份证号
	 */
	@ExcelCell(title = "身份证号", width = 25)
	private String identifier;

	/**
	 * 所属单位代码
	 */
	@ExcelCell(title = "单位代码")
	private String depCode;

	/**
	 * 警种
	 */
	@ExcelCell(title = "警种")
	private String police;

	/**
	 * 警衔/职务
	 */
	@ExcelCell(title = "职务")
	private String position;

	/**
	 * 手机号，多个以分号分隔
	 */
	@ExcelCell(title = "手机号", width = 30)
	private String mobile;

	/**
	 * 卡类型
	 */
	@ExcelCell(title = "卡类型")
	private String deviceType;

	/**
	 * 终端类型
	 */
	@ExcelCell(title = "终端类型")
	private String terminalType;

	/**
	 * 终端品牌
	 */
	@ExcelCell(title = "终端品牌")
	private String terminalBrand;

	/**
	 * 终端名称
	 */
	@ExcelCell(title = "终端名称")
	private String terminalName;

	/**
	 * 终端操作系统
	 */
	@ExcelCell(title = "操作系统")
	private String terminalOs;

	/**
	 * 通信方式
	 */
	@ExcelCell(title = "通信方式")
	private String commType;

	/**
	 * 卡名称
	 */
	@ExcelCell(title = "卡名称")
	private String cardName;

	/**
	 * 用途
	 */
	@ExcelCell(title = "用途")
	private String useType;

	/**
	 * 失败原因
	 */
	@ExcelCell(title = "异常信息", width = 40)
	private String errorMsg;

	public String getId() {
		return id;
	}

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
	 * depCode holds the unit code exactly as given in the row, not a unit ID or name; no lookup
	 * happens here.
	 */
	public String getDepCode() {
		return depCode;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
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

	/**
	 * All mobile numbers of the row share this one string; nothing here splits, trims or validates
	 * them.
	 */
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The card and terminal fields from deviceType down to useType are plain strings with no
	 * dictionary or format checks in this class.
	 */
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

	/**
	 * errorMsg stays null until setErrorMsg is called; nothing here derives it from the other
	 * fields.
	 */
	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
