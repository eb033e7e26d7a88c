/*
 * Puts both user ids into the delete-friends URL as query parameters and overrides no form fields.
 */
package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;
import com.lormerex.hurting.utils.UserInfoUtils;

/**
 * 删除好友
 */
public class DeleteFriendsTask extends StudentTaskHandler {

	private String destUserId;

	public DeleteFriendsTask(String destUserId) {
		this.destUserId = destUserId;
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder builder = new StringBuilder(Interface.DELETE_FRIENDS);
		// The own id is read from UserInfoUtils each time the URL is built, not stored.
		builder.append("?userId=").append(UserInfoUtils.getId());
		builder.append("&destUserId=").append(destUserId);
		return builder.toString();
	}

}
