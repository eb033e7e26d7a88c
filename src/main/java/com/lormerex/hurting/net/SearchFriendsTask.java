/*
 * Builds a GET URL that searches for friends by phone number, adds a fixed token literal, logs the
 * URL and returns it.
 */
package com.lormerex.hurting.net;

import com.lormerex.framework.utils.CLog;
import com.lormerex.hurting.constant.Interface;

public class SearchFriendsTask extends StudentTaskHandler {

	private String phone;

	public SearchFriendsTask(String phone) {
		this.phone = phone;
	}

	@Override
	protected String getRequestUrl() {

		StringBuilder builder = new StringBuilder(Interface.SEARCH_FRIENDS);
		builder.append("?phone=");
		// phone is appended without encoding, so a null phone becomes the text "null".
		builder.append(phone);
		builder.append("&token=");
		builder.append("YOUR_API_TOKEN");
		CLog.D("builder.toString()" + builder.toString());

		return builder.toString();
	}

}
