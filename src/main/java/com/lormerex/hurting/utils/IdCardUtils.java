package com.lormerex.hurting.utils;

import java.util.Calendar;

/**
 * Birth date and age read from a Chinese resident ID number: 18 characters with the birth date at
 * 7-14, or the older 15 digits with a two-digit year (19xx) at 7-12.
 */
public class IdCardUtils {

	/**
	 * The birth date as "yyyyMMdd", e.g. "19900101"; "" when the number is too short.
	 */
	public static String getBirthByIdCard(String idCard) {
		if (idCard == null) {
			return "";
		}
		if (idCard.length() == 15) {
			return "19" + idCard.substring(6, 12);
		}
		if (idCard.length() >= 14) {
			return idCard.substring(6, 14);
		}
		return "";
	}

	/**
	 * Full years from the birth date to today; 0 when the number holds no readable date.
	 */
	public static int getAgeByIdCard(String idCard) {
		String birth = getBirthByIdCard(idCard);
		if (!birth.matches("\\d{8}")) {
			return 0;
		}
		int year = Integer.parseInt(birth.substring(0, 4));
		int month = Integer.parseInt(birth.substring(4, 6));
		int day = Integer.parseInt(birth.substring(6, 8));
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - year;
		int nowMonth = now.get(Calendar.MONTH) + 1;
		if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
			age--;
		}
		return Math.max(age, 0);
	}
}
