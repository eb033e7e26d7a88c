/*
 * Gathers everything shown for one posting into a single serializable object. It holds the work
 * address, basic position info, requirements, signed-up users, labels, part-time info and work
 * detail, plus a score, a review count, a valid sign-up count and the attention and famous-company
 * flags. Setters store the references they receive and getters return them unchanged, so the
 * caller and this object share the same lists and nested objects.
 */
package com.lormerex.hurting.bean.post;

import java.io.Serializable;
import java.util.List;

public class PostionInfo implements Serializable {
	private WorkAddressDto workAddress;// 工作地点，也就是操作地点
	private PostionInfoDto postionInfo;// 岗位基本信息
	private PostClaimDto claim;// 岗位需求
	/**
	 * Both lists are stored as given, so either may be null or empty, and callers must handle each
	 * case; elements are not checked.
	 */
	private List<EnrollUserDto> signUsers;// 报名推荐
	private List<PostLableDto> lables;// 岗位标签值
	private ParttimeInfoDto parttimeInfo;// 兼职信息
	private WorkDetailDto workDetail;// 工作详情
	private Integer signValidNumber;

	private Float score;
	private boolean isAttention;
	private Integer reviewCount;

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	/**
	 * Declared among the methods but an ordinary instance field; as a primitive it defaults to
	 * false when never set.
	 */
	private boolean femousCompany;// 是否是名企

	public PostClaimDto getClaim() {
		return claim;

	}

	public void setClaim(PostClaimDto claim) {
		this.claim = claim;
	}

	public List<EnrollUserDto> getSignUsers() {
		return signUsers;
	}

	public void setSignUsers(List<EnrollUserDto> signUsers) {
		this.signUsers = signUsers;
	}

	public List<PostLableDto> getLables() {
		return lables;
	}

	public void setLables(List<PostLableDto> lables) {
		this.lables = lables;
	}

	public ParttimeInfoDto getParttimeInfo() {
		return parttimeInfo;
	}

	public void setParttimeInfo(ParttimeInfoDto parttimeInfo) {
		this.parttimeInfo = parttimeInfo;
	}

	public WorkDetailDto getWorkDetail() {
		return workDetail;
	}

	public void setWorkDetail(WorkDetailDto workDetail) {
		this.workDetail = workDetail;
	}

	public WorkAddressDto getWorkAddress() {
		return workAddress;
	}

	public void setWorkAddress(WorkAddressDto workAddress) {
		this.workAddress = workAddress;
	}

	public PostionInfoDto getPostionInfo() {
		return postionInfo;
	}

	public void setPostionInfo(PostionInfoDto postionInfo) {
		this.postionInfo = postionInfo;
	}

	public boolean isAttention() {
		return isAttention;
	}

	/**
	 * The setter is named setIsAttention while the getter is isAttention(), so JavaBeans
	 * introspection sees a read-only "attention" property and a separate write-only "isAttention"
	 * property. Tools that copy properties by matching names may therefore skip this flag.
	 */
	public void setIsAttention(boolean isAttention) {
		this.isAttention = isAttention;
	}

	public Integer getSignValidNumber() {
		return signValidNumber;
	}

	public void setSignValidNumber(Integer signValidNumber) {
		this.signValidNumber = signValidNumber;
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
}
