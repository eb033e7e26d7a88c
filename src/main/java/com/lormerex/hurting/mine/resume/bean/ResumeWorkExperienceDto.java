/*
 * Serializable work entry with company, position, start, stop and description, all strings, that
 * the work form returns and the resume editor appends to its work list.
 */
package com.lormerex.hurting.mine.resume.bean;

import java.io.Serializable;

public class ResumeWorkExperienceDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String companyName;
	private String position;
	/**
	 * Dates are plain strings; nothing here checks their format or that the start comes before the
	 * stop.
	 */
	private String workStart;
	private String workStop;
	private String workDesc;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getWorkStart() {
		return workStart;
	}

	public void setWorkStart(String workStart) {
		this.workStart = workStart;
	}

	public String getWorkStop() {
		return workStop;
	}

	public void setWorkStop(String workStop) {
		this.workStop = workStop;
	}

	public String getWorkDesc() {
		return workDesc;
	}

	public void setWorkDesc(String workDesc) {
		this.workDesc = workDesc;
	}

}
