package com.lormerex.hurting.update;

import android.support.v4.app.FragmentActivity;

import com.lormerex.hurting.utils.UpdateUtils;

/**
 * The quiet version check made when the home page opens: asks the server whether a newer version
 * exists and shows the update dialog only if so; "already the latest" is not announced.
 */
public class UpdateChecker {

	public static void checkForNotification(FragmentActivity activity) {
		new UpdateUtils(false).checkUpdate(activity);
	}
}
