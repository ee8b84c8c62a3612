package com.ralvalor.pams.scms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.TerminalPersonBean;
import com.ralvalor.pams.scms.entity.TerminalPerson;

import java.util.List;

/**
 * Callers pass TerminalPersonBean for every operation; only save returns the persisted
 * TerminalPerson entity.
 */
public interface TerminalPersonService {

	/**
	 * 获取终端人员
	 * @param terminalPersonBean 对象
	 * @param page 分页对象
	 * @return
	 */
	public List<TerminalPersonBean> getTerminalPerson(TerminalPersonBean terminalPersonBean, Page page);

	/**
	 * 保存终端人员对象
	 * @param terminalPersonBean
	 */
	public TerminalPerson save(TerminalPersonBean terminalPersonBean);

	/**
	 * 修改终端人员对象
	 * @param terminalPersonBean
	 */
	public void update(TerminalPersonBean terminalPersonBean);

	/**
	 * 描述: [删除终端人员对象]
	 * @param terminalPersonBean
	 */
	public void delete(TerminalPersonBean terminalPersonBean);

	/**
	 * 
	 * 描述: [获取生效的终端人员]
	 * @param deviceId
	 * @param personId
	 */
	public List<TerminalPersonBean> getTerminalPass(String deviceId,String personId);
}
