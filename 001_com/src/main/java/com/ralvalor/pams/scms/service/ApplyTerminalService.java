package com.ralvalor.pams.scms.service;

import com.ralvalor.pams.scms.bean.ApplyForm;

/**
 * Terminal-use application entry points, taking the ApplyForm sent from the front end.
 */
public interface ApplyTerminalService {
	
	/**
	 * @param applyForm 前台传输的applyForm
	 * 描述:
	 * 申请使用终端
	 */
	public void ApplyTerminal(ApplyForm applyForm);
	
	
	/**
	 * @param applyForm
	 * 描述:
	 * 对同部门中多人的部门审批进行申请
	 */
	public void ApplyTerminalByDep(ApplyForm applyForm);
}
