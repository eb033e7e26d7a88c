// Stand-in for the Aliyun push entry point: there is no push server, so registering and
// (un)binding an account succeed at once through the callback.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {

	private static final CloudPushService SERVICE = new CloudPushService() {

		@Override
		public void register(Context context, CommonCallback callback) {
			callback.onSuccess("registered");
		}

		@Override
		public void bindAccount(String account, CommonCallback callback) {
			callback.onSuccess("bound " + account);
		}

		@Override
		public void unbindAccount(CommonCallback callback) {
			callback.onSuccess("unbound");
		}
	};

	public static void init(Context context) {
	}

	public static CloudPushService getCloudPushService() {
		return SERVICE;
	}
}
