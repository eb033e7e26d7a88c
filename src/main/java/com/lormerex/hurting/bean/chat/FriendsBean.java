/*
 * Carries one friend relation between a sourceUserId and a destUserId, plus display data such as
 * head picture, note name, sex, school name and two counters. Every field is a primitive or a
 * String, so the Serializable contract holds without extra work, and each accessor passes its
 * value through unchanged.
 */
package com.lormerex.hurting.bean.chat;

import java.io.Serializable;

public class FriendsBean implements Serializable {
	/**
	 * Primitive long, so an unset creation time reads as 0 rather than null.
	 */
	private long  createdTime;//	创建时间	时间戳		毫秒
	private long destUserId;//	目标用户id用户ID		
	private String headPicture;//	目标 用户头像URL		
	/**
	 * Held as a String, not a boolean, so callers must compare its text themselves.
	 */
	private String isBlack;//	status  加入黑名单
	/**
	 * Also a String, so the 0/1 flag is matched as text, for example "1" and not the number 1.
	 */
	private String  noDisturb;//	如果通话的时候有消息是否勾选免打扰   免打扰(0-否,1-是)
	private String  noteName;//	备注名	字符串		
	private long sourceUserId;
	private String sex;
	private String schoolName;
	/**
	 * numPart and postCount are plain int counters that read 0 until set.
	 */
	private int numPart;
	private int postCount;
	
	
	public long getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}
	public long getDestUserId() {
		return destUserId;
	}
	public void setDestUserId(long destUserId) {
		this.destUserId = destUserId;
	}
	public String getHeadPicture() {
		return headPicture;
	}
	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}
	public String getIsBlack() {
		return isBlack;
	}
	public void setIsBlack(String isBlack) {
		this.isBlack = isBlack;
	}
	public String getNoDisturb() {
		return noDisturb;
	}
	public void setNoDisturb(String noDisturb) {
		this.noDisturb = noDisturb;
	}
	public String getNoteName() {
		return noteName;
	}
	public void setNoteName(String noteName) {
		this.noteName = noteName;
	}
	public long getSourceUserId() {
		return sourceUserId;
	}
	public void setSourceUserId(long sourceUserId) {
		this.sourceUserId = sourceUserId;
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
	public int getPostCount() {
		return postCount;
	}
	public void setPostCount(int postCount) {
		this.postCount = postCount;
	}
	
	
}
