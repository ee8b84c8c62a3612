/*
 * Configuration key names for third-party synchronization, plus START holding "0".
 */
package com.ralvalor.pams.synjly.util;

public interface SysConfigConst {
	/**
	 * 现第三方同步公安局同步 配置
	 */
	//第三方同步地址
	public static final String SYS_CONFIG_SYN_THIRD_JLY_URL="SYN_THIRD_JLY_URL";

	public static final String SYS_CONFIG_SYN_THIRD_START_JLY="SYN_THIRD_START_JLY";

	public static final String START="0";
			
}
