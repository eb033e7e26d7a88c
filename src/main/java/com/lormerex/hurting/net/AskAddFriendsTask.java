/*
 * Sends a friend request: supplies the StudentTaskHandler base with the request endpoint and three
 * form fields, sender id, receiver id and message, fixed at construction.
 */
package com.lormerex.hurting.net;

import com.loopj.android.http.RequestParams;
import com.lormerex.hurting.constant.Interface;

/**
 * 申请添加好友
 */
public class AskAddFriendsTask extends StudentTaskHandler {

	private String fromUserId;

	private String toUserId;

	private String message;

	public AskAddFriendsTask(String fromUserId, String toUserId, String message) {
		this.fromUserId = fromUserId;
		this.toUserId = toUserId;
		this.message = message;
	}

	@Override
	protected String getRequestUrl() {
		return Interface.ASK_ADD_FRIENDS;
	}

	@Override
	protected RequestParams getPostParams() {
		// A new parameter set is built on each call, keyed by the field names.
		RequestParams params = new RequestParams();
		params.put("fromUserId", fromUserId);
		params.put("toUserId", toUserId);
		params.put("message", message);
		return params;
	}

}
