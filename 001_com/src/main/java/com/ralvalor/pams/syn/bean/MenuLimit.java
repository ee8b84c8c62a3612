/*
 * Pairs a result status with the user's menu powers; result starts as a fresh Result so it is
 * non-null until replaced, while powers stays null until set.
 */
package com.ralvalor.pams.syn.bean;

import com.ralvalor.pams.sso.bean.Result;
import com.ralvalor.pams.upms.entity.SysPower;

import java.util.List;

/**
 * 用户菜单权限查询结果
 */
public class MenuLimit {

	/** 结果标志和信息 */
	private Result result = new Result();

	/** 菜单权限（列表或树） */
	private List<SysPower> powers;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public List<SysPower> getPowers() {
		return powers;
	}

	public void setPowers(List<SysPower> powers) {
		this.powers = powers;
	}
}
