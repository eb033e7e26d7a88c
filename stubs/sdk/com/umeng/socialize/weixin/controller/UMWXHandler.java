// Stand-in for the Umeng WeChat platform handler: registers nothing, WeChat is not available.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setRefreshTokenAvailable(boolean available) {
	}

	public void addToSocialSDK() {
	}
}
