/*
 * Serializable record of one part-time job entry, filled and read only through paired setters and
 * getters, with no derived values or checks.
 */
package com.lormerex.hurting.bean.post;

import java.io.Serializable;

/**
 * 兼职信息
 */

public class ParttimeInfoDto implements Serializable {

	private static final long serialVersionUID = 1332292120598687410L;
	// 兼职信息id
	private Long postionId;
	// 工作单位
	private String unit;
	// 工作时间
	private String experience;
	// 工作描述
	private String workDesc;
	// 回复时间
	private Integer replyHour;
	// 兼职开始时间
	private long workStartTime;

	/**
	 * Start and stop times are primitive longs, so an unset value reads as 0 rather than null, and
	 * the setters accept any pair, including a stop time earlier than the start time.
	 */
	private long workStopTime;

	public Long getPostionId() {
		return postionId;
	}

	public void setPostionId(Long postionId) {
		this.postionId = postionId;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * replyHour is boxed and may be null, unlike the two time fields, which default to 0.
	 */
	public Integer getReplyHour() {
		return replyHour;
	}

	public void setReplyHour(Integer replyHour) {
		this.replyHour = replyHour;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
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

	public String getWorkDesc() {
		return workDesc;
	}

	public void setWorkDesc(String workDesc) {
		this.workDesc = workDesc;
	}

}
