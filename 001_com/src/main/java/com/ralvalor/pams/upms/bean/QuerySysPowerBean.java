/*
 * Reuses every SysPower field, adding none, as the criteria for listing menu functions.
 */
package com.ralvalor.pams.upms.bean;

import com.ralvalor.pams.upms.entity.SysPower;

/**
 * 功能（菜单）列表的查询条件
 */
public class QuerySysPowerBean extends SysPower {

	private static final long serialVersionUID = 4467207180133539811L;
}
