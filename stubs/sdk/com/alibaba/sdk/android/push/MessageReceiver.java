// Stand-in for the Aliyun push receiver base: hands a received intent's message or notification
// to the callback a subclass overrides.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

	public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
	public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
	public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
	/** On ACTION_RECEIVE, type "message" is a message; anything else is a notification. */
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_MESSAGE_ID = "messageId";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_SUMMARY = "summary";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_EXTRA_MAP = "extraMap";

	@Override
	public void onReceive(Context context, Intent intent) {
		onHandleCall(context, intent);
	}

	public void onHandleCall(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_NOTIFICATION_OPENED.equals(action)) {
			onNotificationOpened(context, intent.getStringExtra(EXTRA_TITLE),
					intent.getStringExtra(EXTRA_SUMMARY), intent.getStringExtra(EXTRA_EXTRA_MAP));
		} else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
			onNotificationRemoved(context, intent.getStringExtra(EXTRA_MESSAGE_ID));
		} else if (ACTION_RECEIVE.equals(action)) {
			if ("message".equals(intent.getStringExtra(EXTRA_TYPE))) {
				onMessage(context, new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID),
						intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT)));
			} else {
				// Every string extra is passed on in the map.
				Map<String, String> map = new HashMap<String, String>();
				Bundle extras = intent.getExtras();
				if (extras != null) {
					for (String key : extras.keySet()) {
						Object value = extras.get(key);
						if (value instanceof String) {
							map.put(key, (String) value);
						}
					}
				}
				onNotification(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_SUMMARY), map);
			}
		}
	}

	protected void onMessage(Context context, CPushMessage message) {
	}

	protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
	}

	protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
	}

	protected void onNotificationRemoved(Context context, String messageId) {
	}
}
