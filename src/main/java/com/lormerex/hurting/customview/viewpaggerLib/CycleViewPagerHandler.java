/*
 * Handler subclass that only stores the Context it is given and adds no message handling.
 */
package com.lormerex.hurting.customview.viewpaggerLib;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {

	Context context;

	public CycleViewPagerHandler(Context ctx) {
		this.context = ctx;
	}
}
