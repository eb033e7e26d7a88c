package com.lormerex.hurting.mine.resume.bean;

/**
 * A wished job intent, as the intent picker hands it back and the server keeps it.
 */
public class ResumeIntentionDto extends ResumeSkillConfigDto {

	private static final long serialVersionUID = 1L;

}
