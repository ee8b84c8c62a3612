/*
 * Builds abbreviated pinyin for a name. Each character maps to the set of first letters of its
 * readings, and these sets are expanded into every combination. The output format is set once in
 * the static block to lowercase and toneless, and every call shares it.
 */
package com.ralvalor.pams.common.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音(由 pinyin4j 完成)
 */
public class PinYin4j {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	/**
	 * 取名称的拼音首字母简拼，多音字的各种读法组合均列出，以逗号分隔(如“单田”得到“dt,st,ct”)；
	 * 非汉字原样保留
	 */
	public static String getNameSimplicityWithPolyphone(String name) {
		if (name == null) {
			return null;
		}
		// Starts from one empty prefix so that the first character's letters seed the
		// combinations; a blank name, after trimming, returns "".
		List<String> combos = new ArrayList<String>();
		combos.add("");
		for (char c : name.trim().toCharArray()) {
			Set<Character> initials = initials(c);
			List<String> next = new ArrayList<String>();
			// The result count is the product of the letter counts of all characters, e.g. 2
			// letters and then 3 give 6 strings, so names with many polyphones grow quickly.
			for (String prefix : combos) {
				for (Character initial : initials) {
					next.add(prefix + initial);
				}
			}
			combos = next;
		}
		return String.join(",", combos);
	}

	/** 一个字符各读音的首字母(小写)，非汉字返回其本身 */
	private static Set<Character> initials(char c) {
		// LinkedHashSet drops readings that share a first letter and keeps the library's order, so
		// the output order follows pinyin4j.
		Set<Character> set = new LinkedHashSet<Character>();
		try {
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			if (pinyins != null) {
				for (String py : pinyins) {
					if (py.length() > 0) {
						set.add(py.charAt(0));
					}
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			throw new IllegalStateException(e);
		}
		// A character with no reading, such as a digit or Latin letter, stands for itself and
		// keeps its case.
		if (set.isEmpty()) {
			set.add(c);
		}
		return set;
	}
}
