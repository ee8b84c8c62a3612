/*
 * Plain bean describing one scheduled timer task. It holds a class path to run, a start time, a
 * cron expression, an interval with a frequency unit, an open or closed status and a preformatted
 * next fire time. Only getStatusLabel holds logic.
 */
package com.ralvalor.pams.common.bean;

import java.io.Serializable;
import java.util.Date;

public class TimeTaskBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public static final String TIMER_TASK_ID = "timerTaskId";
	
	/**
	 * Cycle type codes are held as strings, unlike the int frequency and status codes.
	 */
	public static final String CYCLE_TYPE_SELF = "1";
	public static final String CYCLE_TYPE_CRON = "2";
	
	
	/**
	 * SECOND(秒)
	 */
	public static final int FREQ_TYPE_SECOND=1;
	
	/**
	 * MINUTE(分钟)
	 */
	public static final int FREQ_TYPE_MINUTE=2;
	
	/**
	 * HOUR(小时)
	 */
	public static final int FREQ_TYPE_HOUR=3;
	
	/**
	 * DAY(天)
	 */
	public static final int FREQ_TYPE_DAY=4;
	
	/**
	 * 关闭
	 */
	public static final int STATUS_CLOSE=1;
	
	/**
	 * 开启
	 */
	public static final int STATUS_START=2;
	
	private String id;
	private String name;
	private String classpath;
	private Date starttime;
	private String cron;
	/**
	 * This is an int code compared with the STATUS_ constants; it starts at 0, which matches
	 * neither.
	 */
	private int status;
	private String description;
	private String timerType;
	private int interval;
	private int freqtype;
	/**
	 * Held as a String, so any formatting of the time happens before it is set.
	 */
	private String nextFireTime;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getClasspath() {
		return classpath;
	}
	public void setClasspath(String classpath) {
		this.classpath = classpath;
	}
	public Date getStarttime() {
		return starttime;
	}
	public void setStarttime(Date starttime) {
		this.starttime = starttime;
	}
	public String getCron() {
		return cron;
	}
	public void setCron(String cron) {
		this.cron = cron;
	}
	
	public String getStatusLabel(){
		String s=null;
		// Cases 1 and 2 match STATUS_CLOSE and STATUS_START; any other value, including the
		// default 0 of a new bean, returns null.
		switch (status) {
		case 1:
			s="关闭";
			break;
		case 2:
			s="开启";
			break;
		}
		return s;
	}
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setNextFireTime(String nextFireTime) {
		this.nextFireTime = nextFireTime;
	}
	public String getNextFireTime() {
		return nextFireTime;
	}
	public String getTimerType() {
		return timerType;
	}
	public void setTimerType(String timerType) {
		this.timerType = timerType;
	}
	public int getInterval() {
		return interval;
	}
	public void setInterval(int interval) {
		this.interval = interval;
	}
	public int getFreqtype() {
		return freqtype;
	}
	public void setFreqtype(int freqtype) {
		this.freqtype = freqtype;
	}
	
}
