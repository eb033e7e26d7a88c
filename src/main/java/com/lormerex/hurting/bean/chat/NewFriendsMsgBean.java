package com.lormerex.hurting.bean.chat;

/**
 * Read-only request record with sender and receiver ids, sender name and picture, and a message.
 * Only status has a setter, so it is the one field a caller can change through a method.
 */
public class NewFriendsMsgBean {

	private String fromUserId;
	private String toUserId;
	private String fromUserName;
	private String headPcture;
	private String message;
	private String status;

	public String getFromUserId() {
		return fromUserId;
	}

	public String getToUserId() {
		return toUserId;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public String getHeadPcture() {
		return headPcture;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
