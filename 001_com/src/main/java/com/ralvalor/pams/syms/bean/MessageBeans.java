package com.ralvalor.pams.syms.bean;

import java.util.List;

/**
 * 消息合并Bean
 */
public class MessageBeans {
	
	/**
	 * This holds no default and may be null until set, so callers must check before iterating.
	 */
	private List<MessageBean> codes;

	/**
	 * @return the codes
	 */
	public List<MessageBean> getCodes() {
		return codes;
	}

	/**
	 * @param codes the codes to set
	 */
	public void setCodes(List<MessageBean> codes) {
		this.codes = codes;
	}
}
