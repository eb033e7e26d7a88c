/*
 * Read-only invitee record of four strings, phone, nickName, inviteStatusCH and headPicture, all
 * null until written into the fields directly.
 */
package com.lormerex.hurting.bean.mine;

public class InviteFriendsBean {

	private String phone;
	private String nickName;
	private String inviteStatusCH;
	private String headPicture;

	public String getPhone() {
		return phone;
	}

	public String getNickName() {
		return nickName;
	}

	public String getInviteStatusCH() {
		return inviteStatusCH;
	}

	public String getHeadPicture() {
		return headPicture;
	}

}
