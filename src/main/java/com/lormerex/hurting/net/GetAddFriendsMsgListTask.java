package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

/**
 * 查询好友申请列表 (分页)
 */
public class GetAddFriendsMsgListTask extends StudentTaskHandler {

	private static final int PAGESIZE = 10;

	private String userId;

	private int currPage;

	public GetAddFriendsMsgListTask(String userId, int currPage) {
		this.userId = userId;
		this.currPage = currPage;
	}

	@Override
	protected String getRequestUrl() {
		StringBuilder builder = new StringBuilder(Interface.ADD_FRIENDS_MSG_LIST);
		builder.append("?toUserId=").append(userId);
		builder.append("&currPage=").append(currPage).append("&pageSize=").append(PAGESIZE);
		return builder.toString();
	}

}
