/*
 * Read-only summary of the user with id toUserId: nickname, picture, publishCount and a float
 * averageRating, which is 0.0 when unset.
 */
package com.lormerex.hurting.bean.index;

public class BusinessBean {

	private long toUserId;
	private String nickName;
	private String headPicture;
	private int publishCount;
	private float averageRating;

	public long getToUserId() {
		return toUserId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public int getPublishCount() {
		return publishCount;
	}

	public float getAverageRating() {
		return averageRating;
	}

}
