/*
 * Describes one work or sign-up entry: the post category, the company, work start and stop times
 * and enrolment seconds. A second group of fields serves the user's own sign-ups and covers wage
 * requests, status, merchant data and ids. The accessors only store and return values; nothing
 * here derives one field from another or checks that fields agree. Wages use BigDecimal so amounts
 * keep exact decimal digits, while most ids and times are primitive longs that read 0 until set.
 */
package com.lormerex.hurting.bean.mine;

import com.lormerex.hurting.bean.wage.AskWageBean;

import java.math.BigDecimal;

public class ExperienceBean {
	
	private String postCategory;
	private String companyName;
	/**
	 * Start and stop are independent longs; the class does not require stop to fall after start.
	 */
	private long workStartTime;
	private long workStopTime;
	private long enrollSeconds;

    //我的报名使用变量
    private BigDecimal maxAskWage;  //最高讨要工资
    /**
     * Primitive int, so an entry with no wage requests reads 0 rather than null.
     */
    private int askCount;       //讨要次数
    private long signUpTime;    //报名的时间
    /**
     * Boxed Integer, unlike askCount, so a missing reply time stays null and can be told apart
     * from 0 hours.
     */
    private Integer replyHour;    //商家回复小时
    /**
     * BigDecimal keeps amounts exact, so 150.50 stays 150.50 instead of becoming a binary float
     * approximation; the field is null until set.
     */
    private BigDecimal actualWage;  //实际工资
    /**
     * Primitive float rating, which reads 0.0 when no value was set.
     */
    private float rating;
    private String signStatusCN;    //报名状态中文
    private long publishUserId;   //发布id
    private String merchantHeadPicture;
    private String insureId;
    private long workDate;
    /**
     * signStatus and signStatusCN are set independently; nothing here keeps the Chinese label in
     * step with the status code.
     */
    private String signStatus;    //报名状态
    private long signNo;
    /**
     * postId and signNo are primitive longs, so an unset id reads as 0.
     */
    private long postId;
    private String workTitle;

    /**
	 * 工资讨要被拒原因
	 */
	private AskWageBean.RefusalWageReasonDto refusalWageReasonDto;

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

    /**
     * Returns the stored reference; BigDecimal is immutable, so sharing it cannot change this
     * bean.
     */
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

    /**
     * Returns the nested AskWageBean type as stored, null until setRefusalWageReasonDto runs.
     */
    public AskWageBean.RefusalWageReasonDto getRefusalWageReasonDto() {
        return refusalWageReasonDto;
    }

    public void setRefusalWageReasonDto(AskWageBean.RefusalWageReasonDto refusalWageReasonDto) {
        this.refusalWageReasonDto = refusalWageReasonDto;
    }

    public void setSignUpTime(long signUpTime) {
        this.signUpTime = signUpTime;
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

    public String getInsureId() {
        return insureId;
    }

    public void setInsureId(String insureId) {
        this.insureId = insureId;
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
    //	companyName	ture	商家名称
	//enrollSeconds	ture	报名秒数
	//postCategory	ture	兼职的品类
	//workStartTime	true	兼职时间
	//workStopTime	true	兼职结束时间
}
