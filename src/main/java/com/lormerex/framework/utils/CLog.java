/*
 * Writes info and debug messages under the tag devlog, but only while isDEBUG is true, and it
 * starts false.
 */
package com.lormerex.framework.utils;

import android.util.Log;

public class CLog {
	public static boolean isDEBUG = false;

	public static void I(String text) {
		if (isDEBUG) {
			Log.i("devlog", text);
		}
	}

	public static void D(String text) {
		if (isDEBUG) {
			Log.d("devlog", text);
		}
	}
}
