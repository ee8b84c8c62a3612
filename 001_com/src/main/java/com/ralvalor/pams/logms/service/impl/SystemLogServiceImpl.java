/*
 * Records login and general operation events as log rows. Each public method validates the
 * required fields with checkParam, then builds and inserts a UserOperateLog through saveSystemLog.
 * A missing field is logged as an error and the event is silently dropped. Any exception is caught
 * and logged, so callers never see a logging failure and their own work is not interrupted. Login
 * events always use operation type 0 and module code "LOGIN".
 */
package com.ralvalor.pams.logms.service.impl;

import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.dao.LogmsDao;
import com.ralvalor.pams.logms.entity.UserOperateLog;
import com.ralvalor.pams.logms.service.SystemLogService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SystemLogServiceImpl implements SystemLogService {
	/**
	 * Receives both validation messages and caught exceptions, since neither public method reports
	 * failure to its caller.
	 */
	private static final Logger log = LoggerFactory
			.getLogger(SystemLogServiceImpl.class);

	@Autowired
	private LogmsDao dao;

	/**
	 * Source of the localized texts used to build validation error messages.
	 */
	@Autowired
	private ResourceBundleMessageSource message;

	/**
	 * 保存登录信息
	 */
	@Override
	@Transactional
	public void saveLoginLog(String userId, String userName, String orgCode,
			String orgName, String terminalId, Integer operateResult,
			String operateCondition, String description, String errorCode) {
		// 获取信息类型 为登录信息

		try {
			// Login events are always saved with operation type 0.
			Integer operateType = new Integer(0);
			// 验证参数的完整性和正确性
			boolean rtn = this.checkParam(userId, userName, orgCode, orgName,
					terminalId, operateType, operateResult);
			// When validation fails nothing is saved; checkParam has already logged which field
			// was missing.
			if (rtn) {
				this.saveSystemLog(userId, userName, orgCode, orgName,
						terminalId, operateType, operateResult,
						operateCondition, description, errorCode,
						"LOGIN", "");
			}
		} catch (Exception e) {
			// The exception is swallowed here, so it does not propagate out of the transactional
			// method.
			log.error("保存登录日志出现位置异常", e);
		}
	}

	/**
	 * 保存操作信息
	 */
	@Override
	@Transactional
	public void saveOperateLog(String userId, String userName, String orgCode,
			String orgName, String terminalId, Integer operateType,
			Integer operateResult, String operateCondition, String description,
			String errorCode, String operateModelCode, String operateName) {
		try {
			// 验证参数的完整性和正确性
			boolean rtn = this
					.checkParam(userId, userName, orgCode, orgName, terminalId,
							operateType, operateResult);
			// Unlike the login path, the caller supplies the operation type, module code and
			// operation name.
			if (rtn) {
				this.saveSystemLog(userId, userName, orgCode, orgName,
						terminalId, operateType, operateResult,
						operateCondition, description, errorCode,
						operateModelCode, operateName);
			}
		} catch (Exception e) {
			// The log text carries the exception message as well as the stack trace.
			log.error("$保存操作日志出现位置异常:" + e.getMessage(), e);
		}
	}

	/**
	 * 校验参数的正确性和完整性
	 */
	private boolean checkParam(String userId, String userName, String orgCode,
			String orgName, String terminalId, Integer operateType,
			Integer operateResult) {
		// Fields are checked in a fixed order and only the first missing one is reported; strings
		// must be non-empty and the two Integers only non-null.
		if (Util.varCheckEmp(userId)) {
			log.error(MessageManager.getProMessage(this.message,
					"logms.error.saveLoginLog",
					new String[] { MessageManager.getProMessage(
							this.message, "logms.page.info.userId") }));
			return false;
		}
		if (Util.varCheckEmp(userName)) {
			log.error(MessageManager.getProMessage(this.message,
					"logms.error.saveLoginLog",
					new String[] { MessageManager.getProMessage(
							this.message, "logms.page.info.userName") }));
			return false;
		}
		if (Util.varCheckEmp(orgCode)) {
			log.error(MessageManager.getProMessage(this.message,
					"logms.error.saveLoginLog",
					new String[] { MessageManager.getProMessage(
							this.message, "logms.page.info.orgCode") }));
			return false;
		}
		if (Util.varCheckEmp(orgName)) {
			log.error(MessageManager.getProMessage(this.message,
					"logms.error.saveLoginLog",
					new String[] { MessageManager.getProMessage(
							this.message, "logms.page.info.orgName") }));
			return false;
		}
		if (Util.varCheckEmp(terminalId)) {
			log.error(MessageManager.getProMessage(this.message,
					"logms.error.saveLoginLog",
					new String[] { MessageManager.getProMessage(
							this.message, "logms.page.info.terminalId") }));
			return false;
		}
		// Only null is rejected for the Integers, so a value such as 0 passes.
		if (operateType == null) {
			log.error(MessageManager.getProMessage(this.message,
					"logms.error.saveLoginLog",
					new String[] { MessageManager.getProMessage(
							this.message, "logms.page.info.operateType") }));
			return false;
		}
		if (operateResult == null) {
			log.error(MessageManager.getProMessage(this.message,
					"logms.error.saveLoginLog",
					new String[] { MessageManager.getProMessage(
							this.message, "logms.page.info.operateResult") }));
			return false;
		}
		return true;
	}

	/**
	 * 保存日志到数据库
	 */
	private void saveSystemLog(String userId, String userName, String orgCode,
			String orgName, String terminalId, Integer operateType,
			Integer operateResult, String operateCondition, String description,
			String errorCode, String operateModelCode, String operateName) {
		// 保存到数据库
		UserOperateLog uol = new UserOperateLog();
		uol.setDescription(description);
		uol.setErrorCode(errorCode);
		uol.setUserId(userId);
		uol.setUserName(userName);
		uol.setOperateResult(operateResult);
		// Timestamp is taken at save time in yyyyMMddHHmmss, the same text layout the DAO query
		// filters and sorts on.
		uol.setOperateTime(Util.getDate("yyyyMMddHHmmss"));
		uol.setOperateType(operateType);
		// Every row written here gets the fixed registration id "PAMS".
		uol.setRegId("PAMS");
		uol.setOrgCode(orgCode);
		uol.setOrgName(orgName);
		uol.setTerminalId(terminalId);
		uol.setOperateCondition(operateCondition);
		uol.setOperateModelCode(operateModelCode);
		uol.setOperateName(operateName);
		// Optional fields such as description, error code and condition are stored as given,
		// including null.
		dao.addUserOperateLog(uol);
	}
}
