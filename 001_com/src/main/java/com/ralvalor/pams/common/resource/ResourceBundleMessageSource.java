/*
 * Extends Spring's ResourceBundleMessageSource so basenames can be found by scanning a classpath
 * directory for properties files that start with a prefix, and keeps its own bundle cache keyed by
 * basename and then locale, guarded by a lock on that map. setBasenamePrefix lists the directory's
 * files and passes each match through formatBasenameByPrefix. That method strips ".properties" and
 * a trailing locale suffix taken from basenameLocaleArr. setBasenameLocales must therefore run
 * before setBasenamePrefix to affect the result. clearCache empties both this cache and the JDK
 * ResourceBundle cache for the bundle class loader.
 */
package com.ralvalor.pams.common.resource;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提供基于前缀搜索国际化文件
 */
public class ResourceBundleMessageSource extends org.springframework.context.support.ResourceBundleMessageSource {

	/** 提供多语言支持，分隔符为英文“,” */
	private String[]	basenameLocaleArr	= { "zh_CN", "en_US" };

	/**
	 * 对本地化支持的ResourceBundle基于每一个basename:Locale的cache.
	 */
	private final Map<String, Map<Locale, ResourceBundle>>	cachedResourceBundles	= new HashMap<String, Map<Locale, ResourceBundle>>(1);

	/**
	 * Checks the cache and loads on a miss, all under one lock, so concurrent callers never load
	 * the same basename and locale twice. A missing bundle is logged and returns null without
	 * being cached, so it is looked up again on each later call.
	 */
	@Override
	protected ResourceBundle getResourceBundle(String basename, Locale locale) {
		synchronized (this.cachedResourceBundles) {
			Map<Locale, ResourceBundle> localeMap = this.cachedResourceBundles.get(basename);
			if (localeMap != null) {
				ResourceBundle bundle = localeMap.get(locale);
				if (bundle != null) {
					return bundle;
				}
			}

			try {
				ResourceBundle bundle = this.doGetBundle(basename, locale);
				if (localeMap == null) {
					localeMap = new HashMap<Locale, ResourceBundle>();
					this.cachedResourceBundles.put(basename, localeMap);
				}
				localeMap.put(locale, bundle);
				return bundle;
			} catch (MissingResourceException ex) {
				if (logger.isWarnEnabled()) {
					logger.warn("ResourceBundle [" + basename + "] not found for MessageSource: "
							+ ex.getMessage());
				}
				// Assume bundle not found
				// -> do NOT throw the exception to allow for checking parent message source.
				return null;
			}
		}
	}

	public void clearCache() {
		synchronized (this.cachedResourceBundles) {
			this.cachedResourceBundles.clear();
			ResourceBundle.clearCache(getBundleClassLoader());
		}
	}

	public void setBasenameLocales(final String basenameLocales) {
		if (basenameLocales != null) {
			this.basenameLocaleArr = basenameLocales.split(",");
		}
	}

	/**
	 * 根据前缀在classpath根目录下查找国际化资源文件，并将得到的basename设置为basenames.
	 * 
	 * @param basenamePrefix
	 *            资源文件名前缀.
	 */
	public void setBasenamePrefix(String basenamePrefix) {
		if (basenamePrefix != null) {
			try {
				String parent = "/";
				// With no folder in the prefix, the last character of the prefix is dropped for
				// the file-name test. A slash at index 0 does not count as a folder separator
				// because the check is "> 0". For example, "i18n/msg*" gives parent "i18n" and
				// file-name pattern "msg".
				String pattern = basenamePrefix.substring(0, basenamePrefix.length() - 1);
				if (basenamePrefix.lastIndexOf("/") > 0) {
					parent = basenamePrefix.substring(0, basenamePrefix.lastIndexOf("/"));
					pattern = basenamePrefix.substring(basenamePrefix.lastIndexOf("/") + 1, basenamePrefix.length() - 1);
				}

				List<String> basenameList = new ArrayList<String>();
				// An empty name resolves the classpath root. If the resource is missing, or is not
				// a plain directory, the exception is caught below, logged, and the basenames stay
				// unchanged.
				URL resource = Thread.currentThread().getContextClassLoader()
						.getResource("/".equals(parent) ? "" : parent);
				File file = new File(resource.toURI());
				File[] files = file.listFiles();
				if (files != null && files.length > 0) {
					for (int i = 0; i < files.length; i++) {
						if (files[i].getName().startsWith(pattern)) {
							String name = "/".equals(parent) ? files[i].getName() : parent + "/" + files[i].getName();
							String basename = formatBasenameByPrefix(basenamePrefix, name);
							// Several locale files collapse to one basename, so duplicates are
							// skipped. A null result means the file name did not match the prefix
							// pattern.
							if (basename != null && !basenameList.contains(basename)) {
								basenameList.add(basename);
							}
						}
					}
				}

				if (logger.isDebugEnabled()) {
					logger.debug("Based on basenamePrefix[" + basenamePrefix
							+ "], get all basenames: " + basenameList);
				}

				String[] basenames = new String[basenameList.size()];
				// Replaces any previously set basenames with the discovered list.
				this.setBasenames(basenameList.toArray(basenames));
			} catch (Exception e) {
				logger.error("setBasenamePattern error", e);
			}
		}
	}
	
	/**
	 * Takes group 1 as the prefix and group 2 as the remainder before ".properties". For
	 * "msg_app_zh_CN.properties" with prefix "msg", group 2 is "_app_zh_CN". The locale "zh_CN" is
	 * found at index 5, so the result is "msg_app". For "msg_zh_CN" the index is 1, so the result
	 * is plain "msg".
	 */
	private String formatBasenameByPrefix(String basenamePrefix, String checkedName) {
		String basename = null;
		Pattern pattern = Pattern.compile("^(" + basenamePrefix + ")(.*)\\.properties$");
		Matcher matcher = pattern.matcher(checkedName);
		if (matcher.find()) {
			String group1 = matcher.group(1);
			String group2 = matcher.group(2);
			if (group2.startsWith("_")) {
				for (String locale : basenameLocaleArr) {
					if (group2.endsWith(locale)) {
						int i = group2.lastIndexOf(locale);
						if (i == 1) {
							basename = group1;
						} else if (i > 1) {
							basename = group1 + group2.substring(0, group2.lastIndexOf(locale) - 1);
						}

						if (basename != null) {
							break;
						}
					} else {
						// A locale that does not match gives prefix plus remainder, but a later
						// locale that does match overwrites it. A name with no locale suffix
						// therefore keeps its full stem.
						basename = group1 + group2;
					}
				}
			}
			if (basename == null) {
				basename = group1;
			}
			
		}
		return basename;
	}

}
