/*
 * Generic reply for sync and query calls, pairing a Result with one page of T items, the total
 * match count and a time stamp.
 */
package com.ralvalor.pams.sso.bean;

import java.util.List;

/**
 * 基础信息同步、查询的返回结果
 */
public class SynRst<T> {

	/** 结果标志和信息 */
	private Result result;

	/** 本页数据 */
	private List<T> list;

	/** 符合条件的总数 */
	private int count;

	/** 时间戳：本次数据中最后的更新时间，无数据时为当前时间 */
	private String time;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	/**
	 * Replaces any existing Result with a new one holding only flag and message, so its id is
	 * null.
	 */
	public void setResult(String flag, String message) {
		this.result = new Result(flag, message);
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Stores a long as decimal text; for example, 1234 becomes "1234".
	 */
	public void setTime(long time) {
		this.time = Long.toString(time);
	}
}
