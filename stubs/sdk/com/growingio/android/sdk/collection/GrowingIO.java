// Stand-in for the GrowingIO analytics SDK: records nothing.
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.List;

public class GrowingIO {

	private static final GrowingIO INSTANCE = new GrowingIO();

	public static void startWithConfiguration(Application application, Configuration configuration) {
	}

	public static GrowingIO getInstance() {
		return INSTANCE;
	}

	/** Tracks nothing; the page's own chrome client is still installed. */
	public static void trackWebView(WebView webView, WebChromeClient client) {
		webView.setWebChromeClient(client);
	}

	public void setPageGroup(Activity activity, String group) {
	}

	public void trackBanner(View banner, List<String> descriptions) {
	}
}
