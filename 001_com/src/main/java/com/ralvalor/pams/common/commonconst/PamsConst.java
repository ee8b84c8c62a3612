package com.ralvalor.pams.common.commonconst;

import java.util.Locale;

/**
 * 系统常量
 */
public class PamsConst {

	/** 系统默认语言(国际化信息取 messageInfo_zh_CN.properties) */
	public static final Locale LOCALE = Locale.SIMPLIFIED_CHINESE;
}
