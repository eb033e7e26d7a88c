/*
 * Carries one merchant's profile as a serializable value object: identity, head picture, name,
 * category, address and a set of integer counts, proportions and speeds. Data enters only through
 * the all-arguments constructor or the setters and leaves through the matching getters; no method
 * derives or checks a value. The class declares no no-argument constructor, so any code that needs
 * one to create an instance cannot build it. Java deserialization still works because it calls the
 * no-argument constructor of Object, the first superclass that is not serializable.
 */
package com.lormerex.hurting.bean.mine;

import java.io.Serializable;

public class UserMerchantInfo implements Serializable {

	/**
	 * The fixed serialVersionUID keeps instances serialized earlier readable after compatible
	 * field changes; changing this number makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -7226957793954768050L;
	/**
	 * Boxed Long and Integer let every numeric field be null, meaning no value was supplied;
	 * callers that unbox into long or int must check for null first or get a NullPointerException.
	 */
	private Long merchantId;
	private String headPicture;
	private String name;
	private String category;
	private String address;
	private Integer postionCount;
	/**
	 * The class does not fix the scale of the proportion and speed fields and applies no range
	 * check, so any integer the caller passes, such as 85 or 150, is stored and returned as given.
	 */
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
	/**
	 * Arguments are assigned by position in declaration order, and many adjacent parameters share
	 * the Integer type, so swapping two of them, for example parttimeCount and workCount, still
	 * compiles and stores each value in the wrong field.
	 */
	public UserMerchantInfo(Long merchantId, String headPicture, String name, String category, String address,
			Integer postionCount, Integer wageGiveProportion, Integer signSuccessProportion, Integer parttimeCount,
			Integer workCount, Integer parttimeReplySpeed, Integer giveWageSpeed, Integer notWorkExperienceCount,
			Integer workExperienceCount, Integer companyWorkEcperience, String summary) {
		super();
		this.merchantId = merchantId;
		this.headPicture = headPicture;
		this.name = name;
		this.category = category;
		this.address = address;
		this.postionCount = postionCount;
		this.wageGiveProportion = wageGiveProportion;
		this.signSuccessProportion = signSuccessProportion;
		this.parttimeCount = parttimeCount;
		this.workCount = workCount;
		this.parttimeReplySpeed = parttimeReplySpeed;
		this.giveWageSpeed = giveWageSpeed;
		this.notWorkExperienceCount = notWorkExperienceCount;
		this.workExperienceCount = workExperienceCount;
		this.companyWorkEcperience = companyWorkEcperience;
		this.summary = summary;
	}
	
	
}
