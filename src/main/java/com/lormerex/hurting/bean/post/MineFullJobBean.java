/*
 * Read-only record keyed by postionId. It holds a title, a picture, a long signTime, a name, a
 * status, three contact strings (phone, linkQQ, linkWechat) and replyContent.
 */
package com.lormerex.hurting.bean.post;

public class MineFullJobBean {

	private long postionId;
	private String title;
	private String headPicture;
	private long signTime;
	private String name;
	private String status;
	private String phone;
	private String linkQQ;
	private String linkWechat;
	/**
	 * replyContent, like every String field here, is null when unset, so check it before display.
	 */
	private String replyContent;

	public long getPostionId() {
		return postionId;
	}

	public String getTitle() {
		return title;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public long getSignTime() {
		return signTime;
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	public String getPhone() {
		return phone;
	}

	public String getLinkQQ() {
		return linkQQ;
	}

	public String getLinkWechat() {
		return linkWechat;
	}

	public String getReplyContent() {
		return replyContent;
	}

}
