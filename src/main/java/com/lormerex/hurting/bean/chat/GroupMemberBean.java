/*
 * Mutable record of a member's user and group ids, head picture, nickname, sex, school name and
 * numPart, each with a plain getter and setter.
 */
package com.lormerex.hurting.bean.chat;

public class GroupMemberBean {

	/**
	 * userId and groupId are 0 until set, so an id of 0 cannot be told apart from an unset one.
	 */
	private long userId;
	private long groupId;
	private String headPicture;
	private String nickName;
	/**
	 * sex is a free string, and the setter accepts any value unchecked.
	 */
	private String sex;
	private String schoolName;
	/**
	 * numPart is 0 until it is set.
	 */
	private int numPart;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public int getNumPart() {
		return numPart;
	}

	public void setNumPart(int numPart) {
		this.numPart = numPart;
	}

}
