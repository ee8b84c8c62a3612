/*
 * Persistence contract for TerminalLog entries: save, two update overloads (whole entity, or state
 * by card id), paged listing and queryFail.
 */
package com.ralvalor.pams.scms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.entity.TerminalLog;

import java.util.List;

public interface TerminalLogDao {
	public TerminalLog save(TerminalLog terminalLog);
	public void update(TerminalLog terminalLog);
	public void update(String cardId,String state);
	public List<TerminalLog> query(Page page);
	public List<TerminalLog> queryFail();
}
