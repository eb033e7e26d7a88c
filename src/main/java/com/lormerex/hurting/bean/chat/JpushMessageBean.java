/*
 * Mutable message record with its own id, user id and data id, text, category, read state,
 * creation time, post id, push category and value, plus a checked flag. Every field has a getter
 * and setter, and none of them checks its input.
 */
package com.lormerex.hurting.bean.chat;

public class JpushMessageBean {

	private long id;
	private long userId;
	private String messageContent;
	private String category;
	/**
	 * Read state is held twice, as the string readStatus and the int isread. The two are separate
	 * fields, so setting one leaves the other unchanged.
	 */
	private String readStatus;
	/**
	 * createTime is a long that starts at 0, and the class fixes no unit for it.
	 */
	private long createTime;
	private long dataId;
	private int isread;
	/**
	 * postId is a String, while id, userId and dataId are longs.
	 */
	private String postId;
	private String pushCategory;
	private String pushValue;
	/**
	 * checked is false until it is set.
	 */
	private boolean checked;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public String getPushCategory() {
		return pushCategory;
	}

	public void setPushCategory(String pushCategory) {
		this.pushCategory = pushCategory;
	}

	public String getPushValue() {
		return pushValue;
	}

	public void setPushValue(String pushValue) {
		this.pushValue = pushValue;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
