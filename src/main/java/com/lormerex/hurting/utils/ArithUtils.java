package com.lormerex.hurting.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for money amounts.
 */
public class ArithUtils {

	/**
	 * v1 - v2 without rounding.
	 */
	public static BigDecimal sub(BigDecimal v1, BigDecimal v2) {
		return v1.subtract(v2);
	}
}
