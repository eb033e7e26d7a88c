/*
 * A serializable value object for a merchant as shown alongside a posting. It carries the same
 * profile fields as UserMerchantInfo and adds a rating, a review count, famous-company and
 * attention flags, and a resume reply speed. Data moves only through setters and getters. There is
 * only the implicit no-argument constructor, so a new instance has every object field null and
 * both booleans false until its setters run. No serialVersionUID is declared, so the runtime
 * computes one from the class's members, and changing those members generally makes previously
 * serialized instances unreadable.
 */
package com.lormerex.hurting.bean.post;

import java.io.Serializable;

public class MarchentInfo implements Serializable {
	private Long merchantId;
	private String headPicture;
	private String name;
	private String category;
	private String address;
	private Integer postionCount;
	private Integer wageGiveProportion;
	private Integer signSuccessProportion;
	private Integer parttimeCount;
	private Integer workCount;
	private Integer parttimeReplySpeed;
	private Integer giveWageSpeed;
	private Integer notWorkExperienceCount;
	private Integer workExperienceCount;
	private Integer companyWorkEcperience;
	private String summary;

	/**
	 * Float and Integer can be null when no rating or reviews were supplied, unlike the primitive
	 * boolean flags below, which cannot tell an unset value from false.
	 */
	private Float rating;// 所属商家评分
	private Integer reviewCount;// 评价次数
	/**
	 * A primitive boolean read through isFemousCompany, whereas PositionBean keeps the same flag
	 * as a Boolean read through getFemousCompany, so the two can differ for an unset value (false
	 * here, null there).
	 */
	private boolean femousCompany;

	private Integer resumeReplySpeed;

	/**
	 * The field is named isAttention, but its accessors are isAttention() and setAttention(), so
	 * JavaBeans introspection derives the property name "attention". A mapper that works by field
	 * name and one that works by accessors will therefore use different keys for this flag.
	 */
	private boolean isAttention;

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getPostionCount() {
		return postionCount;
	}

	public void setPostionCount(Integer postionCount) {
		this.postionCount = postionCount;
	}

	public Integer getWageGiveProportion() {
		return wageGiveProportion;
	}

	public void setWageGiveProportion(Integer wageGiveProportion) {
		this.wageGiveProportion = wageGiveProportion;
	}

	public Integer getSignSuccessProportion() {
		return signSuccessProportion;
	}

	public void setSignSuccessProportion(Integer signSuccessProportion) {
		this.signSuccessProportion = signSuccessProportion;
	}

	public Integer getParttimeCount() {
		return parttimeCount;
	}

	public void setParttimeCount(Integer parttimeCount) {
		this.parttimeCount = parttimeCount;
	}

	public Integer getWorkCount() {
		return workCount;
	}

	public void setWorkCount(Integer workCount) {
		this.workCount = workCount;
	}

	public Integer getParttimeReplySpeed() {
		return parttimeReplySpeed;
	}

	public void setParttimeReplySpeed(Integer parttimeReplySpeed) {
		this.parttimeReplySpeed = parttimeReplySpeed;
	}

	public Integer getGiveWageSpeed() {
		return giveWageSpeed;
	}

	public void setGiveWageSpeed(Integer giveWageSpeed) {
		this.giveWageSpeed = giveWageSpeed;
	}

	public Integer getNotWorkExperienceCount() {
		return notWorkExperienceCount;
	}

	public void setNotWorkExperienceCount(Integer notWorkExperienceCount) {
		this.notWorkExperienceCount = notWorkExperienceCount;
	}

	public Integer getWorkExperienceCount() {
		return workExperienceCount;
	}

	public void setWorkExperienceCount(Integer workExperienceCount) {
		this.workExperienceCount = workExperienceCount;
	}

	public Integer getCompanyWorkEcperience() {
		return companyWorkEcperience;
	}

	public void setCompanyWorkEcperience(Integer companyWorkEcperience) {
		this.companyWorkEcperience = companyWorkEcperience;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	
	public Integer getResumeReplySpeed() {
		return resumeReplySpeed;
	}

	public void setResumeReplySpeed(Integer resumeReplySpeed) {
		this.resumeReplySpeed = resumeReplySpeed;
	}
	
	/**
	 * Returns the boxed value as stored; callers doing arithmetic on it, such as averaging
	 * ratings, must handle null.
	 */
	public Float getRating() {
		return rating;
	}

	public void setRating(Float rating) {
		this.rating = rating;
	}

	public Integer getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(Integer reviewCount) {
		this.reviewCount = reviewCount;
	}

	public boolean isFemousCompany() {
		return femousCompany;
	}

	public void setFemousCompany(boolean femousCompany) {
		this.femousCompany = femousCompany;
	}

	public boolean isAttention() {
		return isAttention;
	}

	/**
	 * The lowercase parameter name isattention differs from the field name, so the assignment
	 * needs no shadowing workaround and stores the argument exactly.
	 */
	public void setAttention(boolean isattention) {
		this.isAttention = isattention;
	}

}
