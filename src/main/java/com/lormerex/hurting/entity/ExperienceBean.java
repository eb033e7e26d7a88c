/*
 * Describes one entry of a work history: the sign-up and its status, the post and company, work
 * times and date, an insurance id, the wage limit and the actual pay, a rating, and the merchant's
 * refusal reason, which reuses AskWageBean's nested record. It has only getters and setters, so
 * every value is exactly what the caller set.
 */
package com.lormerex.hurting.entity;

import java.math.BigDecimal;

/**
 * 工作历程对象
 */
public class ExperienceBean {

	private String signStatus;// 当前状态

	/**
	 * Stored separately from signStatus; setSignStatus never updates it.
	 */
	private String signStatusCN; // 当前状态的cn；

	private long signUpTime; // 报名时间

	private long workStartTime; // 工作开始时间

	private long workStopTime; // 工作结束时间

	private long enrollSeconds; // 跟报名相关的一个数

	private String companyName; // 公司名字；

	private String postCategory; // 岗位类别；

	private String merchantHeadPicture; // 头像

	private long postId;

	private String workTitle;// 主订标题

	private long signNo;// 订单报名号

	private long workDate;// 工作日期

	private String insureId;// 保险订单号

	/**
	 * Money fields use BigDecimal and stay null until set. Compare them with compareTo, since
	 * equals also checks scale: 5.0 and 5.00 are not equal.
	 */
	private BigDecimal maxAskWage;// 最大叫薪工资

	private int askCount; // 进场次数

	/**
	 * Declared long here, while HuntJobBean holds publishUserId as an int.
	 */
	private long publishUserId; // 商家的id

	/**
	 * Its type is AskWageBean's inner class, so creating one in code needs an AskWageBean instance
	 * to create it from.
	 */
	private AskWageBean.RefusalWageReasonDto refusalWageReasonDto; // 商家的拒绝原因

	/**
	 * Boxed, so null means no reply time was set, unlike the long and int fields, which read 0
	 * when unset.
	 */
	private Integer replyHour;// 报名回复时间

	private BigDecimal actualWage;// 实际工资

	/**
	 * The setter stores any float; nothing here keeps the value within a five-point range.
	 */
	private float rating;// 5分制评分

	public String getPostCategory() {
		return postCategory;
	}

	public void setPostCategory(String postCategory) {
		this.postCategory = postCategory;
	}

	public long getWorkStartTime() {
		return workStartTime;
	}

	public void setWorkStartTime(long workStartTime) {
		this.workStartTime = workStartTime;
	}

	public long getWorkStopTime() {
		return workStopTime;
	}

	public void setWorkStopTime(long workStopTime) {
		this.workStopTime = workStopTime;
	}

	public long getEnrollSeconds() {
		return enrollSeconds;
	}

	public void setEnrollSeconds(long enrollSeconds) {
		this.enrollSeconds = enrollSeconds;
	}

	public long getSignUpTime() {
		return signUpTime;
	}

	public BigDecimal getMaxAskWage() {
		return maxAskWage;
	}

	public void setMaxAskWage(BigDecimal maxAskWage) {
		this.maxAskWage = maxAskWage;
	}

	public int getAskCount() {
		return askCount;
	}

	public void setAskCount(int askCount) {
		this.askCount = askCount;
	}

	public AskWageBean.RefusalWageReasonDto getRefusalWageReasonDto() {
		return refusalWageReasonDto;
	}

	public void setRefusalWageReasonDto(AskWageBean.RefusalWageReasonDto refusalWageReasonDto) {
		this.refusalWageReasonDto = refusalWageReasonDto;
	}

	public void setSignUpTime(long signUpTime) {
		this.signUpTime = signUpTime;
	}

	public String getInsureId() {
		return insureId;
	}

	public void setInsureId(String insureId) {
		this.insureId = insureId;
	}

	public Integer getReplyHour() {
		return replyHour;
	}

	public void setReplyHour(Integer replyHour) {
		this.replyHour = replyHour;
	}

	public BigDecimal getActualWage() {
		return actualWage;
	}

	public void setActualWage(BigDecimal actualWage) {
		this.actualWage = actualWage;
	}

	public String getSignStatusCN() {
		return signStatusCN;
	}

	public void setSignStatusCN(String signStatusCN) {
		this.signStatusCN = signStatusCN;
	}

	public String getWorkTitle() {
		return workTitle;
	}

	public void setWorkTitle(String workTitle) {
		this.workTitle = workTitle;
	}

	public long getPostId() {
		return postId;
	}

	public void setPostId(long postId) {
		this.postId = postId;
	}

	public long getSignNo() {
		return signNo;
	}

	public void setSignNo(long signNo) {
		this.signNo = signNo;
	}

	public long getWorkDate() {
		return workDate;
	}

	public void setWorkDate(long workDate) {
		this.workDate = workDate;
	}

	public String getSignStatus() {
		return signStatus;
	}

	public void setSignStatus(String signStatus) {
		this.signStatus = signStatus;
	}

	public long getPublishUserId() {
		return publishUserId;
	}

	public void setPublishUserId(long publishUserId) {
		this.publishUserId = publishUserId;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getMerchantHeadPicture() {
		return merchantHeadPicture;
	}

	public void setMerchantHeadPicture(String merchantHeadPicture) {
		this.merchantHeadPicture = merchantHeadPicture;
	}

}
