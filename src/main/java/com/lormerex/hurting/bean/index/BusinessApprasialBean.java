/*
 * Read-only review holding an author name, text, a float rating and a long createTime; when unset,
 * the numbers are 0 and the strings null.
 */
package com.lormerex.hurting.bean.index;

public class BusinessApprasialBean {

	private String userName;
	private String content;
	private float rating;
	private long createTime;

	public String getUserName() {
		return userName;
	}

	public String getContent() {
		return content;
	}

	public float getRating() {
		return rating;
	}

	public long getCreateTime() {
		return createTime;
	}

}
