package com.lormerex.hurting.bean.chat;

/**
 * Read-only search result holding user id, nickname, picture, sex, school and numPart; unset
 * strings stay null, and userId and numPart stay 0.
 */
public class SearchFriendsBean {

	private long userId;
	private String nickname;
	private String headPicture;
	private String sex;
	private String schoolName;
	private int numPart;

	public long getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public String getSex() {
		return sex;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public int getNumPart() {
		return numPart;
	}

}
