/*
 * Holds one job posting as a serializable bean of private fields with matching getters and
 * setters, so a serializer or caller can fill it and read it back. The data comes in three kinds:
 * nested objects for the address, post details, claim and pluralism data; counts, wage, ids and
 * location kept as numbers or text; and boolean flags and long time values. No method checks,
 * converts or derives anything. Each setter stores its argument as given, and each getter returns
 * the stored field.
 */
package com.lormerex.hurting.entity;

import com.lormerex.hurting.bean.post.PostClaimDto;

import java.io.Serializable;

/**
 * <p/>
 * 业务： 岗位信息
 */
public class OfficeMessage implements Serializable {
    /**
     * 岗位id
     */
    private Integer id;
    /**
     * 地址实体类
     */
    private addressBean addressDto;
    /**
     * The field has the same name as its type, postInfoDto. Java tells them apart by context, so
     * in the setter the parameter of that name hides the field and the assignment needs this.
     */
    private postInfoDto postInfoDto;
    /**
     * PostClaimDto is the only nested type imported from another package. addressBean, postInfoDto
     * and PluralismPostDto are not imported, so they resolve in this package.
     */
    private PostClaimDto postClaimDto;
    /**
     * This is a primitive long, so an unset publisher id reads as 0, not null.
     */
    private long publishUserId;
    /**
     * The four boolean flags default to false and are set independently. No setter changes another
     * flag or touches signUpNumber.
     */
    private boolean attention;
    private boolean refuse;
    private boolean noPromise;
    private boolean signUp;
    /**
     * The start and stop times are stored as given. Nothing here checks that the stop time is not
     * earlier than the start time.
     */
    private long workStartTime;
    private long workStopTime;


    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getPostCategory() {
        return postCategory;
    }

    public void setPostCategory(String postCategory) {
        this.postCategory = postCategory;
    }

    /**
     * 岗位分类
     */
    private String postCategory;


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

    public boolean isRefuse() {
        return refuse;
    }

    public void setRefuse(boolean refuse) {
        this.refuse = refuse;
    }

    public boolean isNoPromise() {
        return noPromise;
    }

    public void setNoPromise(boolean noPromise) {
        this.noPromise = noPromise;
    }

    public boolean isSignUp() {
        return signUp;
    }

    public void setSignUp(boolean signUp) {
        this.signUp = signUp;
    }

    public long getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(long publishUserId) {
        this.publishUserId = publishUserId;
    }

    private String headPicture;

    public String getHeadPicture() {
        return headPicture;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    private PluralismPostDto pluralismPostDto;

    public PluralismPostDto getPluralismPostDto() {
        return pluralismPostDto;
    }

    public void setPluralismPostDto(
            PluralismPostDto pluralismPostDto) {
        this.pluralismPostDto = pluralismPostDto;
    }

    /**
     * The getter returns the stored array itself, not a copy, so writing into the returned array
     * changes this bean. The setter likewise keeps the caller's array.
     */
    public String[] getLables() {
        return lables;
    }

    public void setLables(String[] lables) {
        this.lables = lables;
    }

    private String[] lables;

    public addressBean getAddressDto() {
        return addressDto;
    }

    public void setAddressDto(addressBean addressDto) {
        this.addressDto = addressDto;
    }

    public postInfoDto getPostInfoDto() {
        return postInfoDto;
    }

    public void setPostInfoDto(postInfoDto postInfoDto) {
        this.postInfoDto = postInfoDto;
    }

    public PostClaimDto getPostClaimDto() {
        return postClaimDto;
    }

    public void setPostClaimDto(PostClaimDto postClaimDto) {
        this.postClaimDto = postClaimDto;
    }

    /**
     * The Integer fields (id, personalNumber, title's neighbours replyTime and wage, signUpNumber,
     * cityId, categoryId, addressId, distance) stay null until set. A caller that unboxes an unset
     * one to int gets a NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    /**
     * 可以接单的人数
     */
    private Integer personalNumber;
    /**
     * 岗位名称
     */
    private String title;
    /**
     * 轮数
     */
    private Integer replyTime;
    /**
     * 工资的收入
     */
    private Integer wage;

    /**
     * The status is free text, and no set of allowed values is enforced here.
     */
    private String status;

    public Integer getPersonalNumber() {
        return personalNumber;
    }

    public void setPersonalNumber(final Integer personalNumber) {
        this.personalNumber = personalNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public Integer getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(final Integer replyTime) {
        this.replyTime = replyTime;
    }

    public Integer getWage() {
        return wage;
    }

    public void setWage(final Integer wage) {
        this.wage = wage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    /**
     * 已报名数
     */
    private Integer signUpNumber;

    /**
     * signUpNumber is not tied to personalNumber. Nothing here keeps the number signed up at or
     * below the number who can take the job.
     */
    public Integer getSignUpNumber() {
        return signUpNumber;
    }

    public void setSignUpNumber(final Integer signUpNumber) {
        this.signUpNumber = signUpNumber;
    }

    /**
     * 所在城市id
     */
    private Integer cityId;

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(final Integer cityId) {
        this.cityId = cityId;
    }

    /**
     * 经纬度
     */
    private String longitude;
    /**
     * dimensions is the second coordinate, stored beside longitude under the shared coordinate
     * comment. Both are strings, so parsing them and checking their ranges fall to the caller.
     */
    private String dimensions;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(final String longitude) {
        this.longitude = longitude;
    }

    public String getDimensions() {
        return dimensions;
    }

    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    /**
     * createTime is a primitive long, so it reads as 0 until it is set.
     */
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(final long createTime) {
        this.createTime = createTime;
    }

    /**
     * 岗位分类ID
     */
    private Integer categoryId;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(final Integer categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * 岗位地址详情ID
     */
    private Integer addressId;

    public Integer getAddressId() {
        return addressId;
    }

    public void setAddressId(final Integer addressId) {
        this.addressId = addressId;
    }

    /**
     * 截止时间 剩余秒
     */
    private long surplusSeconds;

    /**
     * This is the stored count of seconds left before the deadline. It is not recomputed from any
     * clock here, so it stays fixed after it is set.
     */
    public long getSurplusSeconds() {
        return surplusSeconds;
    }

    public void setSurplusSeconds(final long surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    /**
     * (状态是待结算的岗位用到，表示结算时间)
     */
    private long workDate;

    /**
     * workDate is a primitive long, so a posting that never sets it reads 0.
     */
    public long getWorkDate() {
        return workDate;
    }

    public void setWorkDate(final long workDate) {
        this.workDate = workDate;
    }

    /**
     * 距离，单位米
     */
    private Integer distance;

    /**
     * The distance in metres is stored as supplied. It is not computed here from longitude and
     * dimensions.
     */
    public Integer getDistance() {
        return distance;
    }

    public void setDistance(final Integer distance) {
        this.distance = distance;
    }

    /**
     * The float defaults to 0.0, so an unset rating reads the same as a rating of zero.
     */
    private float averageRating;

    public float getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(final float averageRating) {
        this.averageRating = averageRating;
    }

    private String experience;

    public String getExperience() {
        return experience;
    }

    public void setExperience(final String experience) {
        this.experience = experience;
    }


}
