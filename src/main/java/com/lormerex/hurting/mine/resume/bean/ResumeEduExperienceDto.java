/*
 * Holds one education entry of a resume, tied to its parent through resumeNo, with plain getters
 * and setters and no validation.
 */
package com.lormerex.hurting.mine.resume.bean;

import java.io.Serializable;

public class ResumeEduExperienceDto implements Serializable {

	private Integer id;

	private Long resumeNo;

	/**
	 * Start and end are kept as raw strings; nothing here parses them or checks that eduStart
	 * comes before eduStop.
	 */
	private String eduStart;

	private String eduStop;

	/**
	 * The school is held both as an id and as a name, and the two are set separately, so nothing
	 * makes sure they refer to the same school.
	 */
	private Long schoolId;

	private String speciality;

	private String eduBackground;

	private String schoolName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Long getResumeNo() {
		return resumeNo;
	}

	public void setResumeNo(Long resumeNo) {
		this.resumeNo = resumeNo;
	}

	public String getEduStart() {
		return eduStart;
	}

	public void setEduStart(String eduStart) {
		this.eduStart = eduStart;
	}

	public String getEduStop() {
		return eduStop;
	}

	public void setEduStop(String eduStop) {
		this.eduStop = eduStop;
	}

	public Long getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(Long schoolId) {
		this.schoolId = schoolId;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public String getEduBackground() {
		return eduBackground;
	}

	public void setEduBackground(String eduBackground) {
		this.eduBackground = eduBackground;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
}
