/*
 * A serializable summary of one job posting, filled and read through plain setters and getters. It
 * holds ids, title, merchant picture and name, requirement texts, wage, publish time and applicant
 * counts. No field is checked against another: requireNumber and signNumber are stored
 * independently, so a signNumber larger than requireNumber is accepted as given. No
 * serialVersionUID is declared, so the runtime derives one from the class structure.
 */
package com.lormerex.hurting.bean.post;

import java.io.Serializable;
import java.math.BigDecimal;

public class PositionBean implements Serializable {
	private Long postionId;// 岗位id
	private String title;// 岗位标题
	private String headPicture;// 商家头像
	private String sexClaim;// 性别要求
	/**
	 * publishDate is a primitive long, so an unset posting reports 0, while the boxed fields
	 * report null.
	 */
	private long publishDate;// 发布时间
	/**
	 * BigDecimal keeps the wage exact in decimal, so 150.50 is stored without the binary rounding
	 * a double would introduce. Compare wages with compareTo, since equals also checks scale and
	 * treats 150.5 and 150.50 as different.
	 */
	private BigDecimal wage;// 工资
	private String eduClaim;// 学历要求
	private String workYearClaim;// 工作年限
	private Long cityId;
	private String companyName;// 商家名字
	private String ageClaim;
	private String merchantCategory;// 商家所属最后一个标签

	private Integer requireNumber;// 需求人数
	private Integer signNumber;// 报名人数
	/**
	 * A boxed Boolean, so the getter can return null; code such as if (bean.getFemousCompany())
	 * throws a NullPointerException when the flag was never set.
	 */
	private Boolean femousCompany;// 是否是名企

	public Long getPostionId() {
		return postionId;
	}

	public void setPostionId(Long postionId) {
		this.postionId = postionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}

	public String getSexClaim() {
		return sexClaim;
	}

	public void setSexClaim(String sexClaim) {
		this.sexClaim = sexClaim;
	}

	public long getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(long publishDate) {
		this.publishDate = publishDate;
	}

	public BigDecimal getWage() {
		return wage;
	}

	public void setWage(BigDecimal wage) {
		this.wage = wage;
	}

	public String getEduClaim() {
		return eduClaim;
	}

	public void setEduClaim(String eduClaim) {
		this.eduClaim = eduClaim;
	}

	public String getWorkYearClaim() {
		return workYearClaim;
	}

	public void setWorkYearClaim(String workYearClaim) {
		this.workYearClaim = workYearClaim;
	}

	public Long getCityId() {
		return cityId;
	}

	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getAgeClaim() {
		return ageClaim;
	}

	public void setAgeClaim(String ageClaim) {
		this.ageClaim = ageClaim;
	}

	public String getMerchantCategory() {
		return merchantCategory;
	}

	public void setMerchantCategory(String merchantCategory) {
		this.merchantCategory = merchantCategory;
	}

	public Integer getRequireNumber() {
		return requireNumber;
	}

	public void setRequireNumber(Integer requireNumber) {
		this.requireNumber = requireNumber;
	}

	public Integer getSignNumber() {
		return signNumber;
	}

	public void setSignNumber(Integer signNumber) {
		this.signNumber = signNumber;
	}

	public Boolean getFemousCompany() {
		return femousCompany;
	}

	public void setFemousCompany(Boolean femousCompany) {
		this.femousCompany = femousCompany;
	}

}
