/*
 * Reads values from this app's own package through PackageManager, using the Context held by
 * HuntContext, so that context must be set first or each method throws. A failed lookup returns a
 * default instead of throwing.
 */
package com.lormerex.framework.utils.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 
 * Hunt About packageManager
 * 
 */
public class ManifestDataUtil {

	public static String getMetaData(String key) {
		Context context = HuntContext.getContext();
		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo;
		// Stays empty when the metadata bundle or the key is absent, or when the package lookup
		// fails.
		String content = "";
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (appInfo.metaData != null && appInfo.metaData.get(key) != null) {
				// toString turns non-string metadata into text; an integer 5 becomes "5".
				content = appInfo.metaData.get(key).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return content;
	}

	public static String getVersionName() {
		Context context = HuntContext.getContext();
		PackageManager pM = context.getPackageManager();
		// Returned only if the app's own package cannot be found.
		String versionName = "1.0.0";
		try {
			PackageInfo pInfo = pM.getPackageInfo(context.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	public static int getVersionCode() {
		Context context = HuntContext.getContext();
		PackageManager pM = context.getPackageManager();
		// Returned only if the app's own package cannot be found.
		int versionCode = 100;
		try {
			PackageInfo pInfo = pM.getPackageInfo(context.getPackageName(), 0);
			versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}
}
