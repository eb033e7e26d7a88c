/*
 * Wraps a HashList whose grouping key for each string is its first character turned into an
 * upper-case initial, with Chinese characters mapped through their pinyin.
 */
package com.lormerex.hurting.chat;

import com.lormerex.hurting.chat.sort.HashList;
import com.lormerex.hurting.chat.sort.KeySort;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 封装HashList, 根据内部key汉字的首字母分组, 处理汉字转拼音问题
 */
public class AssortPinyinList {
	private HashList<String, String> hash;

	public AssortPinyinList() {
		hash = new HashList<String, String>(
				new KeySort<String, String>() {
					@Override
					public String getKey(String value) {
						return getFirstChar(value);
					}
				});
	}

	/**
	 * value must be non-empty, since charAt(0) fails on an empty string. A char with pinyin gives
	 * the first letter of its first reading shifted down by 32 to upper case, e.g. "zhang1" gives
	 * "Z"; otherwise a-z is shifted the same way ('b' 98 to 'B' 66), A-Z is kept, '$' gives "商家"
	 * and anything else "#".
	 */
	public String getFirstChar(String value) {
		String key;
		char first = value.charAt(0);
		String[] print = PinyinHelper.toHanyuPinyinStringArray(first);
		if (print == null) {
			if (first >= 'a' && first <= 'z')
				first -= 32;
			if (first >= 'A' && first <= 'Z')
				key = String.valueOf(first);
			else if (first == '$') {
				key = "商家";
			} else {
				key = "#";
			}
		}
		// 汉字转成拼音
		else {
			key = String.valueOf((char) (print[0].charAt(0) - 32));
		}
		if (key == null) {
			key = "?";
		}
		return key;
	}

	public HashList<String, String> getHashList() {
		return hash;
	}
}
