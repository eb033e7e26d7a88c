/*
 * Serializable read-only set of requirements: a sex string and minimum and maximum bounds for age,
 * body height and body weight.
 */
package com.lormerex.hurting.bean.post;

import java.io.Serializable;

public class PostClaimDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sex;
	/**
	 * Each bound is an Integer, so an unset bound is null rather than 0. Unboxing a null bound,
	 * for example comparing it with an int, throws NullPointerException, so check it first.
	 */
	private Integer ageMin;
	private Integer ageMax;
	private Integer bodyHeightMin;
	private Integer bodyHeightMax;
	private Integer bodyWeightMin;
	private Integer bodyWeightMax;

	public String getSex() {
		return sex;
	}

	public Integer getAgeMin() {
		return ageMin;
	}

	public Integer getAgeMax() {
		return ageMax;
	}

	public Integer getBodyHeightMin() {
		return bodyHeightMin;
	}

	public Integer getBodyHeightMax() {
		return bodyHeightMax;
	}

	public Integer getBodyWeightMin() {
		return bodyWeightMin;
	}

	public Integer getBodyWeightMax() {
		return bodyWeightMax;
	}

}
