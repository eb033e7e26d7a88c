/*
 * Read-only record of a job title, a company, a picture, a work period from workStartTime to
 * workStopTime, a float score and review text.
 */
package com.lormerex.hurting.bean.post;

public class PartTimeExperienceBean {

	private String title;
	private String companyName;
	private String headPicture;
	/**
	 * The start and stop times are separate longs, each 0 when unset, and the class does not check
	 * their order.
	 */
	private long workStartTime;
	private long workStopTime;
	private float score;
	private String reviewContent;

	public String getTitle() {
		return title;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public long getWorkStartTime() {
		return workStartTime;
	}

	public long getWorkStopTime() {
		return workStopTime;
	}

	public float getScore() {
		return score;
	}

	public String getReviewContent() {
		return reviewContent;
	}

}
