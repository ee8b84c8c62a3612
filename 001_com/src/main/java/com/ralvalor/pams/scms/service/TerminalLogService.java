package com.ralvalor.pams.scms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.entity.TerminalLog;

import java.util.List;

/**
 * 终端日志Service
 *
 */
public interface TerminalLogService {

	/**
	 * 获取所有待同步的终端日志
	 * @param page
	 * @return
	 */
	public List<TerminalLog> query(Page page);

	/**
	 * 保存终端日志
	 * @param terminalLog
	 */
	public TerminalLog save(TerminalLog terminalLog);

	/**
	 * 修改终端日志
	 * @param terminalLog
	 */
	public void update(TerminalLog terminalLog);
	
	/**
	 * 修改终端日志状态
	 * @param terminalLogId
	 * @param state
	 */
	public void update(String terminalLogId,String state);
	
	
	/**
	 * 
	 * 描述: [同步终端日志到三员]
	 */
	public void submit() throws Exception;
}
