/*
 * Serializable read-only record of an enrolled user: userId, nickname, picture, sex, schoolName
 * and completeWorkCount. With no setters, unset strings stay null and both numbers stay 0.
 * serialVersionUID 1L is the version that Java serialization compares.
 */
package com.lormerex.hurting.bean.post;

import java.io.Serializable;

public class EnrollUserDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private long userId;
	private String nickname;
	private String headPicture;
	private String sex;
	private String schoolName;
	private int completeWorkCount;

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

	public int getCompleteWorkCount() {
		return completeWorkCount;
	}

}
