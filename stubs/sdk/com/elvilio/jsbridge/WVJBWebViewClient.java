// Stand-in for the JavaScript bridge's WebViewClient: puts the bridge into every loaded page.
package com.elvilio.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVJBWebViewClient extends WebViewClient {

	private final WVJBWebView webView;

	public WVJBWebViewClient(WVJBWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The WebView loads the link itself.
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		webView.injectBridge();
	}
}
