/*
 * Persistence contract for Terminal entities: save returning the stored Terminal, update, delete,
 * lookup by any Serializable id, and paged search.
 */
package com.ralvalor.pams.scms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.entity.Terminal;

import java.io.Serializable;
import java.util.List;

public interface TerminalDao {
	
	public Terminal save(Terminal terminal);
	public void update(Terminal terminal);
	public void delete(Terminal terminal);
	public Terminal getById(Serializable id);
	/**
	 * 根据条件分页查询终端
	 * @param terminal
	 * @param page
	 * @return
	 */
	public List<Terminal> getTerminal(Terminal terminal,Page page);
	
}
