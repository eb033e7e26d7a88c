package com.lormerex.hurting.net;

import com.lormerex.hurting.constant.Interface;

/**
 * 设置群消息免打扰
 */
public class GroupNoDisturbTask extends StudentTaskHandler {

	private String groupId;

	private boolean noDisturb;

	public GroupNoDisturbTask(String groupId, boolean noDisturb) {
		this.groupId = groupId;
		this.noDisturb = noDisturb;
	}

	/**
	 * noDisturb goes out as "Y" (on) or "N" (off), the values GroupMemberActivity reads.
	 */
	@Override
	protected String getRequestUrl() {
		StringBuilder builder = new StringBuilder(Interface.GROUP_NO_DISTURB);
		builder.append("?groupId=").append(groupId);
		builder.append("&noDisturb=").append(noDisturb ? "Y" : "N");
		return builder.toString();
	}

}
