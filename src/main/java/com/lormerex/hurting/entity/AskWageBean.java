/*
 * Holds one entry of a wage-ask record for a post: the post, the offered wage next to the post's
 * wage, a bonus, the sign-up number, the status and how many asks remain, plus an optional
 * refusal. Values are set through setters and read through getters, and nothing here checks or
 * derives them. Both the bean and its nested refusal record implement Serializable, so both can be
 * written with Java serialization.
 */
package com.lormerex.hurting.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 我的叫薪对象
 */
public class AskWageBean implements Serializable {

	/**
	 * An explicit value stops the serialization id from being computed from the class shape;
	 * changing it makes beans serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String status;

	private BigDecimal bonusAmount;

	private long postId;

	private String postTitle;// 主订标题

	private long publishTime;// 发布时间

	private BigDecimal postWage;// 主订工资

	private BigDecimal wage;// 访问者喊薪

	private long signNo;// 订单报名号

	private int askWageCount;// 可以叫薪的次数

	private String statusCN; // 叫薪状态

	private String headPicture; // 头像地址

	/**
	 * Null unless set. It is reached only through its getter and setter, and toString prints it
	 * through its own toString.
	 */
	private RefusalWageReasonDto refusalWageReasonDto; // 拒绝原因

	public BigDecimal getBonusAmount() {
		return bonusAmount;
	}

	public void setBonusAmount(BigDecimal bonusAmount) {
		this.bonusAmount = bonusAmount;
	}

	public BigDecimal getPostWage() {
		return postWage;
	}

	public void setPostWage(BigDecimal postWage) {
		this.postWage = postWage;
	}

	public void setRefusalWageReasonDto(RefusalWageReasonDto refusalWageReasonDto) {
		this.refusalWageReasonDto = refusalWageReasonDto;
	}

	public long getPostId() {
		return postId;
	}

	public void setPostId(long postId) {
		this.postId = postId;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public BigDecimal getWage() {
		return wage;
	}

	public void setWage(BigDecimal wage) {
		this.wage = wage;
	}

	public long getSignNo() {
		return signNo;
	}

	public void setSignNo(long signNo) {
		this.signNo = signNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getAskWageCount() {
		return askWageCount;
	}

	public void setAskWageCount(int askWageCount) {
		this.askWageCount = askWageCount;
	}

	public String getStatusCN() {
		return statusCN;
	}

	public void setStatusCN(String statusCN) {
		this.statusCN = statusCN;
	}
	public RefusalWageReasonDto getRefusalWageReasonDto() {
		return refusalWageReasonDto;
	}

	@Override
	public String toString() {
		// Prints only some fields: bonusAmount, postId, postWage and headPicture are left out, and
		// null fields print as "null".
		return "AskWageBean [postTitle=" + postTitle + ", publishTime="
				+ publishTime + ", wage=" + wage + ", signNo=" + signNo
				+ ", status=" + status + ", askWageCount=" + askWageCount
				+ ", statusCN=" + statusCN + ", refusalWageReasonDto="
				+ refusalWageReasonDto + "]";
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}

	/**
	 * As a non-static inner class, each instance keeps a hidden reference to an AskWageBean and is
	 * created as outer.new RefusalWageReasonDto(). Serializing it also writes that outer bean.
	 */
	public class RefusalWageReasonDto implements Serializable{
		
		private static final long serialVersionUID = 1L;

		private long id; // 拒绝类型
		
		private String reason; // 拒绝原因
		
		private long pluralismId; // 人id
		
		/**
		 * postId, wage and signNo repeat fields of the outer bean but are stored on their own;
		 * setting one never changes the other.
		 */
		private long postId; // 岗位id
		
		private BigDecimal wage; // 拒绝的价格
		
		private long signNo; // 报名号
		
		private long createTime; // 拒绝的时间

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getReason() {
			return reason;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		public long getPluralismId() {
			return pluralismId;
		}

		public void setPluralismId(long pluralismId) {
			this.pluralismId = pluralismId;
		}

		public long getPostId() {
			return postId;
		}

		public void setPostId(long postId) {
			this.postId = postId;
		}

		public BigDecimal getWage() {
			return wage;
		}

		public void setWage(BigDecimal wage) {
			this.wage = wage;
		}

		public long getSignNo() {
			return signNo;
		}

		public void setSignNo(long signNo) {
			this.signNo = signNo;
		}

		public long getCreateTime() {
			return createTime;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		@Override
		public String toString() {
			return "RefusalWageReasonDto [id=" + id + ", reason=" + reason + ", pluralismId=" + pluralismId + ", postId=" + postId + ", wage=" + wage
					+ ", signNo=" + signNo + ", createTime=" + createTime + "]";
		}
	}

}
