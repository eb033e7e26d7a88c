package com.lormerex.hurting.mine.resume.bean;

/**
 * A wished place of work, as the place picker hands it back and the server keeps it.
 */
public class ResumeCityDto extends ResumeSkillConfigDto {

	private static final long serialVersionUID = 1L;

}
