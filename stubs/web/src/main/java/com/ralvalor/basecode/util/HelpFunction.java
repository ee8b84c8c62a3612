// Stand-in for com.ralvalor.basecode.util.HelpFunction, the maker's outside helper library (basecode),
// with the members PAMS calls.
package com.ralvalor.basecode.util;

/**
 * 通用辅助函数
 */
public final class HelpFunction {

	private HelpFunction() {
	}

	/**
	 * 字符串是否为空：null 或只含空白
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
