package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

/**
 * 查询好友列表
 */
public class GetFriendsListTask extends StudentTaskHandler {

	private String userId;

	private String destUserIds;

	private String lastUploadTime;

	/**
	 * destUserIds is the MD5 of the locally stored friend ids and lastUploadTime the time of the
	 * last load; both may be empty, which asks for the whole list.
	 */
	public GetFriendsListTask(String userId, String destUserIds, String lastUploadTime) {
		this.userId = userId;
		this.destUserIds = destUserIds;
		this.lastUploadTime = lastUploadTime;
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder builder = new StringBuilder(Interface.FRIENDS_LIST);
		builder.append("?userId=").append(userId);
		builder.append("&destUserIds=").append(destUserIds);
		builder.append("&lastUploadTime=").append(lastUploadTime);
		return builder.toString();
	}

}
