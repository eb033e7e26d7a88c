package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

/**
 * 同意添加好友
 */
public class AddFriendsTask extends StudentTaskHandler {

	private String fromUserId;

	private String toUserId;

	/**
	 * fromUserId asked toUserId (the logged-in user) to be friends; this accepts the request.
	 */
	public AddFriendsTask(String fromUserId, String toUserId) {
		this.fromUserId = fromUserId;
		this.toUserId = toUserId;
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder builder = new StringBuilder(Interface.ADD_FRIENDS);
		builder.append("?fromUserId=").append(fromUserId);
		builder.append("&toUserId=").append(toUserId);
		return builder.toString();
	}

}
