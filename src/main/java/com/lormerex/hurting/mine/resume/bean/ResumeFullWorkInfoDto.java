/*
 * Holds a resume's overall work summary, keyed by resumeNo, with work duration and salary kept as
 * free-form strings that are neither parsed nor range-checked.
 */
package com.lormerex.hurting.mine.resume.bean;

import java.io.Serializable;

public class ResumeFullWorkInfoDto implements Serializable {

	private Long resumeNo;

	private String workDuration;

	private String salary;

	public Long getResumeNo() {
		return resumeNo;
	}

	public void setResumeNo(Long resumeNo) {
		this.resumeNo = resumeNo;
	}

	public String getWorkDuration() {
		return workDuration;
	}

	public void setWorkDuration(String workDuration) {
		this.workDuration = workDuration;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}
}
