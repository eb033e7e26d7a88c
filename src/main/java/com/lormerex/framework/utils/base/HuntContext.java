/*
 * Holds the app-wide Context, which callers must assign before calling getContext; until then
 * getContext throws IllegalAccessError.
 */
package com.lormerex.framework.utils.base;

import android.content.Context;

public class HuntContext {

	public static Context context;

	public static Context getContext() {
		if (context == null) {
			throw new IllegalAccessError("Context must not be null");
		}
		return context;
	}

}
