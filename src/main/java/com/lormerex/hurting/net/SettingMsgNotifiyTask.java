/*
 * Builds a GET URL that turns do-not-disturb on or off between a source user and a destination
 * user, adding a fixed token literal and the flag. Unlike most tasks here, it forms its path from
 * Config.userUri plus a literal path rather than from an Interface constant.
 */
package com.lormerex.hurting.net;

import com.lormerex.framework.utils.CLog;
import com.lormerex.hurting.constant.Config;

public class SettingMsgNotifiyTask extends StudentTaskHandler {

	private String sourceUserId;
	private String destUserId;
	private boolean silent;
	private String imId;

	public SettingMsgNotifiyTask(String sourceUserId,String destUserId,boolean silent) {
		this.destUserId = destUserId;
		this.sourceUserId = sourceUserId;
		this.silent = silent;
	}

	@Override
	protected String getRequestUrl() {

		StringBuilder builder = new StringBuilder(Config.userUri + "/friend/noDisturb.json");

		builder.append("?sourceUserId=");
		builder.append(sourceUserId);
		
		builder.append("&destUserId=");
		builder.append(destUserId);
		
		builder.append("&token=");
		builder.append("YOUR_API_TOKEN");

		builder.append("&noDisturb=");
		// silent maps to "Y" when true and to "N" when false.
		builder.append(silent ? "Y" : "N");
		
		CLog.D("AddFriendsTask---->" + builder.toString());

		return builder.toString();
	}

}
