/*
 * Aggregates one resume as a serializable bean: a person record, a resume number, an info record,
 * a work summary, and lists of cities, intentions, education, work experience, skills, skill
 * configs, skill photo configs and content entries. Every field starts null and changes only
 * through its setter. Nothing here builds, validates or links the parts. The top-level resumeNo is
 * separate from the resumeNo carried by child beans such as ResumeEduExperienceDto and
 * ResumeSkillDto, so callers must keep them matching.
 */
package com.lormerex.hurting.mine.resume.bean;

import java.io.Serializable;
import java.util.List;

public class ResumeDto implements Serializable {

	private ResumePersonDto person;

	private Long resumeNo;

	private ResumeInfoDto info;

	/**
	 * Lists are stored and returned by reference without copying, so a caller that changes a list
	 * it set or got also changes this object.
	 */
	private List<ResumeCityDto> cityList;

	private List<ResumeIntentionDto> intentionList;

	/**
	 * This section is a single object rather than a list, unlike most sections here, and it stays
	 * null if never set.
	 */
	private ResumeFullWorkInfoDto fullWorkInfo;

	private List<ResumeEduExperienceDto> eduExperienceList;

	private List<ResumeWorkExperienceDto> workExperienceList;

	private List<ResumeSkillDto> skillList;

	private List<ResumeSkillConfigDto> skillConfigList;

	private List<ResumeSkillPhotoConfigDto> skillPhotoConfigList;

	private List<ResumeContentDto> contentList;

	public ResumePersonDto getPerson() {
		return person;
	}

	public void setPerson(ResumePersonDto person) {
		this.person = person;
	}

	public Long getResumeNo() {
		return resumeNo;
	}

	public void setResumeNo(Long resumeNo) {
		this.resumeNo = resumeNo;
	}

	public ResumeInfoDto getInfo() {
		return info;
	}

	public void setInfo(ResumeInfoDto info) {
		this.info = info;
	}

	public List<ResumeCityDto> getCityList() {
		return cityList;
	}

	public void setCityList(List<ResumeCityDto> cityList) {
		this.cityList = cityList;
	}

	public List<ResumeIntentionDto> getIntentionList() {
		return intentionList;
	}

	public void setIntentionList(List<ResumeIntentionDto> intentionList) {
		this.intentionList = intentionList;
	}

	public ResumeFullWorkInfoDto getFullWorkInfo() {
		return fullWorkInfo;
	}

	public void setFullWorkInfo(ResumeFullWorkInfoDto fullWorkInfo) {
		this.fullWorkInfo = fullWorkInfo;
	}

	public List<ResumeEduExperienceDto> getEduExperienceList() {
		return eduExperienceList;
	}

	public void setEduExperienceList(List<ResumeEduExperienceDto> eduExperienceList) {
		this.eduExperienceList = eduExperienceList;
	}

	public List<ResumeWorkExperienceDto> getWorkExperienceList() {
		return workExperienceList;
	}

	public void setWorkExperienceList(List<ResumeWorkExperienceDto> workExperienceList) {
		this.workExperienceList = workExperienceList;
	}

	public List<ResumeSkillDto> getSkillList() {
		return skillList;
	}

	public void setSkillList(List<ResumeSkillDto> skillList) {
		this.skillList = skillList;
	}

	public List<ResumeSkillConfigDto> getSkillConfigList() {
		return skillConfigList;
	}

	public void setSkillConfigList(List<ResumeSkillConfigDto> skillConfigList) {
		this.skillConfigList = skillConfigList;
	}

	public List<ResumeSkillPhotoConfigDto> getSkillPhotoConfigList() {
		return skillPhotoConfigList;
	}

	public void setSkillPhotoConfigList(List<ResumeSkillPhotoConfigDto> skillPhotoConfigList) {
		this.skillPhotoConfigList = skillPhotoConfigList;
	}

	public List<ResumeContentDto> getContentList() {
		return contentList;
	}

	public void setContentList(List<ResumeContentDto> contentList) {
		this.contentList = contentList;
	}
}
