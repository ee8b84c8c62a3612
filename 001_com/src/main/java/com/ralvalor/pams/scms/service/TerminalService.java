package com.ralvalor.pams.scms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.TerminalBean;

import java.io.Serializable;
import java.util.List;

/**
 * 终端管理
 *
 */
public interface TerminalService {

	/**
	 * 保存终端信息
	 * @param terminalBean
	 */
	public TerminalBean save(TerminalBean terminalBean);

	/**
	 * 修改终端信息
	 * @param terminalBean
	 */
	public void update(TerminalBean terminalBean);

	/**
	 * 描述: [根据对象删除信息]
	 * @param terminalBean
	 */
	public void delete(TerminalBean terminalBean);

	/**
	 * 根据Id 获取Bean
	 * @param id
	 * @return
	 */
	public TerminalBean getById(Serializable id);
	/**
	 * 获取列表（查询）
	 * @param terminalBean
	 * @return
	 */
	public List<TerminalBean> getTerminal(TerminalBean terminalBean, Page page);
}
