package com.lormerex.hurting.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lormerex.framework.utils.base.HuntContext;
import com.lormerex.framework.utils.images.ImageUtils;

import java.io.File;

/**
 * Where the update package is downloaded to, whether a downloaded one is newer than the installed
 * app, and handing it to the system installer.
 */
public class ApkUtils {

	private static final String APK_NAME = "hurting_update.apk";

	/**
	 * The external files folder when storage is mounted, else the internal files folder.
	 */
	public static String getUpdateApkSavePath() {
		Context context = HuntContext.getContext();
		File dir = ImageUtils.hasSDCard() ? context.getExternalFilesDir(null) : null;
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return new File(dir, APK_NAME).getAbsolutePath();
	}

	/**
	 * True when a package at the save path is this app with a higher version code than the one
	 * installed, so it can be installed without downloading again.
	 */
	public static boolean checkHasNewVersionInLocal() {
		File apk = new File(getUpdateApkSavePath());
		if (!apk.exists()) {
			return false;
		}
		Context context = HuntContext.getContext();
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), 0);
		if (archive == null || !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), 0);
			return archive.versionCode > installed.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void installApk(Context context, String apkPath) {
		File apk = new File(apkPath);
		if (!apk.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
