/*
 * Pairs one skill id with a resume number; several skills need several instances, which ResumeDto
 * keeps in its skill list.
 */
package com.lormerex.hurting.mine.resume.bean;

import java.io.Serializable;

public class ResumeSkillDto implements Serializable {

	private Long resumeNo;

	private Integer skillId;

	public Long getResumeNo() {
		return resumeNo;
	}

	public void setResumeNo(Long resumeNo) {
		this.resumeNo = resumeNo;
	}

	public Integer getSkillId() {
		return skillId;
	}

	public void setSkillId(Integer skillId) {
		this.skillId = skillId;
	}
}
