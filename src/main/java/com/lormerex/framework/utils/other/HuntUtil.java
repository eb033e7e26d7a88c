package com.lormerex.framework.utils.other;

import com.lormerex.framework.utils.base.HuntContext;

/**
 * Size conversions against HuntContext's resources, and page counting for paged lists.
 */
public class HuntUtil {

	/**
	 * A dimension resource in pixels, truncated to int.
	 */
	public static int getDiment(int dimenId) {
		return (int) HuntContext.getContext().getResources().getDimension(dimenId);
	}

	/**
	 * A dimension resource in pixels, rounded the way the framework sizes views.
	 */
	public static int getDimensionPixelSize(int dimenId) {
		return HuntContext.getContext().getResources().getDimensionPixelSize(dimenId);
	}

	public static int dip2px(float dip) {
		float density = HuntContext.getContext().getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

	/**
	 * Number of pages needed for count items at pageSize items a page, e.g. 21 items of 10 give 3.
	 */
	public static int muliteCountPage(int count, int pageSize) {
		if (pageSize <= 0) {
			return 0;
		}
		return (count + pageSize - 1) / pageSize;
	}
}
