package com.lormerex.hurting.chat.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Comparator;

/**
 * Orders strings by the pinyin of their Chinese characters (other characters by themselves,
 * ignoring case), so "张三" sorts as "zhang1san1". The string given to the constructor, such as the
 * merchant group's title, always comes first, and "#" (the group of names without a letter) last,
 * as on the letter bar.
 */
public class LanguageComparator_CN implements Comparator<String> {

	private final String first;

	public LanguageComparator_CN(String first) {
		this.first = first;
	}

	@Override
	public int compare(String lhs, String rhs) {
		boolean lhsFirst = first != null && first.equals(lhs);
		boolean rhsFirst = first != null && first.equals(rhs);
		if (lhsFirst || rhsFirst) {
			return lhsFirst == rhsFirst ? 0 : (lhsFirst ? -1 : 1);
		}
		boolean lhsLast = "#".equals(lhs);
		boolean rhsLast = "#".equals(rhs);
		if (lhsLast || rhsLast) {
			return lhsLast == rhsLast ? 0 : (lhsLast ? 1 : -1);
		}
		return toPinyin(lhs).compareTo(toPinyin(rhs));
	}

	private static String toPinyin(String str) {
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			if (pinyin != null && pinyin.length > 0) {
				sb.append(pinyin[0]);
			} else {
				sb.append(Character.toLowerCase(c));
			}
		}
		return sb.toString();
	}
}
