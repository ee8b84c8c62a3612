/*
 * JPA entity for t_logms_useroperatelog with one row per user operation, logins included.
 * Persisted codes sit beside @Transient display fields: operateType, operateResult and operateTime
 * are stored, while their Str twins are never saved or loaded and must be filled before display or
 * export. Because export follows field declaration order, moving an @ExcelCell field moves its
 * spreadsheet column.
 */
package com.ralvalor.pams.logms.entity;

import com.ralvalor.pams.common.util.excel.ExcelCell;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * 用户操作日志（含登录日志）；带 ExcelCell 的字段按声明顺序导出
 */
@Entity
@Table(name = "t_logms_useroperatelog")
public class UserOperateLog implements Serializable {

	private static final long serialVersionUID = -2290431645021470188L;

	/**
	 * 日志 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 用户 ID（警号）
	 */
	@ExcelCell
	@Column(name = "user_id", length = 64)
	private String userId;

	/**
	 * 用户名
	 */
	@ExcelCell
	@Column(name = "user_name", length = 64)
	private String userName;

	/**
	 * 机构代码
	 */
	@ExcelCell
	@Column(name = "organization_id", length = 64)
	private String orgCode;

	/**
	 * 机构名称
	 */
	@ExcelCell
	@Column(name = "organization", length = 128)
	private String orgName;

	/**
	 * 终端标识（登录 IP）
	 */
	@ExcelCell
	@Column(name = "terminal_id", length = 64)
	private String terminalId;

	/**
	 * 错误代码
	 */
	@ExcelCell
	@Column(name = "error_code", length = 64)
	private String errorCode;

	/**
	 * 操作名称（菜单名）
	 */
	@ExcelCell
	@Column(name = "operate_name", length = 128)
	private String operateName;

	/**
	 * 操作类型.0: 登录;1: 查询;2: 新增;3: 修改;4: 删除
	 */
	@Column(name = "operate_type")
	private Integer operateType;

	/**
	 * 操作类型名称（字典 operateType）
	 */
	@ExcelCell
	@Transient
	private String operateTypeStr;

	/**
	 * 操作结果.1: 成功;0: 失败
	 */
	@Column(name = "operate_result")
	private Integer operateResult;

	/**
	 * 操作结果名称（字典 operateResult）
	 */
	@ExcelCell
	@Transient
	private String operateResultStr;

	/**
	 * 操作时间 yyyyMMddHHmmss
	 */
	@Column(name = "operate_time", length = 14)
	private String operateTime;

	/**
	 * 操作时间 yyyy-MM-dd HH:mm:ss
	 */
	@ExcelCell
	@Transient
	private String operateTimeStr;

	/**
	 * 操作模块代码（菜单 ID）
	 */
	@Column(name = "operate_code", length = 64)
	private String operateModelCode;

	/**
	 * 操作条件
	 */
	@Column(name = "operate_condition", length = 1024)
	private String operateCondition;

	/**
	 * 描述
	 */
	@Column(name = "description", length = 1024)
	private String description;

	/**
	 * 注册系统标识
	 */
	@Column(name = "reg_id", length = 32)
	private String regId;

	/**
	 * The id is a 32-character uuid set by Hibernate on insert; new logs leave it null.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * operateName is the exported label for the module; operateModelCode holds its code.
	 */
	public String getOperateName() {
		return operateName;
	}

	public void setOperateName(String operateName) {
		this.operateName = operateName;
	}

	public Integer getOperateType() {
		return operateType;
	}

	/**
	 * Setting the code leaves operateTypeStr unchanged; after loading, operateTypeStr is null
	 * until filled, e.g. type 3 still needs its dictionary name for modify.
	 */
	public void setOperateType(Integer operateType) {
		this.operateType = operateType;
	}

	public String getOperateTypeStr() {
		return operateTypeStr;
	}

	/**
	 * Transient, so it is never written to the table and can be set freely for display.
	 */
	public void setOperateTypeStr(String operateTypeStr) {
		this.operateTypeStr = operateTypeStr;
	}

	public Integer getOperateResult() {
		return operateResult;
	}

	/**
	 * Same pairing as the type: operateResultStr is not derived from this code.
	 */
	public void setOperateResult(Integer operateResult) {
		this.operateResult = operateResult;
	}

	public String getOperateResultStr() {
		return operateResultStr;
	}

	public void setOperateResultStr(String operateResultStr) {
		this.operateResultStr = operateResultStr;
	}

	public String getOperateTime() {
		return operateTime;
	}

	/**
	 * Fourteen digits fill the 14-character column exactly, so seconds are the finest unit kept
	 * and a separated form would not fit.
	 */
	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public String getOperateTimeStr() {
		return operateTimeStr;
	}

	/**
	 * Display form held only in memory; the caller regroups the stored yyyyMMddHHmmss digits as
	 * yyyy-MM-dd HH:mm:ss.
	 */
	public void setOperateTimeStr(String operateTimeStr) {
		this.operateTimeStr = operateTimeStr;
	}

	public String getOperateModelCode() {
		return operateModelCode;
	}

	/**
	 * The module code is stored but not exported; only the name reaches the spreadsheet.
	 */
	public void setOperateModelCode(String operateModelCode) {
		this.operateModelCode = operateModelCode;
	}

	public String getOperateCondition() {
		return operateCondition;
	}

	/**
	 * Condition and description columns each hold up to 1024 characters.
	 */
	public void setOperateCondition(String operateCondition) {
		this.operateCondition = operateCondition;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRegId() {
		return regId;
	}

	/**
	 * regId is stored only, never exported, and limited to 32 characters.
	 */
	public void setRegId(String regId) {
		this.regId = regId;
	}

}
