package com.lormerex.hurting.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for one broadcast action (e.g. "CHOOSECITY", sent with context.sendBroadcast(new
 * Intent("CHOOSECITY"))) on behalf of a screen. A new registration replaces the one before it;
 * unRegisterBroadCastReceiver ends it.
 */
public class BroadCastController {

	private static BroadCastController instance;

	private final Context context;
	private final BroadcastReceiver receiver;

	private BroadCastController(Context context, String action, final onReceivedListenner listenner) {
		this.context = context.getApplicationContext();
		this.receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				if (listenner != null) {
					listenner.onReceiver();
				}
			}
		};
		this.context.registerReceiver(receiver, new IntentFilter(action));
	}

	public static synchronized BroadCastController getInstance(Context context, String action,
			onReceivedListenner listenner) {
		unRegisterBroadCastReceiver();
		instance = new BroadCastController(context, action, listenner);
		return instance;
	}

	public static synchronized void unRegisterBroadCastReceiver() {
		if (instance != null) {
			try {
				instance.context.unregisterReceiver(instance.receiver);
			} catch (IllegalArgumentException gone) {
				// registered with an application that no longer runs (a new process); nothing to end
			}
			instance = null;
		}
	}

	public interface onReceivedListenner {
		void onReceiver();
	}
}
