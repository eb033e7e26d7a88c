/*
 * A serializable holder for the details of one posting, filled and read only through matching
 * setters and getters: position id, work description, the education, sex, work-year, age and other
 * requirements, and welfare. The requirement values are free-form strings that are neither parsed
 * nor checked, so whatever the caller sets, including null or an empty string, comes back
 * unchanged.
 */
package com.lormerex.hurting.bean.post;

import java.io.Serializable;

/**
 * 工作详情
 */

public class WorkDetailDto implements Serializable {

	/**
	 * Declaring the serialVersionUID explicitly keeps it from changing when methods are added, so
	 * instances serialized before a compatible edit still deserialize afterward.
	 */
	private static final long serialVersionUID = -1030287097410728830L;
	private Long postionId;
	private String workDesc;// 工作描述
	private String eduClaim;// 学历要求
	private String sexClaim;// 性别要求
	private String workYearClaim;// 工作年限
	private String ageClaim;//年龄要求
	private String  otherClaim;//其它要求
	private String welfare;                 //员工福利

	public Long getPostionId() {
		return postionId;
	}

	public void setPostionId(Long postionId) {
		this.postionId = postionId;
	}

	public String getWorkDesc() {
		return workDesc;
	}

	public void setWorkDesc(String workDesc) {
		this.workDesc = workDesc;
	}

	public String getEduClaim() {
		return eduClaim;
	}

	public void setEduClaim(String eduClaim) {
		this.eduClaim = eduClaim;
	}

	public String getSexClaim() {
		return sexClaim;
	}

	public void setSexClaim(String sexClaim) {
		this.sexClaim = sexClaim;
	}

	public String getWorkYearClaim() {
		return workYearClaim;
	}

	public void setWorkYearClaim(String workYearClaim) {
		this.workYearClaim = workYearClaim;
	}

	public String getAgeClaim() {
		return ageClaim;
	}

	public void setAgeClaim(String ageClaim) {
		this.ageClaim = ageClaim;
	}

	public String getOtherClaim() {
		return otherClaim;
	}

	public void setOtherClaim(String otherClaim) {
		this.otherClaim = otherClaim;
	}

	public String getWelfare() {
		return welfare;
	}

	public void setWelfare(String welfare) {
		this.welfare = welfare;
	}
}
