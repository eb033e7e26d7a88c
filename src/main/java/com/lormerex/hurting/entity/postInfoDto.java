/*
 * Serializable holder of one job post: its id, company, contact person and phone, description,
 * experience, and start and stop times as longs. Nothing in the class assigns the fields; they are
 * only read through getters.
 */
package com.lormerex.hurting.entity;

import java.io.Serializable;

public class postInfoDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private long postId;
	private String companyName;
	private String linkMan;
	private String linkPhone;
	private String workDesc;
	private String experience;
	private long workStartTime;
	private long workStopTime;

	public long getPostId() {
		return postId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public String getWorkDesc() {
		return workDesc;
	}

	public String getExperience() {
		return experience;
	}

	public long getWorkStartTime() {
		return workStartTime;
	}

	public long getWorkStopTime() {
		return workStopTime;
	}

}
