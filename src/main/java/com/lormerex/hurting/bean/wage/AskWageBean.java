/*
 * Carries the data of one wage request on a post, together with an optional nested record of why a
 * wage was refused. Fields are only stored and returned by accessors, with no checks or derived
 * values, so long and int fields start at 0 and object fields at null until set. Both classes are
 * Serializable with a fixed serial version, so the nested record travels with the bean when it is
 * serialized.
 */
package com.lormerex.hurting.bean.wage;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @Des 申请工资实体类
 */
public class AskWageBean implements Serializable {

	/**
	 * Fixed serial version, so data saved under one field layout can be read back only while later
	 * field changes stay compatible with it.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 帖子id
	 */
	private long postId;

	/**
	 * 帖子的title
	 */
	private String postTitle;

	/**
	 * 帖子的发布时间
	 */
	private long publishTime;

	/**
	 * 申请的工资数目
	 */
	private BigDecimal wage;

	/**
	 * 帖子的约工签到的签到号
	 */
	private long signNo;

	/**
	 * 申请状态
	 */
	private String status;

	/**
	 * 申请工资的次数
	 */
	private int askWageCount;

	/**
	 * 状态的中文意思
	 */
	private String statusCN;

	/**
	 * RefusalWageReasonDto is an inner class, not a static one, so a value can only be created
	 * from an existing AskWageBean, as bean.new RefusalWageReasonDto(), and it keeps a reference
	 * to that bean.
	 */
	private RefusalWageReasonDto refusalWageReasonDto;

	/**
	 * 悬赏额
	 */
	private BigDecimal bonusAmount;

	/**
	 * Kept apart from wage; no code here relates or compares the two amounts.
	 */
	private BigDecimal postWage;

	private String headPicture;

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

	/**
	 * The nested reason is printed through its own toString, or as null when none is set; postId,
	 * bonusAmount, postWage and headPicture are not printed.
	 */
	@Override
	public String toString() {
		return "AskWageBean [postTitle=" + postTitle + ", publishTime=" + publishTime + ", wage=" + wage + ", signNo="
				+ signNo + ", status=" + status + ", askWageCount=" + askWageCount + ", statusCN=" + statusCN
				+ ", refusalWageReasonDto=" + refusalWageReasonDto + "]";
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}

	/**
	 * @Des 拒绝工资原因dto
	 */
	public class RefusalWageReasonDto implements Serializable {

		/**
		 * Because this class is an inner class, serializing one also serializes the enclosing
		 * AskWageBean it refers to, which works only because that bean is Serializable as well.
		 */
		private static final long serialVersionUID = 1L;

		private long id;
		private String reason;
		private long pluralismId;
		private long postId;
		private BigDecimal wage;
		private long signNo;
		private long createTime;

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
			// Unlike the outer toString, every field of this class is printed.
			return "RefusalWageReasonDto [id=" + id + ", reason=" + reason + ", pluralismId=" + pluralismId
					+ ", postId=" + postId + ", wage=" + wage + ", signNo=" + signNo + ", createTime=" + createTime
					+ "]";
		}

	}
}
