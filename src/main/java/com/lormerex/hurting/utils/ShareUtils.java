/*
 * Builds one plain-text ACTION_SEND intent from a subject, a body and an optional link. It aims
 * that intent at a given package directly, or wraps it in a chooser when that package is not
 * installed. Every public method only picks the package and forwards to share, and the overloads
 * without a Context use HuntContext's. defaultContent, set by initUmShare, is static state read by
 * every share whose content is empty.
 */
package com.lormerex.hurting.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lormerex.framework.utils.base.HuntContext;

/**
 * Shares a title, a text and a link through the system share sheet (Intent.ACTION_SEND), aimed at
 * the platform's app when it is installed and open to any app otherwise. initUmShare keeps the
 * text used when a share call passes none. The params argument (the post id of a red-package
 * share) goes unused: the share sheet does not report whether anything was shared.
 */
public class ShareUtils {

	/**
	 * Package names probed through the package manager and set on the intent. shareWeixin and
	 * shareWeixinCircle use the same one, so both open the same app's share screen.
	 */
	private static final String WEIXIN = "com.tencent.mm";
	private static final String WEIBO = "com.sina.weibo";
	private static final String QQ = "com.tencent.mobileqq";
	private static final String QZONE = "com.qzone";
	private static final String RENREN = "com.renren.mobile.android";

	private static String defaultContent = "";

	/**
	 * A null argument is stored as empty text, because StringBuilder.append would otherwise write
	 * the word "null" into every share that falls back to it.
	 */
	public static void initUmShare(String content) {
		defaultContent = content == null ? "" : content;
	}

	public static void shareWeixin(Context context, String title, String content, String url, String params) {
		share(context, WEIXIN, title, content, url);
	}

	public static void shareWeixin(String title, String content, String url) {
		share(HuntContext.getContext(), WEIXIN, title, content, url);
	}

	public static void shareWeixinCircle(Context context, String title, String content, String url, String params) {
		share(context, WEIXIN, title, content, url);
	}

	public static void shareWeixinCircle(String title, String content, String url) {
		share(HuntContext.getContext(), WEIXIN, title, content, url);
	}

	public static void shareWeibo(Context context, String title, String content, String url, String params) {
		share(context, WEIBO, title, content, url);
	}

	public static void shareWeibo(Context context, String title, String content, String url) {
		share(context, WEIBO, title, content, url);
	}

	public static void shareQQFriends(Context context, String title, String content, String url, String params) {
		share(context, QQ, title, content, url);
	}

	public static void shareQQFriends(Context context, String title, String content, String url) {
		share(context, QQ, title, content, url);
	}

	public static void shareQQZqone(Context context, String title, String content, String url, String params) {
		share(context, QZONE, title, content, url);
	}

	public static void shareQQZqone(Context context, String title, String content, String url) {
		share(context, QZONE, title, content, url);
	}

	public static void shareRenRen(Context context, String title, String content, String url) {
		share(context, RENREN, title, content, url);
	}

	private static void share(Context context, String packageName, String title, String content, String url) {
		StringBuilder text = new StringBuilder();
		// Example: empty content, default "Hi" and url "u" give "Hi\nu". With no content and no
		// default, the text is just "u", without a leading newline.
		text.append(TextUtils.isEmpty(content) ? defaultContent : content);
		if (!TextUtils.isEmpty(url)) {
			text.append(text.length() > 0 ? "\n" : "").append(url);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text.toString());
		Intent intent;
		// A set package sends the intent straight to that app and skips the chooser.
		if (isInstalled(context, packageName)) {
			send.setPackage(packageName);
			intent = send;
		} else {
			// The title serves both as the subject extra and as the chooser's heading.
			intent = Intent.createChooser(send, title);
		}
		// Android needs NEW_TASK to start an activity from a Context that is not an Activity,
		// which the no-Context overloads may pass.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * getPackageInfo with no flags only checks presence; NameNotFoundException is the only way
	 * this method reports a missing app.
	 */
	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
