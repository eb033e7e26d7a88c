/*
 * Serializable data for one of the user's sign-ups: post and merchant details, status text, wage
 * figures, Boolean button flags, and share and red-package flags. Most fields are boxed types that
 * start as null, while several getters return primitives and several setters take primitives, so
 * boxing and unboxing happen at the accessors. The flags read through isX or getX return Boolean
 * and may be null until set. Most flag setters take a primitive boolean, so once set those flags
 * can only hold true or false.
 */
package com.lormerex.hurting.bean.mine;

import java.io.Serializable;
import java.math.BigDecimal;

public class MySignUpPluralismPostInfoDto implements Serializable{
    /**
     * signNo is a Long but its getter returns long, so reading it before setSignNo throws
     * NullPointerException during unboxing.
     */
    private Long signNo;    //我的报名编号
    private long workStartTime;
    private long workStopTime;
    private String companyName;  //商家名称
    private String merchantHeadPicture;
    private String workTitle;   //标题
    private String postCategory;  //品类
    private String desc;    //工作内容描述
    private String signStatus;    //报名状态
    private String signStatusCN;    //报名状态中文
    private String insureId;
    private long signUpTime;    //报名的时间
    /**
     * replyHour, askCount and enrollSeconds follow the same pattern: boxed fields read through
     * primitive getters, so each must be set before it is read.
     */
    private Integer replyHour;    //商家回复小时
    private Integer askCount;       //讨要次数
    private Long enrollSeconds;
    private Float rating;
    private String myReason;
    /**
     * Seven Boolean button flags. Each stays null until its setter runs, so a caller testing one
     * with if (flag) must handle null first.
     */
    private Boolean complaintButton;
    private Boolean demensionButton;
    private Boolean cancelSignButton;    //取消报名按钮能否点击
    private Boolean selectReasonButton;
    private Boolean insureButton;
    private Boolean noPromiseButton;
    private Boolean reviewButton;
    private String reason;    //不合作的答案
    private Long publishUserId;   //发布id
    /**
     * Wage amounts are BigDecimal for exact decimals. Unlike the id fields, their getters return
     * the boxed value, so null passes through unchanged.
     */
    private BigDecimal actualWage;  //实际工资
    private BigDecimal maxAskWage;  //最高讨要工资
    private Long postionId;    //职位id
    private String shareUrl;
    /**
     * unlockRedPackage and sharedGetRedButton use Boolean in both getter and setter, so null can
     * be stored and read back unchanged.
     */
    private Boolean unlockRedPackage;
    private Boolean sharedGetRedButton;

    /**
     * Unboxes the Float field: after setRating(4.5f) this returns 4.5, but before any setRating
     * call it throws NullPointerException.
     */
    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public Boolean isReviewButton() {
        return reviewButton;
    }

    /**
     * Takes a primitive that is autoboxed, so this setter cannot store null into reviewButton.
     */
    public void setReviewButton(boolean reviewButton) {
        this.reviewButton = reviewButton;
    }

    public long getSignNo() {
        return signNo;
    }

    public void setSignNo(long signNo) {
        this.signNo = signNo;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Unboxes publishUserId; if it was never set, the call throws instead of returning 0.
     */
    public long getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(long publishUserId) {
        this.publishUserId = publishUserId;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getSignStatusCN() {
        return signStatusCN;
    }

    public void setSignStatusCN(String signStatusCN) {
        this.signStatusCN = signStatusCN;
    }

    public String getInsureId() {
        return insureId;
    }

    public void setInsureId(String insureId) {
        this.insureId = insureId;
    }

    public long getSignUpTime() {
        return signUpTime;
    }

    public void setSignUpTime(long signUpTime) {
        this.signUpTime = signUpTime;
    }

    /**
     * Unboxes replyHour: after setReplyHour(24) this returns 24, but without the setter the
     * Integer is null and unboxing throws.
     */
    public int getReplyHour() {
        return replyHour;
    }

    public void setReplyHour(int replyHour) {
        this.replyHour = replyHour;
    }

    public int getAskCount() {
        return askCount;
    }

    public void setAskCount(int askCount) {
        this.askCount = askCount;
    }

    /**
     * Unboxes the Long enrollSeconds, so it throws until setEnrollSeconds has run.
     */
    public long getEnrollSeconds() {
        return enrollSeconds;
    }

    public void setEnrollSeconds(long enrollSeconds) {
        this.enrollSeconds = enrollSeconds;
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

    public String getPostCategory() {
        return postCategory;
    }

    public void setPostCategory(String postCategory) {
        this.postCategory = postCategory;
    }

    public String getMerchantHeadPicture() {
        return merchantHeadPicture;
    }

    public void setMerchantHeadPicture(String merchantHeadPicture) {
        this.merchantHeadPicture = merchantHeadPicture;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Boolean isCancelSignButton() {
        return cancelSignButton;
    }

    public void setCancelSignButton(boolean cancelSignButton) {
        this.cancelSignButton = cancelSignButton;
    }

    public Boolean isInsureButton() {
        return insureButton;
    }

    public void setInsureButton(boolean insureButton) {
        this.insureButton = insureButton;
    }

    public Boolean isNoPromiseButton() {
        return noPromiseButton;
    }

    public void setNoPromiseButton(boolean noPromiseButton) {
        this.noPromiseButton = noPromiseButton;
    }

    public Boolean isComplaintButton() {
        return complaintButton;
    }

    public void setComplaintButton(boolean complaintButton) {
        this.complaintButton = complaintButton;
    }

    public Boolean isDemensionButton() {
        return demensionButton;
    }

    public void setDemensionButton(boolean demensionButton) {
        this.demensionButton = demensionButton;
    }

    public String getMyReason() {
        return myReason;
    }

    public void setMyReason(String myReason) {
        this.myReason = myReason;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public BigDecimal getActualWage() {
        return actualWage;
    }

    public void setActualWage(BigDecimal actualWage) {
        this.actualWage = actualWage;
    }

    public BigDecimal getMaxAskWage() {
        return maxAskWage;
    }

    public void setMaxAskWage(BigDecimal maxAskWage) {
        this.maxAskWage = maxAskWage;
    }

    /**
     * Returns the Long unchanged, so an unset position id comes back as null rather than throwing.
     */
    public Long getPostionId() {
        return postionId;
    }

    public void setPostionId(Long postionId) {
        this.postionId = postionId;
    }

    /**
     * Read with getX rather than isX, unlike the other six button flags, and its setter accepts
     * null.
     */
    public Boolean getSelectReasonButton() {
        return selectReasonButton;
    }

    public void setSelectReasonButton(Boolean selectReasonButton) {
        this.selectReasonButton = selectReasonButton;
    }

    public Boolean getUnlockRedPackage() {
        return unlockRedPackage;
    }

    public void setUnlockRedPackage(Boolean unlockRedPackage) {
        this.unlockRedPackage = unlockRedPackage;
    }

    public Boolean getSharedGetRedButton() {
        return sharedGetRedButton;
    }

    public void setSharedGetRedButton(Boolean sharedGetRedButton) {
        this.sharedGetRedButton = sharedGetRedButton;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
