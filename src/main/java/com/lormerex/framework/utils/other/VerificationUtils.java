package com.lormerex.framework.utils.other;

/**
 * Input checks for phone numbers, 6-digit codes and passwords, and ID card numbers.
 */
public class VerificationUtils {

	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	/**
	 * A mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9.
	 */
	public static boolean verificationMobile(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/**
	 * Exactly six digits, the form of verification codes and trade passwords.
	 */
	public static boolean isNum(String str) {
		return str != null && str.matches("\\d{6}");
	}

	/**
	 * A 15-digit first-generation number, or an 18-character number whose last character is the
	 * ISO 7064 MOD 11-2 check code of the first 17 digits.
	 */
	public static boolean verificationNumberId(String idNum) {
		if (idNum == null) {
			return false;
		}
		if (idNum.matches("\\d{15}")) {
			return true;
		}
		if (!idNum.matches("\\d{17}[\\dxX]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idNum.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return Character.toUpperCase(idNum.charAt(17)) == ID_CHECK_CODES[sum % 11];
	}
}
