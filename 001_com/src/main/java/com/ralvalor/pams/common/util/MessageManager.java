/*
 * Looks up localized messages from a Spring ResourceBundleMessageSource without ever throwing. The
 * shorter overloads pass null values or a null locale to the full version, which returns an empty
 * string whenever it cannot resolve a message.
 */
package com.ralvalor.pams.common.util;

import com.ralvalor.pams.common.commonconst.PamsConst;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.ResourceBundleMessageSource;

/**
 * 国际化消息管理类
 */
public class MessageManager {

	
	private static final Logger log = LoggerFactory
            .getLogger(MessageManager.class);
	/**
	 * 得到国际化的信息
	 * 
	 * @param key
	 * @param values
	 * @return
	 */
	public static String getProMessage(
			ResourceBundleMessageSource messageSource, String key,
			Object[] values, Locale locale) {
		String rtn = "";
		try {
			// A null source, or a key that Util.varCheckEmp flags, leaves the empty default. A
			// null locale falls back to PamsConst.LOCALE.
			if (messageSource != null && !Util.varCheckEmp(key)) {
				rtn = messageSource
						.getMessage(key, values, (locale == null) ? PamsConst.LOCALE
								: locale);
			}
		} catch (Exception e) {
			// Lookup failures, such as a key absent from the bundles, are logged and also yield
			// the empty string.
			log.error("获取国际化信息出现未知异常。", e);
		}
		return rtn;
	}

	/**
	 * 得到国际化的信息
	 * 
	 * @param key
	 * @param values
	 * @return
	 */
	public static String getProMessage(
			ResourceBundleMessageSource messageSource, String key,
			String[] values) {
		return getProMessage(messageSource, key, values, null);
	}

	/**
	 * 得到国际化的字符
	 * 
	 * @param key
	 * @return
	 */
	public static String getProMessage(
			ResourceBundleMessageSource messageSource, String key) {
		return getProMessage(messageSource, key, null, null);
	}

	
}
