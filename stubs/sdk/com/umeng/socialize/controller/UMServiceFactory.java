// Stand-in for the Umeng social service factory: sharing and WeChat sign-in can't be had here, so
// every call answers through its listener that it was not done, with an error code.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class UMServiceFactory {

	/** Status and error code of every answer: the service is not available. */
	public static final int NOT_AVAILABLE = 501;

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService() {

			@Override
			public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
				listener.onStart(platform);
				listener.onError(new SocializeException(NOT_AVAILABLE, platform + " sign-in is not available"), platform);
			}

			@Override
			public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
				listener.onStart();
				listener.onComplete(NOT_AVAILABLE, null);
			}

			@Override
			public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
				listener.onStart();
				listener.onComplete(NOT_AVAILABLE, null);
			}
		};
	}
}
