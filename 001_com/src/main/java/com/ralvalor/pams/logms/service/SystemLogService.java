/*
 * Declares the write side of operation logging: one entry point for login events and one for
 * general operations, each taking user, organization, terminal and outcome fields.
 */
package com.ralvalor.pams.logms.service;

public interface SystemLogService {
	/** 保存登入信息 */
	public void saveLoginLog(String userId, String userName, String orgCode,
			String orgName, String terminalId, Integer operateResult,
			String operateCondition, String description, String errorCode);

	/** 保存操作信息 */
	public void saveOperateLog(String userId, String userName, String orgCode,
			String orgName, String terminalId, Integer operateType,
			Integer operateResult, String operateCondition, String description,
			String errorCode, String operateModelCode, String operateName);
}
