/*
 * Persistence contract for terminal–person links. Searches are paged and return TerminalPersonBean
 * views built from a bean filter. Writes take the TerminalPerson entity, and save returns the
 * stored instance.
 */
package com.ralvalor.pams.scms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.TerminalPersonBean;
import com.ralvalor.pams.scms.entity.TerminalPerson;

import java.util.List;

public interface TerminalPersonDao {

	public List<TerminalPersonBean> getTerminalPerson(TerminalPersonBean terminalPerson, Page page);
	
	public TerminalPerson save(TerminalPerson terminalPerson);
	
	public void update(TerminalPerson terminalPerson);
	public void delete(TerminalPerson terminalPerson);

	/**
	 * 根据人员id和视频终端id，查询生物识别录入通过结果
	 * @param id
	 * @param videoDeviceId
	 * @return
	 */
	public List<TerminalPersonBean> getTerminalPass(String id, String videoDeviceId);
}
