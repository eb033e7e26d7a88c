// Stand-in for the Umeng analytics channel setting: keeps nothing.
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void setChannel(String channel) {
	}
}
